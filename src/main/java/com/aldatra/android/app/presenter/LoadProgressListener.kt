/*
 * A callback pair that signals when a load starts and when it finishes.
 */
package com.aldatra.android.app.presenter

interface LoadProgressListener {
	fun onLoadStarted()
	fun onLoadFinished()
}
