/*
 * Wraps another workout API and keeps an in-memory map of workouts, keyed by template id, in front
 * of that API's workout cache. The first load, blocking or receiver-based, reads the wrapped API's
 * cache into the map and sets lastWorkoutCacheFetchDate. After that, both load paths answer from
 * memory. cacheWorkout writes to the map and to the wrapped API together, and every other method
 * delegates unchanged. Both load paths share the map and the flag, so whichever runs first fills
 * the cache for the other.
 */
package com.aldatra.data.api

import android.graphics.Bitmap
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.entity.Achievement
import com.aldatra.data.entity.CompletedWorkout
import com.aldatra.data.entity.DITime
import com.aldatra.data.entity.DrylandExercise
import com.aldatra.data.entity.Level
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.PoolUnit
import com.aldatra.data.entity.SavedWorkout
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.WorkoutOfTheDayWrapper
import com.aldatra.data.entity.WorkoutShell
import com.aldatra.data.repository.workout.DITimeQuery
import com.aldatra.data.repository.workout.LogWorkoutQuery
import com.aldatra.data.repository.workout.WorkoutQuery
import io.reactivex.Single
import java.util.Date

class LocalWorkoutCacheAwareWorkoutApi(private val workoutApi: Api.WorkoutApi) : Api.WorkoutApi {

    /**
     * mutableMapOf gives a LinkedHashMap, so the returned lists follow insertion order. Putting a
     * workout under an existing id replaces the value but keeps the entry's original position.
     */
    private val workoutCache = mutableMapOf<String, Workout>()
    /**
     * The shown code only checks whether this is null. Null means the wrapped cache has not been
     * read yet. Nothing in this class sets it back to null, so the flush methods below leave the
     * map and the flag as they are.
     */
    private var lastWorkoutCacheFetchDate: Date? = null

    override fun cacheWorkout(workout: Workout) {
        // A workout with neither a non-empty workoutId nor a non-empty originalId is dropped. It
        // reaches neither the map nor the wrapped API.
        workoutTemplateId(workout)?.let { workoutTemplateId ->
            workoutCache.put(workoutTemplateId, workout)
            workoutApi.cacheWorkout(workout)
        }
    }

    override fun loadCachedWorkoutsBlocking(): MutableList<Workout> {
        // Once loaded, this returns a new list of the map's values, so callers can change the list
        // without changing the cache. Before that, it reads through the wrapped API.
        return lastWorkoutCacheFetchDate?.let {
            workoutCache.values.toMutableList()
        } ?: loadCacheBlocking()
    }

    private fun loadCacheBlocking(): MutableList<Workout> {
        val cachedWorkouts = workoutApi.loadCachedWorkoutsBlocking()
        // A null result adds nothing, but the fetch date is still set below. Later calls then
        // return the map, possibly empty, without asking again.
        cachedWorkouts?.forEach { workout ->
            workoutTemplateId(workout)?.let { workoutTemplateId ->
                workoutCache.put(workoutTemplateId, workout)
            }
        }
        lastWorkoutCacheFetchDate = Date()
        // Returns the map's values rather than the fetched list. Workouts without a usable id are
        // left out, and several workouts with one id collapse to the last one fetched.
        return workoutCache.values.toMutableList()
    }

    // Uses the workout id, falling back to the original id; empty ids are ignored
    private fun workoutTemplateId(workout: Workout): String? {
        // Example: workoutId "" with originalId "w7" gives "w7". workoutId null with originalId ""
        // gives null. A non-empty workoutId "w1" wins over any originalId.
        return workout.workoutId?.let { workoutId -> if(workoutId.isEmpty()) null else workoutId  } ?: workout.originalId?.let { id -> if(id.isEmpty()) null else id }
    }

    override fun loadCachedWorkouts(receiver: Receiver<MutableList<Workout>, Void>) {
        // When the map is already loaded, the receiver is called at once on the calling thread.
        // Otherwise the call goes to the wrapped API and the answer arrives through loadCache.
        lastWorkoutCacheFetchDate?.let {
            receiver.onSuccess(workoutCache.values.toMutableList())
        } ?: return loadCache(receiver)


    }

    private fun loadCache(receiver: Receiver<MutableList<Workout>, Void>) {
        workoutApi.loadCachedWorkouts(object : Receiver<MutableList<Workout>, Void>{
            override fun onSuccess(cachedWorkouts: MutableList<Workout>) {
                // Unlike loadCacheBlocking, this passes the receiver the list exactly as fetched.
                // That list can contain workouts the map skipped for lacking an id, or several
                // that share one id.
                cachedWorkouts.forEach { workout ->
                    workoutTemplateId(workout)?.let { workoutTemplateId ->
                        workoutCache.put(workoutTemplateId, workout)
                    }
                }
                // The flag is set only on success. After an error it stays null, so the next call
                // fetches again.
                lastWorkoutCacheFetchDate = Date()
                receiver.onSuccess(cachedWorkouts)
            }

            override fun onError(error: Void?) {
                // The error value is dropped and null is passed on to the caller's receiver.
                receiver.onError(null)
            }
        })
    }

