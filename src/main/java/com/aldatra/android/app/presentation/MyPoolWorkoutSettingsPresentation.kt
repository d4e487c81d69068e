/*
 * Contract for the preferred-pool settings screen: it shows progress and errors and receives pool
 * lists.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.PoolPreferred

import java.util.ArrayList

interface MyPoolWorkoutSettingsPresentation{
    fun updateUpdatedLocalPoolData(localPoolData: ArrayList<PoolPreferred>)
    fun showErrorMessage(errorMessage: String)
    fun getCurrentPreferedPools(poolData: ArrayList<PoolPreferred>)
    fun showProgress(show: Boolean)

}
