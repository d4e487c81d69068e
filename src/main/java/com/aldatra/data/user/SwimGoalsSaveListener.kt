/*
 * Callback through which SwimGoalsViewModel reports whether saving goals succeeded or failed.
 */
package com.aldatra.data.user

interface SwimGoalsSaveListener {

    fun successfullySaved()

    fun saveError()
}
