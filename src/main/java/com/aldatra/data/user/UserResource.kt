/*
 * Asynchronous source for loading and saving user swim goals through receivers.
 */
package com.aldatra.data.user

import com.aldatra.data.Receiver

interface UserResource {

    fun userSwimGoals(receiver: Receiver<List<UserGoal>, Void>)

    fun updateUserSwimGoals(goals: List<UserGoal>, receiver: Receiver<Void, Void>)
}
