/*
 * Fetches training plan metadata from the remote function getAllTrainingPlansByType, filtered by
 * the plan type in the TPMetaQuery. It turns the returned maps into TPMeta objects for the
 * Repository base class to cache and serve.
 */
package com.aldatra.data.repository.training_plan

import android.content.Context

import com.aldatra.data.DeviceUtils
import com.aldatra.data.db.DataStore
import com.aldatra.data.entity.TPMeta
import com.aldatra.data.entity.TPMetaQuery
import com.aldatra.data.entity.training_plan.TPMetaTransformer
import com.aldatra.data.repository.Repository

class TPMetaRepository(
    context: Context,
    dataStore: DataStore<List<TPMeta>, TPMetaQuery>,
    cachePolicy: Repository.CachePolicy
) :
        Repository<TPMeta, TPMetaQuery>(context, dataStore, cachePolicy) {
    private val tpMetaTransformer = TPMetaTransformer()

    override fun fetchLiveBlocking(query: TPMetaQuery) : List<TPMeta> {
        val parameters = mutableMapOf<String, Any>().apply {
            set("includeStrength", true)
            set("supportsDynamicExerciseTypes", true)
            // Only SWIM and MIXED map to a filter value. Any other type gives null, so the type
            // key is left out of the request.
            val type = when (query.type) {
                TPMetaQuery.Type.SWIM -> "swim"
                TPMetaQuery.Type.MIXED -> "mixed"
                else -> null
            }
            type?.let {
                set("type", it)
            }
        }

        val response = DeviceUtils.callParseFunction<Any?>("getAllTrainingPlansByType", parameters)
        // The cast is to a non-null list, so a null response throws here instead of reaching the
        // transformer.
        return tpMetaTransformer.transformFromList(response as List<Map<String, Any>>, false)
    }
}
