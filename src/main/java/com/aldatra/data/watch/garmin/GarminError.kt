/*
 * Outcomes reported when sending a workout to Garmin Connect fails.
 */
package com.aldatra.data.watch.garmin

enum class GarminError {
    AUTHORIZATION_REQUIRED,
    WORKOUT_TOO_COMPLEX,
    USER_NOT_LOGGED,
    UNKNOWN
}
