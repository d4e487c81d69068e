/*
 * Checks DiskDatabase with three schemas, each test opening its own named database at version 1,
 * writing through updateItemList or updateItem and reading back through getItemList. The cases are
 * a paged feed query, a user row shared between two completed workouts, and a workout's level
 * surviving storage.
 */
package com.aldatra.data.db

import com.aldatra.data.db.schema.CompletedWorkoutSchema
import com.aldatra.data.db.schema.FeedItemSchema
import com.aldatra.data.db.schema.WorkoutSchema
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.FeedItem
import com.aldatra.data.entity.Level
import com.aldatra.data.entity.UserSearchResult
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutType
import com.aldatra.data.repository.feed.FeedItemQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DiskDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aPageQueryReadsOnlyThatPage() {
        val db = DiskDatabase(context, "FeedDB", 1, FeedItemSchema())
        // Items get dates 0, 1000 and 2000 ms and pages 0, 1 and 1, so page 1 must return item1
        // then item2, with item2 dated 2000.
        db.updateItemList(listOf(0, 1, 1).mapIndexed { i, page -> FeedItem(Date(i * 1000L), page).apply { itemId = "item$i" } })
        val page1 = db.getItemList(FeedItemQuery(1, false, null))
        assertEquals(listOf("item1", "item2"), page1.map { it.itemId })
        assertEquals(2000L, page1[1].date.time)
    }

    // UserSearchResultSchema can replicate for a different parent: one row per user, shared.
    @Test
    fun aUserShownUnderTwoWorkoutsIsOneRow() {
        val db = DiskDatabase(context, "RecentCompletedWorkoutDB", 1, CompletedWorkoutSchema())
        // Both workouts carry the same user id u1 with different display names.
        fun done(id: String, name: String) = CompletedWorkout().apply {
            objectId = id
            workoutType = WorkoutType.KICK
            dateCompleted = Date()
            userSearchResult = UserSearchResult(name, "", "", "", "u1", "", true)
        }
        db.updateItemList(listOf(done("c1", "Ann"), done("c2", "Ann B")))
        // Both rows read back the name written last, so the one row keyed by u1 was overwritten
        // rather than stored twice.
        assertEquals(listOf("Ann B", "Ann B"), db.getItemList(null).map { it.userSearchResult.displayName })
    }

    @Test
    fun aStoredWorkoutKeepsItsLevel() {
        val db = DiskDatabase(context, "WorkoutDB", 1, WorkoutSchema())
        db.updateItem(Workout().apply { workoutId = "w1"; level = Level.ADVANCED })
        // single() also requires that the one updateItem call stored exactly one row.
        assertEquals(Level.ADVANCED, db.getItemList(null).single().level)
    }
}
