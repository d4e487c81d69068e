/*
 * Network form of a goal, mapped field by field into UserGoal.
 */
package com.aldatra.data.user.remote

import com.aldatra.data.user.UserGoal

data class RemoteUserGoal(val id: String, val title: String, val selected: Boolean) {

    fun toUserGoal(): UserGoal = UserGoal(id, title, selected)
}