    /**
     * From here on, every method delegates straight to the wrapped API and never reads or updates
     * workoutCache or the fetch date.
     */
    override fun addToSavedWorkouts(workout: Workout, receiver: Receiver<MutableList<Workout>, Void>) {
        workoutApi.addToSavedWorkouts(workout, receiver)
    }

    override fun deleteCompletedWorkout(completedWorkoutId: String, receiver: Receiver<Any?, Void>) {
        workoutApi.deleteCompletedWorkout(completedWorkoutId, receiver)
    }

    override fun deleteSavedWorkout(savedWorkout: SavedWorkout, receiver: Receiver<Void, Void>) {
        workoutApi.deleteSavedWorkout(savedWorkout, receiver)
    }

    override fun flushAll() {
        workoutApi.flushAll()
    }

    override fun flushAllWorkouts() {
        workoutApi.flushAllWorkouts()
    }

    override fun flushSavedWorkouts() {
        workoutApi.flushSavedWorkouts()
    }

    override fun flushUnloggedWorkout() {
        workoutApi.flushUnloggedWorkout()
    }

    override fun getTransferedWorkout(): CompletedWorkout? {
        // Kotlin property syntax here calls the wrapped API's getTransferedWorkout getter.
        return workoutApi.transferedWorkout
    }

    override fun getUnloggedWorkout(): Workout? {
        return workoutApi.unloggedWorkout
    }

    override fun getViewedWorkout(): Workout? {
        return workoutApi.viewedWorkout
    }

    override fun loadAllLibraryWorkoutsBlocking(workoutQuery: WorkoutQuery): Single<MutableList<Workout>> {
        return workoutApi.loadAllLibraryWorkoutsBlocking(workoutQuery)
    }

    override fun loadCachedDrylandExercises(): MutableList<DrylandExercise> {
        return workoutApi.loadCachedDrylandExercises()
    }

    override fun loadCachedWorkout(workoutId: String, receiver: Receiver<Workout, Void>) {
        // The lookup by id goes to the wrapped API even when workoutCache already holds a workout
        // under that id.
        workoutApi.loadCachedWorkout(workoutId, receiver)
    }

    override fun loadDITimes(receiver: Receiver<MutableList<DITime>, Void>) {
        workoutApi.loadDITimes(receiver)
    }

    override fun loadDITimesBlocking(): Single<MutableList<DITime>> {
        return workoutApi.loadDITimesBlocking()
    }

    override fun loadDrylandExcersises(receiver: Receiver<MutableList<DrylandExercise>, Void>) {
        workoutApi.loadDrylandExcersises(receiver)
    }

    override fun loadFeaturedWorkouts(
        poolCourse: PoolCourse,
        level: Level,
        poolUnit: PoolUnit,
        customDistance: Double,
        swim: Boolean,
        receiver: Receiver<MutableList<WorkoutShell>, Void>
    ) {
        workoutApi.loadFeaturedWorkouts(poolCourse, level, poolUnit, customDistance, swim, receiver)
    }

    override fun loadFeaturedWorkoutsBlocking(): Single<MutableList<WorkoutShell>> {
        return workoutApi.loadFeaturedWorkoutsBlocking()
    }

    override fun loadFeaturedWorkoutsLocalBlocking(): MutableList<WorkoutShell> {
        return workoutApi.loadFeaturedWorkoutsLocalBlocking()
    }

    override fun loadRecentWorkoutsBlocking(): Single<MutableList<CompletedWorkout>> {
        return workoutApi.loadRecentWorkoutsBlocking()
    }

    override fun loadRecentWorkoutsLocalBlocking(): MutableList<CompletedWorkout> {
        return workoutApi.loadRecentWorkoutsLocalBlocking()
    }

    override fun loadRecommendedDIUpdates(receiver: Receiver<MutableList<DITime>, Void>) {
        return workoutApi.loadRecommendedDIUpdates(receiver)
    }

    override fun loadSavedWorkouts(receiver: Receiver<MutableList<SavedWorkout>, Void>) {
        workoutApi.loadSavedWorkouts(receiver)
    }

