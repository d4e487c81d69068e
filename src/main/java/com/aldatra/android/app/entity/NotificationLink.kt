/*
 * Turns a notification link string into a NotificationLink and then into an Intent. processLink
 * sorts links: a string containing "applink" is routed by its "feature" query parameter to a
 * workout id, a challenge id or a Location, and any other string is kept whole as blogUrl.
 * createIntent maps a Location to the activity and tab to open.
 */
package com.aldatra.android.app.entity

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.activity.ChallengesActivity
import com.aldatra.android.app.activity.FollowingActivity
import com.aldatra.android.app.activity.MainTabbedActivity

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class NotificationLink(
    val completedWorkoutId: String? = null,
    val challengeId: String? = null,
    val blogUrl: String? = null,
    val location: Location? = null
) {
    /**
     * None is the fallback for unknown features, missing workout ids and decode errors, and
     * createIntent opens the workouts tab for it.
     */
    enum class Location {
        Feed, Profile, Followers, Premium, Challenges, None
    }

    companion object {
        //Route the user to they appropriate activity.
        @JvmStatic
        fun createIntent(context: Context, location: Location): Intent {
            return when (location) {
                Location.Feed -> Intent(context, MainTabbedActivity::class.java).apply {
                    putExtra("tab", MainTabbedActivity.NavSelection.FEED)
                }
                Location.Profile -> Intent(context, MainTabbedActivity::class.java).apply {
                    putExtra("tab", MainTabbedActivity.NavSelection.PROFILE)
                }
                Location.Followers -> Intent(context, FollowingActivity::class.java).apply {
                    putExtra("tab", FollowingActivity.FollowingSelection.FOLLOWERS)
                }
                // Premium has no fixed activity; the target class comes from
                // UpsellProvider.provideUpsell() on each call.
                Location.Premium -> Intent(context, UpsellProvider.provideUpsell())
                Location.Challenges -> Intent(context, ChallengesActivity::class.java)
                Location.None -> Intent(context, MainTabbedActivity::class.java).apply {
                    putExtra("tab", MainTabbedActivity.NavSelection.WORKOUTS)
                }
            }

        }

        @JvmStatic
        fun getWebIntent(url: String): Intent? {
            return try {
                // An empty URL gives null; otherwise the result is an ACTION_VIEW intent with the
                // parsed Uri, and any exception also gives null.
                val uri = url.isEmpty()
                if (uri) null else Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun processLink(link: String): NotificationLink {
            try {
                val uri = Uri.parse(link)
                // The decoded string is not kept, but a malformed escape such as "%zz" makes
                // decode throw IllegalArgumentException, which sends the link to Location.None.
                URLDecoder.decode(link, "UTF-8")
                // The test is a case-insensitive substring match on the whole link, so "applink"
                // anywhere in it takes this branch.
                return if (link.contains("applink", ignoreCase = true)) {
                    when (uri.getQueryParameter("feature")) {
                        "social" -> {
                            // For example, feature=social with completedWorkoutId=abc gives
                            // completedWorkoutId "abc", and without that parameter the result
                            // falls back to Location.None.
                            uri.getQueryParameter("completedWorkoutId")
                                ?.let {
                                    NotificationLink(completedWorkoutId = it)
                                } ?: NotificationLink(location = Location.None)
                        }

                        "challenges" -> {
                            // feature=challenges with challengeId=7 gives challengeId "7", and
                            // without that parameter the result is the challenges list location.
                            uri.getQueryParameter("challengeId")
                                ?.let {
                                    NotificationLink(challengeId = it)
                                } ?: NotificationLink(location = Location.Challenges)
                        }

                        "follow" -> NotificationLink(location = Location.Followers)
                        "feed" -> NotificationLink(location = Location.Feed)
                        "profile" -> NotificationLink(location = Location.Profile)
                        "premium" -> NotificationLink(location = Location.Premium)
                        else -> NotificationLink(location = Location.None)
                    }
                } else {
                    NotificationLink(blogUrl = link)
                }
            } catch (e: UnsupportedEncodingException) {
                return NotificationLink(location = Location.None)
            } catch (e: IllegalArgumentException) {
                return NotificationLink(location = Location.None)
            }
        }
    }
}
