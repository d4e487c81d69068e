/*
 * Declares view callbacks for editing name and picture, plus a progress toggle.
 */
package com.aldatra.android.app.presentation

interface UpdateNameAndPicturePresentation {
    fun showProgress(show: Boolean)
    fun onAddPictureClick()
    fun onDoneClick()
}
