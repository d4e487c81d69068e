/*
 * Keeps an in-memory list of dryland exercises and answers lookups by numeric type or by name.
 * preload asks the api to load the list asynchronously with this object as receiver, and onSuccess
 * stores it; a lookup made while the list is still null first tries the api's cached copy, then
 * scans linearly and returns the first match.
 */
package com.aldatra.data

import com.aldatra.data.entity.DrylandExercise

class DrylandHelper(val api: Api.WorkoutApi) : Receiver<List<DrylandExercise?>?, Void?> {
    private var cachedExercises: List<DrylandExercise?>? = null

    fun preload() {
        api.loadDrylandExcersises(this)
    }

    /**
     * Unlike the getExercise lookups, this returns an empty string rather than null when no list
     * is available or no type matches.
     */
    fun getExerciseDisplay(exerciseType: Int): String? {
        if (cachedExercises == null) {
            cachedExercises = api.loadCachedDrylandExercises()
        }
        if (cachedExercises == null) {
            return ""
        }
        for (ex in cachedExercises!!) {
            if (exerciseType == ex!!.enumValue) {
                return ex.name
            }
        }
        return ""
    }

    fun getExercise(exerciseType: Int): DrylandExercise? {
        if (cachedExercises == null) {
            cachedExercises = api.loadCachedDrylandExercises()
        }
        if (cachedExercises == null) {
            return null
        }
        for (ex in cachedExercises!!) {
            if (exerciseType == ex!!.enumValue) {
                return ex
            }
        }
        return null
    }

    fun getExercise(name: String): DrylandExercise? {
        if (cachedExercises == null) {
            cachedExercises = api.loadCachedDrylandExercises()
        }
        if (cachedExercises == null) {
            return null
        }
        for (ex in cachedExercises!!) {
            if (name == ex!!.name) {
                return ex
            }
        }
        return null
    }

    /**
     * A failed load leaves the cache unchanged, so lookups keep their list or fall back to the
     * api's cached copy.
     */
    override fun onError(error: Void?) {
        
    }

    override fun onSuccess(success: List<DrylandExercise?>?) {
        cachedExercises = success
    }
}
