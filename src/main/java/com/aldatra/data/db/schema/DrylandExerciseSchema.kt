/*
 * Maps DrylandExercise objects to database columns and back. The primary key column holds the
 * exercise's enumValue as a string, and getDataColumns lists the seven other columns.
 * getFieldObject supplies the value for each column by name when writing. createItem rebuilds an
 * exercise from a column-to-value map, using defaults for any column that is absent.
 */
package com.aldatra.data.db.schema

import com.aldatra.data.db.DatabaseSchemaObject
import com.aldatra.data.db.DatabaseSchemaObject.Data
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType.INTEGER
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType.LIST_STRING
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType.STRING
import com.aldatra.data.entity.DrylandExercise

class DrylandExerciseSchema : DatabaseSchemaObject<DrylandExercise, Void>() {

    /**
     * Column names. getPrimaryKeyColumn and getFieldObject use ENUM_VAL as the key column, but it
     * is not listed among the data columns.
     */
    private val ENUM_VAL = "enumVal"
    private val NAME = "name"
    private val DESC_SHORT = "descShort"
    private val DESC_LONG = "descLong"
    private val VIDEO_URL = "videoUrl"
    private val EQUIPMENT = "equipment"
    private val TAGS = "tags"
    private val DIFFICULTY = "difficulty"

    override fun getDatabaseName(): String {
        return "DrylandExercise"
    }

    override fun getPrimaryKeyColumn(): String {
        return ENUM_VAL
    }

    /**
     * A new list is returned on each call. Equipment and tags are list-of-string columns, and
     * difficulty is an integer column.
     */
    override fun getDataColumns(): MutableList<Data> {
        return mutableListOf(
            Data(NAME, STRING, null),
            Data(DESC_SHORT, STRING, null),
            Data(DESC_LONG, STRING, null),
            Data(VIDEO_URL, STRING, null),
            Data(EQUIPMENT, LIST_STRING, null),
            Data( TAGS, LIST_STRING, null),
            Data(DIFFICULTY, INTEGER, null)
        )
    }

    override fun getFieldObject(data: Data, drylandExercise: DrylandExercise): Any? {
        // A column name not matched below yields null.
        return when (data.name) {
            // The key goes through getUniqueId, so enumValue 7 is written as "7".
            ENUM_VAL -> getUniqueId(drylandExercise)
            NAME -> drylandExercise.name
            DESC_SHORT -> drylandExercise.descriptionShort
            DESC_LONG -> drylandExercise.descriptionLong
            VIDEO_URL -> drylandExercise.videoUrl
            EQUIPMENT -> drylandExercise.equipment
            TAGS -> drylandExercise.tags
            DIFFICULTY -> drylandExercise.difficulty
            else -> null
        }
    }

    /**
     * Any column missing from the map leaves its default: an empty string, an empty list, or 0.
     */
    override fun createItem(objectMap: MutableMap<Data, Any>): DrylandExercise {
        var name = ""
        var descShort = ""
        var descLong = ""
        var videoUrl = ""
        var equipment: List<String> = emptyList()
        var tags: List<String> = emptyList()
        var enumValue = 0
        var difficulty = 0

        for ((key, value) in objectMap) {
            // Keys with unrecognised names are ignored.
            when (key.name) {
                // The key comes back as a string and is parsed. For example, "7" becomes 7,
                // mirroring getUniqueId. A non-numeric string throws NumberFormatException.
                ENUM_VAL -> enumValue = (value as String).toInt()
                NAME -> name = value as String
                DESC_SHORT -> descShort = value as String
                DESC_LONG -> descLong = value as String
                VIDEO_URL -> videoUrl = value as String
                // These unchecked casts assume the stored list column comes back as a List of
                // strings.
                EQUIPMENT -> equipment = value as List<String>
                TAGS -> tags = value as List<String>
                // Difficulty must come back as an Int; any other type throws ClassCastException.
                DIFFICULTY -> difficulty = value as Int
            }
        }

        // Arguments are passed positionally in the DrylandExercise constructor's order.
        return DrylandExercise(enumValue, name, descShort, descLong, videoUrl, equipment, tags, difficulty)
    }

    override fun getUniqueId(drylandExercise: DrylandExercise): String {
        return drylandExercise.enumValue.toString()
    }

}
