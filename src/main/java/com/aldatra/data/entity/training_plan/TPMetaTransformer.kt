/*
 * Builds a TPMeta from a string-keyed map by reading each field under a fixed key through MapUtils
 * with a fallback value: empty strings for the id, name, description and image URL, 0 for the week
 * and workout counts, and false for both flags. The two counts are read as numbers and then
 * converted with toInt.
 */
package com.aldatra.data.entity.training_plan

import com.aldatra.data.MapUtils
import com.aldatra.data.Transformer
import com.aldatra.data.entity.TPMeta

class TPMetaTransformer : Transformer<Map<String, Any>, TPMeta>() {

    override fun transformFrom(entity: Map<String, Any>): TPMeta =
        TPMeta(
            objectId = MapUtils.safeGet(entity, KEY_ID, ""),
            name = MapUtils.safeGet(entity, KEY_NAME, ""),
            description = MapUtils.safeGet(entity, KEY_DESCRIPTION, ""),
            imageUrl = MapUtils.safeGet(entity, KEY_IMAGE_URL, ""),
            numWeeks = MapUtils.safeGetNumber(entity, KEY_NUM_WEEKS, 0).toInt(),
            isFree = MapUtils.safeGet(entity, KEY_IS_FREE, false),
            numWorkouts = MapUtils.safeGetNumber(entity, KEY_NUM_WORKOUTS, 0).toInt(),
            isAllStrength = MapUtils.safeGet(entity, KEY_IS_ALL_STRENGTH, false)
        )

    companion object {
        val KEY_ID = "id"
        val KEY_NAME = "name"
        val KEY_DESCRIPTION = "description"
        val KEY_IMAGE_URL = "imageUrl"
        val KEY_NUM_WEEKS = "numWeeks"
        // Unlike the other keys in this companion, this one is private, so only this transformer
        // can refer to it.
        private val KEY_NUM_WORKOUTS = "numWorkouts"
        val KEY_IS_FREE = "isFree"
        val KEY_IS_ALL_STRENGTH = "isAllStrength"
    }

}
