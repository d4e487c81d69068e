/*
 * Receives the combined UserData from the three-way fetch, or a bare failure.
 */
package com.aldatra.android.app.presenter.async

import com.aldatra.android.app.presenter.UserData

interface UserDataFacadeListener {

    fun onUserDataFetched(userData: UserData)
    fun onErrorUserDataFetch()
}
