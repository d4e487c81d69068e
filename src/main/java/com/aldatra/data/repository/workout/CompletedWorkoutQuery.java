/*
 * Query type with no fields, used to key loads of recent completed workouts.
 */
package com.aldatra.data.repository.workout;

public class CompletedWorkoutQuery {
}
