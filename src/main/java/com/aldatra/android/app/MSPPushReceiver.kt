/*
 * Handles Parse push broadcasts. It reads the JSON from the com.parse.Data extra, builds a
 * Notification from its alert, and hands it to the MSPNotificationManager from PresenterFactory. A
 * recognised loc-key gives a localized title with an empty body; otherwise alert.title and
 * alert.body are used. onReceive does not call the superclass, so Parse's default push handling
 * does not run. Any exception is caught and only printed, so a malformed push shows nothing.
 */
package com.aldatra.android.app

import android.content.Context
import android.content.Intent
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.entity.Notification
import com.parse.ParsePushBroadcastReceiver
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class MSPPushReceiver : ParsePushBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Capture raw Parse push JSON payload
            val json = JSONObject(
                intent.getStringExtra(KEY_PUSH_DATA)!!
            )
            // alert must be a nested JSON object; any other type throws and the push is dropped.
            val alertJson = json.getJSONObject("alert")
            var deepLink = ""
            // deepLink is optional and defaults to an empty string.
            if (json.has("deepLink")) {
                deepLink = json.getString("deepLink")
            }
            val mspNotificationManager: MSPNotificationManager =
                PresenterFactory.getMspNotificationManager()
            val pushText = parseLocalized(context, alertJson)
            if (pushText != null) {
                mspNotificationManager.onNotificationReceived(
                    Notification(pushText, "", deepLink, Date().time)
                )
            } else {
                // Both title and body are required on this path; a missing one throws.
                val pushTitle = alertJson.getString("title")
                val pushBody = alertJson.getString("body")
                mspNotificationManager.onNotificationReceived(
                    Notification(pushTitle, pushBody, deepLink, Date().time)
                )
            }
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Returns null when the alert has no loc-key, when the key is not one of the six listed, or
     * when loc-args is missing, is not an array, is empty, or has a first item that is not a
     * string. A null result sends onReceive to the title and body path.
     */
    private fun parseLocalized(context: Context, alert: JSONObject): String? {
        return try {
            if (alert.has("loc-key")) {
                val pushId = alert["loc-key"]
                val argList = alert["loc-args"] as JSONArray
                val name = argList[0] as String
                // The loc-key value is compared by equality, so a non-string key matches no branch
                // and yields null.
                if (pushId == "x_logged_workout") {
                    context.getString(R.string.x_logged_workout, name)
                } else if (pushId == "x_now_following") {
                    context.getString(R.string.x_now_following, name)
                } else if (pushId == "x_liked_your_race") {
                    context.getString(R.string.x_liked_your_race, name)
                } else if (pushId == "new_comment_from_x") {
                    context.getString(R.string.new_comment_from_x, name)
                } else if (pushId == "have_new_follower") {
                    // This text takes no argument, but loc-args must still hold a string first
                    // item, because it is read above before the key is checked.
                    context.getString(R.string.have_new_follower)
                } else if (pushId == "x_liked_your_workout") {
                    context.getString(R.string.x_liked_your_workout, name)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val KEY_PUSH_DATA = "com.parse.Data"
    }
}
