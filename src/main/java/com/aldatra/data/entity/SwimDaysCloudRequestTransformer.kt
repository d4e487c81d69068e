/*
 * Turns a list of day numbers into the map shape that SwimDaysCloudTransformer reads: a "type" of
 * "swim" plus one {"active": true} entry for each chosen weekday.
 */
package com.aldatra.data.entity

import com.aldatra.data.Transformer

class SwimDaysCloudRequestTransformer : Transformer<List<Int>, Map<String, Any>>() {

    override fun transformFrom(from: List<Int>): Map<String, Any> {

        val days: MutableMap<String, Any> = HashMap()
        days["type"] = "swim"
        // 1 is Monday and 7 is Sunday, and other numbers are skipped. A repeated number overwrites
        // the same key, so [1, 1, 9] yields only type and monday.
        from.forEach { day ->
            when (day) {
                1 -> days["monday"] = (HashMap<String, Any>().also { it["active"] = true })
                2 -> days["tuesday"] = (HashMap<String, Any>().also { it["active"] = true })
                3 -> days["wednesday"] = (HashMap<String, Any>().also { it["active"] = true })
                4 -> days["thursday"] = (HashMap<String, Any>().also { it["active"] = true })
                5 -> days["friday"] = (HashMap<String, Any>().also { it["active"] = true })
                6 -> days["saturday"] = (HashMap<String, Any>().also { it["active"] = true })
                7 -> days["sunday"] = (HashMap<String, Any>().also { it["active"] = true })
            }
        }
        return days
    }
}
