/*
 * Tests Repository caching of workouts. A live fetch fills a disk store, and later repositories
 * over the same database file serve it while the cache is fresh. They go live when refreshIfTrue
 * says so or the cache is stale, and fall back to disk when the live fetch throws or the device is
 * offline. The fields live and liveCalls are shared by all repositories in a test, so a test can
 * change the server's answer and count live fetches.
 */
package com.aldatra.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.aldatra.data.db.DiskDatabase
import com.aldatra.data.db.ListDiskDataStore
import com.aldatra.data.db.schema.WorkoutSchema
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutType
import com.aldatra.data.repository.workout.WorkoutQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class WorkoutCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var live: List<Workout>? = null
    private var liveCalls = 0

    // Each repository opens the database file anew, as the app does after a restart.
    private fun repository(cacheTime: Long, refresh: Boolean = false) = object : Repository<Workout, WorkoutQuery>(
        context, ListDiskDataStore(DiskDatabase(context, "WorkoutDB", 12, WorkoutSchema()), context),
        CachePolicy.Builder().cacheTime(cacheTime).refreshIfTrue { refresh }.build()
    ) {
        // With live null the fetch throws IOException, which the repository has to handle by
        // falling back to what is on disk.
        override fun fetchLiveBlocking(query: WorkoutQuery?): List<Workout> {
            liveCalls++
            return live ?: throw IOException("offline server")
        }
    }

    private fun workout(id: String, vararg distances: Double) = Workout().apply {
        workoutId = id
        workoutType = WorkoutType.KICK
        poolLength = 25.0
        setGroups = listOf(SetGroup().apply { sets = distances.map { d -> Set().apply { distance = d; setStroke(1); setSetType(0) } } })
    }

    private fun ids(list: List<Workout>) = list.map { it.workoutId }

    @Test
    fun workoutsComeBackFromDiskWithTheirSets() {
        live = listOf(workout("w1", 100.0, 50.0), workout("w2", 200.0))
        repository(HOUR).fetchBlockingReal(null)
        val back = repository(HOUR).fetchBlockingLocal(null)
        assertEquals(listOf("w1", "w2"), ids(back))
        assertEquals(WorkoutType.KICK, back[0].workoutType)
        assertEquals(25.0, back[0].poolLength, 0.0)
        assertEquals(listOf(100.0, 50.0), back[0].setGroups[0].sets.map { it.distance })
        assertEquals(listOf(200.0), back[1].setGroups[0].sets.map { it.distance })
    }

    @Test
    fun freshCacheIsServedRefreshIfTrueGoesLiveAndAFailedFetchFallsBack() {
        live = listOf(workout("w1"))
        repository(HOUR).fetchBlockingReal(null)
        live = listOf(workout("w2"))
        // The cache from the first fetch is under an hour old, so w1 is served and no live call is
        // made.
        assertEquals(listOf("w1"), ids(repository(HOUR).fetchBlockingReal(null)))
        assertEquals(1, liveCalls)
        assertEquals(listOf("w2"), ids(repository(HOUR, refresh = true).fetchBlockingReal(null)))
        live = null
        // A negative cacheTime makes the cache stale, so a live fetch is tried and fails. The disk
        // then holds both w1 and w2, so the refreshed fetch added to the stored list rather than
        // replacing it.
        assertEquals(listOf("w1", "w2"), ids(repository(-1).fetchBlockingReal(null)))
        assertEquals(3, liveCalls)
    }

    @Test
    fun offlineAStaleCacheIsServedWithoutALiveCall() {
        live = listOf(workout("w1"))
        repository(HOUR).fetchBlockingReal(null)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        live = listOf(workout("w2"))
        assertEquals(listOf("w1"), ids(repository(-1).fetchBlockingReal(null)))
        assertEquals(1, liveCalls)
    }

    private companion object {
        const val HOUR = 3_600_000L
    }
}
