/*
 * Fetches every dryland exercise from the remote function getDrylandExercises with no parameters.
 * It converts the returned maps into DrylandExercise objects and leaves caching to the Repository
 * base class.
 */
package com.aldatra.data.repository.workout

import android.content.Context

import com.aldatra.data.DeviceUtils
import com.aldatra.data.db.DataStore
import com.aldatra.data.entity.DrylandExercise
import com.aldatra.data.entity.workout.DrylandExerciseCloudTransformer
import com.aldatra.data.repository.Repository

class DrylandExerciseRepository(
    context: Context,
    dataStore: DataStore<List<DrylandExercise>, Void>,
    cachePolicy: Repository.CachePolicy
) :
    Repository<DrylandExercise, Void>(context, dataStore, cachePolicy) {

    private val drylandExerciseTransformer = DrylandExerciseCloudTransformer()

    override fun fetchLiveBlocking(query: Void?): List<DrylandExercise> {
        val response = DeviceUtils.callParseFunction<Any?>("getDrylandExercises", mutableMapOf<String, Any>())
        // The maps here allow null values, but the non-null list cast throws if the whole response
        // is null.
        return drylandExerciseTransformer.transformFromList(response as List<Map<String, Any?>>, false)
    }

}
