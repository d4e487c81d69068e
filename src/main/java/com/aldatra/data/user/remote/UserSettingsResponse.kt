/*
 * Response body wrapper around user settings; result may be absent.
 */
package com.aldatra.data.user.remote

data class UserSettingsResponse(val result: UserSettingsResult?)
