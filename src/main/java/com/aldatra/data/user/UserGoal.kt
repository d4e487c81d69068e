/*
 * Domain swim goal with its display title and selection flag.
 */
package com.aldatra.data.user

data class UserGoal(
    val id: String,
    val title: String,
    val selected: Boolean
)
