/*
 * Builds request parameters from a WorkoutQuery, calls the remote function
 * loadEveryWorkoutMetadata and converts the returned maps into Workout objects. The transformer
 * that does the conversion is given the preference API.
 */
package com.aldatra.data.repository.workout

import android.content.Context

import com.aldatra.data.Api
import com.aldatra.data.DeviceUtils
import com.aldatra.data.db.DataStore
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.workout.WorkoutCloudTransformer
import com.aldatra.data.repository.Repository

class WorkoutMetaDataRepository(
    context: Context,
    preferenceApi: Api.PreferenceApi,
    dataStore: DataStore<List<Workout>, WorkoutQuery>,
    cachePolicy: Repository.CachePolicy
) : Repository<Workout, WorkoutQuery>(context, dataStore, cachePolicy) {
    private val EVERY_WORKOUT_ENDPOINT = "loadEveryWorkoutMetadata"
    private val CATEGORY = "categories"
    private val POOL_COURSE = "poolCourse"
    private val CUSTOM_DISTANCE = "customDistance"
    private val SKILL_LEVEL = "skillLevel"
    private val TYPE = "type"
    private val SWIM = "swim"
    private val STRENGTH = "strength"

    val transformer = WorkoutCloudTransformer(preferenceApi)

    override fun fetchLiveBlocking(query: WorkoutQuery): List<Workout> {
        val params = mutableMapOf<String, Any>()
        val categoryList = mutableListOf<Int>()
        // Workout types are sent as enum ordinals, so entries with ordinals 0 and 2 become [0, 2].
        // Reordering the enum constants changes what is sent.
        query.workoutTypeList.forEach { categoryList.add(it.ordinal) }
        params[CATEGORY] = categoryList
        params[POOL_COURSE] = query.poolCourse.ordinal
        // A custom distance of zero or less leaves the key out of the request entirely.
        if (query.customDistance > 0)
            params[CUSTOM_DISTANCE] = query.customDistance
        // Every request carries a type: swim when query.swim is true, otherwise strength.
        params[TYPE] = if (query.swim) SWIM else STRENGTH
        params[SKILL_LEVEL] = query.level.ordinal
        return transformer.transformFromList(DeviceUtils.callParseFunction(EVERY_WORKOUT_ENDPOINT,
           params ) as List<Map<String, Any>>?, false)
    }
}
