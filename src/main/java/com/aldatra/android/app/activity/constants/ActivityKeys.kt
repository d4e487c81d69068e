/*
 * Holds the shared keys for intent extras and one request code for launching the add-set screen,
 * so that sender and receiver use the same names.
 */
package com.aldatra.android.app.activity.constants

object ActivityKeys {
  const val KEY_WORKOUT = "workout"
  const val KEY_NEW_WORKOUT = "newWorkout"
  const val ADD_SET_ACTIVITY_LAUNCH_CODE = 7
  const val KEY_WORKOUT_NEEDS_REFRESH = "workoutsNeedRefresh"
  const val KEY_SAVED_WORKOUT_ID = "savedWorkoutId"
  const val KEY_TP_ID = "trainingPlanId"
  const val KEY_MY_LIBRARY = "my_library"
  const val KEY_TP_ENTRY_ID = "trainingPlanEntryId"
  const val KEY_IMAGE_URL = "imageUrl"
  const val KEY_COMPLETED_WORKOUT_ID = "completedWorkoutId"

}
