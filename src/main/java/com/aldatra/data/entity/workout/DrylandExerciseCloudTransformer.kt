/*
 * Builds a DrylandExercise from a cloud map whose values may be null, reading each field under a
 * fixed key through MapUtils with a fallback value. Text fields fall back to empty strings,
 * equipment and tags fall back to empty lists, difficulty falls back to 0 and the enum value falls
 * back to 1. Both numbers are converted with toInt.
 */
package com.aldatra.data.entity.workout

import com.aldatra.data.MapUtils
import com.aldatra.data.Transformer
import com.aldatra.data.entity.DrylandExercise

/**
 * Transforms a cloud map into a DrylandExercise.
 */
class DrylandExerciseCloudTransformer : Transformer<Map<String, Any?>, DrylandExercise>() {

    override fun transformFrom(item: Map<String, Any?>): DrylandExercise =
        DrylandExercise(
            enumValue = MapUtils.safeGetNumber(item, KEY_ENUM, 1).toInt(),
            name = MapUtils.safeGet(item, KEY_NAME, ""),
            descriptionShort = MapUtils.safeGet(item, KEY_DESCRIPTION_SHORT, ""),
            descriptionLong = MapUtils.safeGet(item, KEY_DESCRIPTION_LONG, ""),
            videoUrl = MapUtils.safeGet(item, KEY_VIDEO_URL, ""),
            equipment = MapUtils.safeGetList(item, KEY_EQUIPMENT, emptyList()),
            tags = MapUtils.safeGetList(item, KEY_TAGS, emptyList()),
            difficulty = MapUtils.safeGetNumber(item, KEY_DIFFICULTY, 0).toInt()
        )

    /**
     * These are the keys under which transformFrom reads each field of the cloud map; all of them
     * are public.
     */
    companion object {
        val KEY_ENUM = "enumValue"
        val KEY_NAME = "name"
        val KEY_DESCRIPTION_SHORT = "descriptionShort"
        val KEY_DESCRIPTION_LONG = "descriptionLong"
        val KEY_VIDEO_URL = "videoUrl"
        val KEY_EQUIPMENT = "equipment"
        val KEY_TAGS = "tags"
        val KEY_DIFFICULTY = "difficulty"
    }
}
