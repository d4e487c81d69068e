/*
 * Holds a preferred pool's length, unit code and default flag, stored as a colon-joined string
 * such as "25.0:1:true".
 */
package com.aldatra.data.entity

data class PoolPreferred(
    var length: Double,
    var unit: Int,
    var isDefault: Boolean
) {
    companion object {
        /**
         * Returns null if a part is missing or a number fails to parse, and a flag other than
         * "true" reads as false.
         */
        fun fromDbString(str: String): PoolPreferred? = try {
            val components = str.split(":")
            val length = components[0]
            val unit = components[1]
            val default = components[2]
            PoolPreferred(length.toDouble(), unit.toInt(), default.toBoolean())
        } catch (e: Exception) {
            null
        }
    }

    fun toDbString(): String = "$length:$unit:$isDefault"

    fun isSamePool(poolPreferred: PoolPreferred) =
        unit == poolPreferred.unit && length == poolPreferred.length

}
