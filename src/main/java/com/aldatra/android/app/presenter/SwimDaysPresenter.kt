/*
 * Loads and saves the user's selected swim days through api.swimDays and shows progress while each
 * call runs. Loading on view creation happens only when isCallGetSwimDaysApi is true.
 */
package com.aldatra.android.app.presenter

import android.util.Log
import com.aldatra.android.app.presentation.SwimDaysPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.SwimDays

class SwimDaysPresenter(
    var api: Api,
    private val isCallGetSwimDaysApi: Boolean
) : LifecyclePresenter<SwimDaysPresentation>() {

    override fun afterCreateView() {
        if (isCallGetSwimDaysApi) {
            getSwimDays()
        }
    }

    /**
     * On success, hides progress and moves to the next step. On error, it only logs and hides
     * progress, so the view stays where it is.
     */
    fun onApplySwimDaysChanges(selectedDay: List<Int>) {
        view?.showProgress(true)
        api.swimDays.setSwimDays(selectedDay, object : Receiver<SwimDays?, Void?> {
            override fun onSuccess(data: SwimDays?) {
                view?.showProgress(false)
                view?.onNextPressed()
            }

            override fun onError(error: Void?) {
                Log.e("listUpdate", "failed")
                view?.showProgress(false)
            }

        })
    }

    /**
     * Passes the loaded days to the view. A failure is logged and leaves the view unchanged apart
     * from hiding progress.
     */
    fun getSwimDays() {
        view?.showProgress(true)
        api.swimDays.getSwimDays(object : Receiver<SwimDays, Void?> {
            override fun onSuccess(data: SwimDays) {
                view?.showProgress(false)
                view?.onGettingSwimDays(data)
            }

            override fun onError(error: Void?) {
                Log.e("onError", "failed")
                view?.showProgress(false)
            }

        })
    }
}
