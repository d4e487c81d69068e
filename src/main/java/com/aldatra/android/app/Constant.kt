/*
 * Groups the pool length and pool type key strings under PoolSelect.
 */
package com.aldatra.android.app

object Constant {

    object PoolSelect {
        const val POOL_LENGTH = "poolLength"
        const val POOL_TYPE = "poolType"
    }

}
