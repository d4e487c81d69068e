/*
 * Bundles the edited set with its group and set indices and pool settings.
 */
package com.aldatra.android.app.presenter.set

import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.Set

data class SetDetails(
    val setGroupIndex: Int,
    val setIndex: Int,
    val set: Set,
    val poolUnit: PoolUnit,
    val poolLength: Double
)
