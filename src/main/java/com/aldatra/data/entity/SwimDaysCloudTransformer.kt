/*
 * Builds a SwimDays from a map of weekday entries. The map is turned into text and parsed as a
 * JSONObject, and then each weekday key is checked in turn. A day field is set only when its
 * entry's active flag is true, and otherwise it stays null. The "type" key is never read, so type
 * keeps its empty default.
 */
package com.aldatra.data.entity

import com.aldatra.data.Transformer
import org.json.JSONObject

class SwimDaysCloudTransformer : Transformer<Map<String, Any>, SwimDays>() {

    override fun transformFrom(daysMap: Map<String, Any>): SwimDays {
        val swimDays = SwimDays()

        // Map.toString gives text like {monday={active=true}, type=swim}. Android's org.json
        // parser accepts = between key and value and also accepts unquoted words, so this text
        // becomes nested objects.
        val daysJSON = JSONObject(daysMap.toString())
        with(daysJSON) {

            if (has("monday")) {
                // getJSONObject and getBoolean throw JSONException if the entry is not an object
                // or active is missing or not a boolean, so one bad day fails the whole
                // conversion.
                val monday = getJSONObject("monday")
                val swimMonday = SelectedDay()
                // An inactive day ends up the same as an absent one: the field stays null.
                if (monday.getBoolean("active")) {
                    swimMonday.active = true
                    swimDays.monday = swimMonday
                }
            }

            if (has("tuesday")) {
                val tuesday = getJSONObject("tuesday")
                val swimTuesday = SelectedDay()
                if (tuesday.getBoolean("active")) {
                    swimTuesday.active = true
                    swimDays.tuesday = swimTuesday
                }
            }

            if (has("wednesday")) {
                val wednesday = getJSONObject("wednesday")
                val swimWednesday = SelectedDay()
                if (wednesday.getBoolean("active")) {
                    swimWednesday.active = true
                    swimDays.wednesday = swimWednesday
                }
            }

            if (has("thursday")) {
                val thursday = getJSONObject("thursday")
                val swimThursday = SelectedDay()
                if (thursday.getBoolean("active")) {
                    swimThursday.active = true
                    swimDays.thursday = swimThursday
                }
            }

            if (has("friday")) {
                val friday = getJSONObject("friday")
                val swimFriday = SelectedDay()
                if (friday.getBoolean("active")) {
                    swimFriday.active = true
                    swimDays.friday = swimFriday
                }
            }

            if (has("saturday")) {
                val saturday = getJSONObject("saturday")
                val swimSaturday = SelectedDay()
                if (saturday.getBoolean("active")) {
                    swimSaturday.active = true
                    swimDays.saturday = swimSaturday
                }
            }

            if (has("sunday")) {
                val sunday = getJSONObject("sunday")
                val swimSunday = SelectedDay()
                if (sunday.getBoolean("active")) {
                    swimSunday.active = true
                    swimDays.sunday = swimSunday
                }
            }
        }
        return swimDays
    }
}
