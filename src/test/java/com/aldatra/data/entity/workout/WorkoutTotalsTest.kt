/*
 * Checks Workout arithmetic and copying on set groups built the way the server sends them, through
 * SetGroupCloudTransformer. Covered are total distance per workout and per stroke, total time with
 * rest, scaling to a target distance, pool-length adjustment that copies, and a Parcel round trip.
 * The helper workout() fixes a 25 pool and indexes groups by position, and set() builds one set
 * map, leaving reps out when none is given.
 */
package com.aldatra.data.entity.workout

import android.os.Parcel
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutType
import com.aldatra.data.entity.set_group.SetGroupCloudTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutTotalsTest {

    // Set groups as the server sends them: numbers as Long or Double, missing reps.
    private fun workout(vararg groups: Map<String, Any>) = Workout().apply {
        poolLength = 25.0
        // Each group's position in the list is passed to its transformer as i.
        setGroups = groups.mapIndexed { i, g -> SetGroupCloudTransformer(i).transformFrom(g) }
    }

    private fun set(distance: Double, stroke: Int, interval: Int, reps: Long? = null) =
        mapOf("distance" to distance, "stroke" to stroke, "interval" to interval) +
            (reps?.let { mapOf("reps" to it) } ?: emptyMap())

    @Test
    fun totalsCountGroupRepsPerStrokeAndRestAfterEverySet() {
        val w = workout(
            mapOf("title" to "Main", "reps" to 2L,
                "sets" to listOf(set(100.0, Stroke.FREE.ordinal, 90, 4L), set(50.0, Stroke.BACK.ordinal, 60))),
            mapOf("title" to "Cool", "sets" to listOf(set(200.0, Stroke.FREE.ordinal, 0)))
        )

        // Missing reps count as one: (100 x 4 + 50) x 2 + 200 = 1100, and totalDistance reads the
        // same value.
        assertEquals(1100.0, w.calculateTotalDistance(), 0.0)
        assertEquals(1100.0, w.totalDistance, 0.0)
        val byStroke = w.calculateTotalDistanceByStroke()
        // The result has one slot per stroke: FREE is 400 x 2 + 200 = 1000 and BACK is 50 x 2 =
        // 100.
        assertEquals(Stroke.values().size, byStroke.size)
        assertEquals(1000, byStroke[Stroke.FREE.ordinal])
        assertEquals(100, byStroke[Stroke.BACK.ordinal])
        // (4 x 90 + 10 + 60 + 10) x 2 + (200 + 10)
        assertEquals(1090, w.calculateLocalTotalTime(10))
        assertEquals(1090, w.totalTime)
    }

    @Test
    fun scalingReachesTheTargetFromTheSetsTotals() {
        // Sets of 400 and 4 x 100 and no total given, as in a workout being built.
        val w = workout(mapOf("title" to "Main", "sets" to listOf(set(400.0, 0, 360, 1L), set(100.0, 0, 90, 4L))))

        // The sets total 400 + 4 x 100 = 800, so a target of 1200 scales each by 1.5, to 600
        // apiece.
        val scaled = ScaleWorkoutAdjustor.scale(w, 1200)

        assertEquals(listOf(600.0, 600.0), scaled.setGroups[0].sets.map { it.totalDistance })
        assertEquals(1200.0, scaled.totalDistance, 0.0)

        // A group swum twice is 2 x 150 after the first pass, 100 short. One more rep would add
        // 300, so the set grows to 200 instead.
        val twice = workout(mapOf("title" to "Main", "reps" to 2L, "sets" to listOf(set(150.0, 0, 120, 2L))))
        assertEquals(400.0, ScaleWorkoutAdjustor.scale(twice, 400).totalDistance, 0.0)
    }

    @Test
    fun poolLengthAdjustmentLeavesTheSourceWorkoutAlone() {
        val source = workout(mapOf("title" to "Main", "sets" to listOf(set(75.0, 0, 60, 1L))))

        // 75 is one and a half lengths of a 50 pool and comes out as two lengths, 100.
        val adjusted = PoolLengthWorkoutAdjustor.adjustWorkoutForPoolLength(source, 50.0)

        assertEquals(100.0, adjusted.setGroups[0].sets[0].distance, 0.0)
        assertEquals(50.0, adjusted.poolLength, 0.0)
        // The source keeps its 75 and its 25 pool, so the adjustment worked on a copy of the set
        // groups.
        assertEquals(75.0, source.setGroups[0].sets[0].distance, 0.0)
        assertEquals(25.0, source.poolLength, 0.0)
    }

    @Test
    fun workoutCrossesAParcelWithItsSetGroupsAndNullLevel() {
        // A null level and non-default type, workout-of-the-day id and rest check that each field
        // crosses the parcel.
        val w = workout(mapOf("title" to "Main", "reps" to 3L, "sets" to listOf(set(100.0, 1, 90, 2L)))).apply {
            level = null
            workoutType = WorkoutType.KICK
            workoutOfTheDayId = "wod1"
            restBetweenGroups = 30
        }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(w, 0)
        // The position has to be rewound to 0 before reading, or the read would start after the
        // written data.
        parcel.setDataPosition(0)

        // Workout's class loader is passed so readParcelable can find the class written into the
        // parcel.
        val back = parcel.readParcelable<Workout>(Workout::class.java.classLoader)!!

        assertEquals(w.setGroups, back.setGroups)
        assertNull(back.level)
        assertEquals(WorkoutType.KICK, back.workoutType)
        assertEquals("wod1", back.workoutOfTheDayId)
        assertEquals(30, back.restBetweenGroups)
        assertEquals(25.0, back.poolLength, 0.0)
    }
}
