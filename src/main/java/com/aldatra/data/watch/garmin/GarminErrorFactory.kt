/*
 * Maps server error messages to GarminError by exact, case-sensitive string comparison, and any
 * message that does not match yields UNKNOWN.
 */
package com.aldatra.data.watch.garmin

object GarminErrorFactory {

    fun exceptionForMessage(errorMessage: String): GarminError {
        return when {
            // For example, "Invalid Garmin Secret" gives AUTHORIZATION_REQUIRED, while "invalid
            // garmin secret" falls through to UNKNOWN.
            errorMessage in unauthorizedErrorMessages() -> GarminError.AUTHORIZATION_REQUIRED
            errorMessage == "User is not logged in" -> GarminError.USER_NOT_LOGGED
            errorMessage == "Workout too complicated for Garmin Connect" -> GarminError.WORKOUT_TOO_COMPLEX
            else -> GarminError.UNKNOWN
        }
    }

    private fun unauthorizedErrorMessages(): List<String> {
        return listOf(
            "Invalid Garmin Key",
            "Invalid Garmin Secret",
            "Action unauthorized for this user"
        )
    }
}
