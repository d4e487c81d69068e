/*
 * Payload holding the fetched swim goal list, which may be null.
 */
package com.aldatra.data.user.remote

data class UserGoalsResult(val userSwimGoals: List<RemoteUserGoal>?)
