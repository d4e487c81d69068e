/*
 * Loads the list of DITime records from the remote function loadTimes_v4 and converts each
 * returned map into a DITime, while the Repository base class with its data store and cache policy
 * decides when this live fetch runs.
 */
package com.aldatra.data.repository.times

import android.content.Context

import com.aldatra.data.DeviceUtils
import com.aldatra.data.db.DataStore
import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.di_time.DITimeCloudTransformer
import com.aldatra.data.repository.Repository

class DITimeRepository(
    context: Context,
    dataStore: DataStore<List<DITime>, Void>,
    cachePolicy: Repository.CachePolicy
) :
    Repository<DITime, Void>(context, dataStore, cachePolicy) {
    private val transformer = DITimeCloudTransformer()

    /**
     * The query is never read, so every call sends the same fixed parameter.
     */
    override fun fetchLiveBlocking(query: Void?): List<DITime> {
        val parameters = mutableMapOf<String, Any>().apply {
            set("freestyleDistancePTI", 100)
        }
        val response = DeviceUtils.callParseFunction<Any?>("loadTimes_v4",
            parameters)
        // A null response stays null through the nullable cast before it reaches the transformer.
        return transformer.transformFromList(response as List<Map<String, Any>>?, false)
    }
}
