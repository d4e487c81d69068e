/*
 * Checks the cloud transformers in both directions. Day maps from the server become swim days,
 * keeping only active days, and a SetGroup goes out to the server's map form, with each set's
 * stroke stored as its ordinal.
 */
package com.aldatra.data.entity

import com.aldatra.data.entity.set_group.CloudSetGroupTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudTransformersTest {

    @Test
    fun swimDaysKeepOnlyActiveDays() {
        val days = SwimDaysCloudTransformer().transformFrom(
            mapOf(
                "monday" to mapOf("active" to true),
                "tuesday" to mapOf("active" to false),
                "friday" to mapOf("active" to true)
            )
        )
        assertEquals(2, days.activeCount())
        // An inactive day is dropped, not kept with active set to false.
        assertNull(days.tuesday)
        assertEquals(true, days.friday?.active)
    }

    @Test
    fun setGroupGoesToTheCloudWithItsSetsAsOrdinals() {
        // Set resolves to the entity class in this package, not to Kotlin's collection type.
        val set = Set().apply {
            distance = 100.0
            reps = 4
            stroke = Stroke.values()[1]
        }
        val group = SetGroup().apply {
            title = "Main"
            reps = 2
            sets = listOf(set)
        }
        val cloud = CloudSetGroupTransformer().transformFrom(group)
        assertEquals("Main", cloud["title"])
        val sets = cloud["sets"] as List<*>
        val first = sets[0] as Map<*, *>
        assertEquals(100.0, first["distance"])
        assertEquals(1, first["stroke"])
        // Zone was never set, so the map carries its default of 0.
        assertEquals(0, first["zone"])

        // a group without sets still carries an empty list
        assertEquals(emptyList<Any>(), CloudSetGroupTransformer().transformFrom(SetGroup())["sets"])
    }
}
