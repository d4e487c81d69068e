/*
 * Maps Notification objects to database columns and back. The scheduled date serves as the primary
 * key and is stored as the string form of its Long. Title, body and deep link are string data
 * columns, and createItem parses the date string back into a Long.
 */
package com.aldatra.data.db.schema

import com.aldatra.data.db.DatabaseSchemaObject
import com.aldatra.data.db.DatabaseSchemaObject.Data
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType.STRING
import com.aldatra.data.entity.Notification

class NotifcationSchema : DatabaseSchemaObject<Notification, Void>() {
    private val TITLE = "title"
    private val BODY = "body"
    private val DEEP_LINK = "deep_link"
    private val DATE = "date_scheduled"

    /**
     * Because the date is the key, two notifications scheduled for the same date share one key.
     */
    override fun getPrimaryKeyColumn(): String {
        return DATE
    }

    /**
     * The date key column is deliberately absent here; only the three string columns are listed.
     */
    override fun getDataColumns(): MutableList<Data> {
        val out = mutableListOf(
            Data(
                TITLE,
                STRING,
                null
            ),
            Data(
                BODY,
                STRING,
                null
            ),
            Data(
                DEEP_LINK,
                STRING,
                null
            )
        )

        return out
    }

    override fun getFieldObject(data: Data, obj: Notification): Any? {
        return when (data.name) {
            TITLE -> obj.title
            BODY -> obj.body
            DEEP_LINK -> obj.deepLink
            // The date goes through getUniqueId, so a date of 42 is written as "42".
            DATE -> getUniqueId(obj)
            else -> null
        }
    }

    /**
     * Title, body and deep link default to empty strings when absent from the map.
     */
    override fun createItem(objectMap: MutableMap<Data, Any>): Notification {
        var title = ""
        var body = ""
        var deepLink = ""
        var dateScheduled = ""
        for ((key, value) in objectMap) {
            when (key.name) {
                TITLE -> title = value as String
                BODY -> body = value as String
                DEEP_LINK -> deepLink = value as String
                DATE -> dateScheduled = value as String
            }
        }
        // The date entry must be present and numeric. Otherwise toLong() on the empty default or
        // on a non-numeric string throws NumberFormatException.
        return Notification(title, body, deepLink, dateScheduled.toLong())
    }

    /**
     * The key is the decimal string of the date, which createItem parses back with toLong().
     */
    override fun getUniqueId(obj: Notification) = obj.date.toString()

    override fun getDatabaseName() = "Notification"
}
