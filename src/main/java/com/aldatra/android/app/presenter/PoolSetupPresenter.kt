/*
 * Collects a preferred pool type and length during setup and saves them in two chained calls.
 * Course buttons and the Other option replace `poolInfo`. Next turns it into a `PoolPreferred`
 * entry, posts the accumulated list, and only after that post succeeds updates the user's custom
 * pool distance and unit. Success then moves to the next screen; either failure only hides
 * progress.
 */
package com.aldatra.android.app.presenter

import android.util.Log
import com.aldatra.android.app.presentation.PoolSetupPresentation
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.repository.user.UserQuery

open class PoolSetupPresenter(var api: Api) : LifecyclePresenter<PoolSetupPresentation>(), Receiver<Api.UserApi.LoginResult, Void> {
    private val preferredArrayList = ArrayList<PoolPreferred>()
    /**
     * Default when no option is clicked: short course yards, 25.
     */
    private var poolInfo = PoolInfo(PoolCourse.SCY, PoolUnit.YARDS, 25.0)

    fun onSCYClick() {
        poolInfo = PoolInfo(PoolCourse.SCY, PoolUnit.YARDS, 25.0)
    }

    fun onSCMClick() {
        poolInfo = PoolInfo(PoolCourse.SCM, PoolUnit.METERS, 25.0)
    }

    fun onLCMClick() {
        poolInfo = PoolInfo(PoolCourse.LCM, PoolUnit.METERS, 50.0)
    }

    fun onNextClick() {
        // Maps unit to an intermediate code and then to the type. Meters gives 1 and then type 1;
        // yards gives 2 and then type 0; NONE or null gives 0 and then type 0.
        val poolUnit = when (poolInfo.poolUnit) {
            PoolUnit.METERS -> 1
            PoolUnit.YARDS -> 2
            else -> 0
        }
        // Preferred pool type: the PoolUnit ordinal its readers take, 1 for meters, 0 for yards
        // and anything else
        val type: Int
        type = when (poolUnit) {
            1 -> 1
            2 -> 0
            else -> 0
        }
        val poolPreferred = PoolPreferred(poolInfo.customDistance, type, true)
        // The list is never cleared, so each Next click appends an entry and posts the whole list.
        preferredArrayList.add(poolPreferred)
        postPreferredPoolList(preferredArrayList)
    }

    /**
     * Does nothing without a view. Type 0 means meters, 1 means yards, and any other value means
     * NONE.
     */
    fun onOtherClick(poolLength: Double, poolType: Int) {
        if (view == null) {
            return
        }
        val poolUnit = when (poolType) {
            0 -> PoolUnit.METERS
            1 -> PoolUnit.YARDS
            else -> PoolUnit.NONE
        }
        // A non-positive length falls back to 25; for example, -5 stores 25. The view still
        // receives the original `poolLength`.
        val custDistance = if (poolLength > 0) poolLength else 25.0
        poolInfo = PoolInfo(null, poolUnit, custDistance)
        if (view != null) (view)!!.onOtherOption(poolLength, poolType)
    }

    /**
     * If posting the list fails, the chain stops: the failure is logged and `updateUser` is not
     * called.
     */
    private fun postPreferredPoolList(arrayList: ArrayList<PoolPreferred>) {
        if (view != null) (view)!!.showProgress(true)
        api.userApi.logPreferredPoolList(arrayList, object : Receiver<Void?, Void?> {
            override fun onSuccess(aVoid: Void?) {
                if (view != null) (view)!!.showProgress(false)
                updateUser()
            }

            override fun onError(aVoid: Void?) {
                Log.e("listUpdate", "failed")
                if (view != null) (view)!!.showProgress(false)
            }
        })
    }

    private fun updateUser() {
        if (view != null) (view)!!.showProgress(true)
        val updateBuilder = UserQuery.UpdateBuilder()
        // Distance and unit are sent only for a positive distance; every value `poolInfo` is given
        // here is positive.
        if (poolInfo.customDistance > 0) {
            updateBuilder.customPoolDistance(poolInfo.customDistance).customPoolUnits(poolInfo.poolUnit)
        }
        api.userApi.updateUser(updateBuilder, this)
    }

    override fun onSuccess(loginResult: Api.UserApi.LoginResult?) {
        if (view != null) (view)!!.showProgress(false)
        if (view != null) (view)!!.moveToNextScreen()
    }

    override fun onError(aVoid: Void?) {
        if (view != null) (view)!!.showProgress(false)
    }

    fun onBackPress() {
        if (view != null) (view)!!.onBackPress()
    }

    override fun afterCreateView() {}

    /**
     * `poolCourse` is null for the Other option.
     */
    class PoolInfo(val poolCourse: PoolCourse?, val poolUnit: PoolUnit?, val customDistance: Double)
}
