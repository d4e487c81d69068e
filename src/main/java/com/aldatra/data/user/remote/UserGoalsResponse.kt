/*
 * Response body wrapper for goal fetches; result may be absent.
 */
package com.aldatra.data.user.remote

data class UserGoalsResponse(val result: UserGoalsResult?)
