/*
 * Keeps the user's preferred pool list in step with the server. When the view is created, it loads
 * the current user and caches that user's pool list. Each add, default selection or delete then
 * edits the cached list and posts the whole list back. A successful post loads the user again, so
 * the cache is replaced by the server's copy. A progress indicator is shown for the length of each
 * call.
 */
package com.aldatra.android.app.presenter

import android.util.Log
import com.aldatra.android.app.presentation.MyPoolWorkoutSettingsPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.PoolPreferred

class MyPoolWorkoutSettingsPresenter(val api: Api) : LifecyclePresenter<MyPoolWorkoutSettingsPresentation>(), Receiver<Api.UserApi.LoginResult, Void> {

    /**
     * This is replaced outright in onSuccess by the loaded list, so any edit made before the first
     * load finishes is applied to an empty list.
     */
    private var poolPreferredList = arrayListOf<PoolPreferred>()

    override fun afterCreateView() {
        getCurrentSkillLevel()
    }

    private fun getCurrentSkillLevel() {
        view?.showProgress(true)
        api.userApi.loadCurrentUser(this)
    }

    fun addPreferredPoolListData(poolLength: Double, poolType: Int) {

        val isDefault = false
        val poolPreferred = PoolPreferred(poolLength, poolType, isDefault)
        poolPreferredList.add(poolPreferred)
        postPreferredPoolList(poolPreferredList)
    }

    private fun postPreferredPoolList(preferredPoolList: ArrayList<PoolPreferred>) {
        view?.showProgress(true)
        // If the post fails, nothing is reloaded, so the cache keeps the local edit even though
        // the server did not accept it.
        api.userApi.logPreferredPoolList(preferredPoolList, object : Receiver<Void, Void> {
            override fun onSuccess(success: Void?) {
                view?.showProgress(false)
                getCurrentSkillLevel()
            }

            override fun onError(error: Void?) {
                Log.e("listUpdate", "failed")
                view?.showProgress(false)
            }
        })
    }

    fun doSelection(position: Int) {
        updatePreferredPoolListData(position)
    }

    fun onDelete(position: Int) {
        deletePreferredPoolListData(position)
    }

    private fun updatePreferredPoolListData(selectedPoolPosition: Int) {
        // This keeps exactly one default, at the given position, and clears every other flag. For
        // example, position 1 in a three-item list gives false, true, false. A position past the
        // end clears all the flags. A negative position skips this step but still posts the list
        // unchanged.
        if (selectedPoolPosition >= 0 && poolPreferredList.isNotEmpty()) {
            poolPreferredList.forEachIndexed { index, poolPreferred -> poolPreferred.isDefault = (index == selectedPoolPosition) }
        }
        postPreferredPoolList(poolPreferredList)
    }

    private fun deletePreferredPoolListData(selectedPoolPosition: Int) {
        // An empty list skips the removal but is still posted.
        if (poolPreferredList.isNotEmpty()) {
            poolPreferredList.removeAt(selectedPoolPosition)
        }
        postPreferredPoolList(poolPreferredList)
    }

    override fun onSuccess(success: Api.UserApi.LoginResult?) {
        view?.showProgress(false)
        // If the user or the user's list is missing, an empty list is used instead. The cast
        // expects the loaded list to be an ArrayList.
        val pools = (success?.user?.poolPreferredList ?: arrayListOf<PoolPreferred>()) as ArrayList<PoolPreferred>
        view?.getCurrentPreferedPools(pools)
        poolPreferredList = pools
    }

    override fun onError(error: Void?) {
        view?.showProgress(false)
        view?.showErrorMessage("Error")
    }
}