    override fun loadSavedWorkoutsBlocking(): Single<MutableList<SavedWorkout>> {
        return workoutApi.loadSavedWorkoutsBlocking()
    }

    override fun loadSavedWorkoutsLiveBlocking(): MutableList<SavedWorkout> {
        return workoutApi.loadSavedWorkoutsLiveBlocking()
    }

    override fun loadSavedWorkoutsLocalBlocking(): MutableList<SavedWorkout> {
        return workoutApi.loadSavedWorkoutsLocalBlocking()

    }

    override fun loadTrainingPlanWorkout(
        trainingPlanId: String,
        trainingPlanEntryId: String,
        receiver: Receiver<Workout, Void>
    ) {
        workoutApi.loadTrainingPlanWorkout(trainingPlanId, trainingPlanEntryId, receiver)
    }

    override fun loadWodInMemory(
        poolCourse: PoolCourse,
        level: Level,
        customDistance: Double,
        swim: Boolean
    ): MutableList<WorkoutOfTheDayWrapper> {
        return workoutApi.loadWodInMemory(poolCourse, level, customDistance, swim)
    }

    override fun loadWorkout(
        workoutId: String,
        poolCourse: PoolCourse,
        receiver: Receiver<Workout, Void>
    ) {
        workoutApi.loadWorkout(workoutId, poolCourse, receiver)
    }

    override fun loadWorkoutOfTheDayBlocking(
        poolCourse: PoolCourse,
        level: Level,
        customDistance: Double,
        swim: Boolean
    ): Single<MutableList<WorkoutOfTheDayWrapper>> {
        return workoutApi.loadWorkoutOfTheDayBlocking(poolCourse, level, customDistance, swim)
    }

    override fun loadWorkoutOfTheDayLiveBlocking(
        poolCourse: PoolCourse,
        level: Level,
        customDistance: Double,
        swim: Boolean
    ): MutableList<WorkoutOfTheDayWrapper> {
        return workoutApi.loadWorkoutOfTheDayLiveBlocking(poolCourse, level, customDistance, swim)
    }

    override fun loadWorkoutOfTheDayLocalBlocking(
        poolCourse: PoolCourse,
        level: Level,
        customDistance: Double,
        swim: Boolean
    ): MutableList<WorkoutOfTheDayWrapper> {
        return workoutApi.loadWorkoutOfTheDayLocalBlocking(poolCourse, level, customDistance, swim)
    }

    override fun loadWorkoutsOfTheDay(
        poolCourse: PoolCourse,
        level: Level,
        customDistance: Double,
        swim: Boolean,
        receiver: Receiver<MutableList<WorkoutOfTheDayWrapper>, Void>
    ) {
        workoutApi.loadWorkoutsOfTheDay(poolCourse, level, customDistance, swim, receiver)
   }

    override fun logDITime(diTimeQuery: DITimeQuery, receiver: Receiver<Void?, Void>?) {
        workoutApi.logDITime(diTimeQuery, receiver)
    }

    override fun logDITimes(diTimeQueryList: MutableList<DITimeQuery>, receiver: Receiver<Void?, Void>?) {
        workoutApi.logDITimes(diTimeQueryList, receiver)
    }

    override fun logWorkout(logWorkoutQuery: LogWorkoutQuery, receiver: Receiver<MutableList<Achievement>, Void>?) {
        workoutApi.logWorkout(logWorkoutQuery, receiver)
    }

    override fun sendFeedBack(completedWorkoutId: String, stars: Int, notes: String) {
        workoutApi.sendFeedBack(completedWorkoutId, stars, notes)
    }

    override fun setRecommendationsSeen(diTimeList: MutableList<DITime>, receiver: Receiver<Void?, Void>?) {
        workoutApi.setRecommendationsSeen(diTimeList, receiver)
    }

    override fun storeUnloggedWorkout(workout: Workout) {
        workoutApi.storeUnloggedWorkout(workout)
    }

    override fun storeViewedWorkout(workout: Workout) {
        workoutApi.storeViewedWorkout(workout)
    }

    override fun transferWorkout(completedWorkout: CompletedWorkout) {
        workoutApi.transferWorkout(completedWorkout)
    }

    override fun updateCompletedWorkout(completedWorkout: CompletedWorkout, bitmap: Bitmap?, receiver: Receiver<Void?, Void>?) {
        workoutApi.updateCompletedWorkout(completedWorkout, bitmap, receiver)
    }

    override fun updateWorkout(workout: Workout, receiver: Receiver<Workout, Void>?) {
        // The map entry is not refreshed here. A copy cached under the same template id stays
        // unchanged until cacheWorkout is called with the updated workout.
        workoutApi.updateWorkout(workout, receiver)
    }
}
