/*
 * Settings payload carrying swim goals as plain strings, possibly null.
 */
package com.aldatra.data.user.remote

data class UserSettingsResult(val goalsSwim: List<String>?)
