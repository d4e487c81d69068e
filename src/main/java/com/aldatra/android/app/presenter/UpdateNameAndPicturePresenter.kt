/*
 * Saves the user's edited first and last name and, when a bitmap is given, then uploads it as the
 * profile picture. The picture upload starts only after the name update succeeds. The view is
 * closed and the user API flushed only when the last step of that chain succeeds. Any error just
 * hides progress.
 */
package com.aldatra.android.app.presenter

import android.graphics.Bitmap
import com.aldatra.android.app.presentation.UpdateNameAndPicturePresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.repository.user.UserQuery
import java.io.ByteArrayOutputStream

class UpdateNameAndPicturePresenter(var api: Api) : LifecyclePresenter<UpdateNameAndPicturePresentation>() {
    override fun afterCreateView() {}

    fun onAddPictureClick() {
        view?.onAddPictureClick()
    }

    fun onDoneClick(firstName: String, lastName: String, bitmap: Bitmap?) {
        updateUser(firstName, lastName, bitmap)
    }

    private fun updateUser(firstName: String, last: String, scaledBitmap: Bitmap?) {
        view?.showProgress(true)

        val query = UserQuery.UpdateBuilder()

        // Empty names are not set on the update query, so a blanked field leaves that name out of
        // the update.
        if (firstName.length > 0) {
            query.firstName(firstName)
        }

        if (last.length > 0) {
            query.lastName(last)
        }

        api.userApi.updateUser(query, object : Receiver<Api.UserApi.LoginResult, Void> {

            override fun onSuccess(success: Api.UserApi.LoginResult?) {
                // With a picture, the progress indicator stays up until updateNameAndPicture
                // finishes.
                if (scaledBitmap != null) {
                    updateNameAndPicture(scaledBitmap)
                } else {
                    view?.showProgress(false)
                    view?.onDoneClick()
                    api.userApi.flush()
                }
            }

            override fun onError(error: Void?) {
                if (view == null) {
                    return
                }
                view?.showProgress(false)
            }
        })
    }

    fun updateNameAndPicture(scaledBitmap: Bitmap) {
        val outStream = ByteArrayOutputStream()
        // Encodes the bitmap as JPEG at quality 100 in memory, and the resulting bytes are sent as
        // the upload.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        val byteArray = outStream.toByteArray()

        api.userApi.updateProfilePicture(byteArray, object : Receiver<Void, Void> {

            override fun onSuccess(success: Void?) {
                view?.showProgress(false)
                view?.onDoneClick()
                api.userApi.flush()
            }

            override fun onError(error: Void?) {
                if (view == null) {
                    return
                }
                view?.showProgress(false)
            }
        })
    }
}
