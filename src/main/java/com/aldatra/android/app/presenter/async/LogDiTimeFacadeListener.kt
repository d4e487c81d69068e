/*
 * Success and failure callbacks for logDITime, neither carrying any data.
 */
package com.aldatra.android.app.presenter.async

interface LogDiTimeFacadeListener {
    fun onDiTimeLogged()
    fun onErrorLogDiTime()
}
