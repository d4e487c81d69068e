/*
 * Keeps the preferred pools and tracks which pool is the default. Adding a pool marks it as
 * default and clears the flag on every other pool, so selectedPool returns the pool added most
 * recently.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.data.entity.PoolPreferred

internal class WorkoutPoolsManager(pools: List<PoolPreferred>) {

    private val pools: MutableList<PoolPreferred> =
            if (pools.isEmpty()) mutableListOf(PoolPreferred(25.0, 0, true))
            else pools.toMutableList()

    fun onPoolAdded(poolPreferred: PoolPreferred) {
        resetNotUserPools(poolPreferred)
        setUserPool(poolPreferred)
    }

    fun pools(): List<PoolPreferred> {
        return pools.toList()
    }

    fun selectedPool(): PoolPreferred {
        // Throws NoSuchElementException if no pool is flagged as default.
        return pools.first { it.isDefault }
    }

    private fun resetNotUserPools(poolPreferred: PoolPreferred) {
        pools.filter { !it.isSamePool(poolPreferred) }
                .forEach { it.isDefault = false }
    }

    private fun setUserPool(poolPreferred: PoolPreferred) {
        // A matching pool already in the list is flagged instead of being added again; otherwise
        // the given object is flagged and appended.
        pools.find { it.isSamePool(poolPreferred) }?.apply { isDefault = true } ?: pools.add(poolPreferred.apply { isDefault = true })
    }

}
