/*
 * Schedules local challenge reminders with AlarmManager and posts notifications in the system
 * tray. register creates the channel first and then, if allowed, loads challenges;
 * challengesReceiver passes the list to scheduleChallengeNotifications, which may in turn fetch a
 * leaderboard for a subscribed challenge. Each alarm fires a broadcast to MSPPushReceiver that
 * carries a JSON payload with the title under alert. The preference keys challenge_progress,
 * challenge_today and challenge_join each store the last challenge id handled for one reminder
 * kind, so that id is not scheduled again for that kind.
 */
package com.aldatra.android.app

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.aldatra.android.app.activity.ChallengesActivity
import com.aldatra.android.app.activity.NotificationsActivity
import com.aldatra.android.app.entity.NotificationLink
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.Challenge
import com.aldatra.data.entity.ChallengeProgress
import com.aldatra.data.entity.Notification
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.json.JSONObject

class MSPNotificationManager(private val context: Context, private val api: Api) {

    /**
     * The channel is created before any challenge work, so later posts on API 26+ have a channel
     * to use. The challenge list comes back through challengesReceiver.
     */
    fun register() {
        createNotificationChannel()
        fetchChallenges()
    }

    /**
     * Posts straight away through showNotification, with no alarm involved.
     */
    fun onNotificationReceived(notification: Notification) {
        showNotification(notification)
    }

    /**
     * Receiving challenges
     */
    private val challengesReceiver = object : Receiver<List<Challenge?>?, Void?> {
        // A null list schedules nothing.
        override fun onSuccess(success: List<Challenge?>?) {
            success?.let { scheduleChallengeNotifications(it) }
        }

        // Errors are dropped, so nothing is scheduled and no retry happens here.
        override fun onError(error: Void?) {

        }
    }

    private fun fetchChallenges() {
        // When the stored challenge_notifications flag is false, register only creates the
        // channel.
        if (api.preferenceApi.loadStoredBool("challenge_notifications")) {
            api.challengesApi.loadChallenges(challengesReceiver)
        }
    }

    /**
     * code is the PendingIntent request code, so each reminder kind has one alarm slot. The same
     * Intent with the same code resolves to the same PendingIntent, so a later call with that code
     * replaces the earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new extras.
     */
    private fun scheduleNotification(notification: Notification, code: Int) {
        val pushIntent = Intent(context, MSPPushReceiver::class.java)
        // This key is the same one MSPPushReceiver reads as KEY_PUSH_DATA.
        pushIntent.putExtra("com.parse.Data", notificationToJson(notification).toString())

        val notificationIntent = PendingIntent.getBroadcast(
            context,
            code,
            pushIntent,
            androidSdkAwareNotificationFlag()
        )

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Streamline cancelling pending alarms by throwing them with the same PendingIntent that
        // we use to register the pending alarm itself.
        am.cancel(notificationIntent)
        // RTC_WAKEUP takes notification.date as wall-clock epoch milliseconds and wakes the
        // device. Since API 19, set is inexact, so delivery may be delayed.
        am.set(AlarmManager.RTC_WAKEUP, notification.date, notificationIntent)
    }

    /**
     * Both the alarm broadcasts and the tap intents use this flag; from API 31 it also includes
     * FLAG_IMMUTABLE.
     */
    private fun androidSdkAwareNotificationFlag(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    private fun notificationToJson(notification: Notification): JSONObject {
        val json = JSONObject()
        // Only the title goes into the payload, as a plain string under alert.
        json.put("alert", notification.title)
        return json
    }

    /**
     * Scheduling challenge notifications
     */
    private fun fetchChallengeProgress(challenge: Challenge) {
        // Schedules a mid-challenge progress reminder only if the current user has a row on the
        // leaderboard. A null board, no local user or no matching row schedules nothing.
        val leaderBoardReceiver: Receiver<List<ChallengeProgress>?, Void?> =
            object : Receiver<List<ChallengeProgress>?, Void?> {
                override fun onSuccess(board: List<ChallengeProgress>?) {
                    val currentUser = api.userApi.loadCurrentUserLocalBlocking()
                    var challengeProgress: ChallengeProgress? = null
                    if (board != null && currentUser != null && currentUser.user != null) {
                        // The first row with the user's id is used.
                        for (progress in board) {
                            if (currentUser.user.userId == progress.userId) {
                                challengeProgress = progress
                                break
                            }
                        }
                    }
                    challengeProgress?.let {
                        // This is the midpoint of the challenge. For example, start 1,000 ms and
                        // end 9,000 ms give 1,000 + 8,000 / 2 = 5,000.
                        val updateDate = challenge.startDate.time + (challenge.endDate.time -
                                (challenge.startDate.time)) / 2
                        val notificationDate = Date(updateDate)
                        val calendar = Calendar.getInstance(Locale.getDefault())
                        calendar.time = notificationDate
                        // Sets 09:00 in the default time zone on that day; seconds and
                        // milliseconds are left unchanged.
                        calendar[Calendar.HOUR_OF_DAY] = 9
                        calendar[Calendar.MINUTE] = 0
                        val goal = challenge.goal
                        val progress = it.progress
                        // A null or UNKNOWN metric type leaves the unit empty in both messages.
                        val unit = when (challenge.getMetricType()) {
                            null -> ""
                            Challenge.MetricType.TOTAL_TIME -> context.getString(R.string.hours)
                            Challenge.MetricType.TOTAL_WORKOUTS -> context.getString(R.string.workouts)
                            Challenge.MetricType.TOTAL_DISTANCE -> context.getString(R.string.meters)
                            Challenge.MetricType.UNKNOWN -> {
                                ""
                            }
                        }
                        // Only progress strictly above half the goal gets the encouraging text.
                        // With goal 10, progress 5 is not above 5, so the behind text is used.
                        var body = if (progress > goal / 2) {
                            context.getString(R.string.you_are_crushing_it,
                                    progress.toString(), goal.toString(), unit)
                        } else {
                            context.getString(R.string.you_are_a_little_behind,
                                    progress.toString(), goal.toString(), unit)
                        }
                        val title = context.getString(R.string.challenge_update,
                                challenge.name)
                        val link = "https://app.example/applink/challenges/" + challenge.challengeId
                        val notification = Notification(title, body, link, calendar.time.time)
                        // All progress reminders share CHALLENGE_UPDATE_CODE, so a newer one
                        // replaces any pending one.
                        scheduleNotification(notification, CHALLENGE_UPDATE_CODE)
                    }
                }

                override fun onError(obj: Void?) {}
            }
        api.challengesApi.loadLeaderBoard(challenge.challengeId, leaderBoardReceiver)
    }

    /**
     * Goes through the list once and skips challenges that have already ended. A subscribed
     * challenge can only get the progress reminder. Any other challenge may get both a
     * starts-today reminder and a join reminder in the same pass.
     */
    private fun scheduleChallengeNotifications(challenges: List<Challenge?>) {
        val now = Date()
        for (challenge in challenges) {
            if (challenge!!.endDate.before(now)) {
                continue
            }
            if (challenge.isUserSubscribed) {
                val lastProgressUpdatedId = api.preferenceApi.loadStoredString("challenge_progress")
                if (lastProgressUpdatedId != challenge.challengeId) {
                    // The id is stored before the leaderboard request, so a failed request is not
                    // retried for the same id.
                    api.preferenceApi.storeString("challenge_progress", challenge.challengeId)
                    fetchChallengeProgress(challenge)
                }
                continue
            }
            val lastTodayChallenge = api.preferenceApi.loadStoredString("challenge_today")
            // Qualifies when the start is within 24 hours (86,400,000 ms) of now in either
            // direction. A start 23 hours ago or 23 hours ahead passes; one 25 hours ahead does
            // not.
            if (lastTodayChallenge != challenge.challengeId &&
                abs(challenge.startDate.time - now.time) < 24 * 60 * 60 * 1000
            ) {
                val notificationDate = challenge.startDate
                // The start is offset by TimeUtils.milliSecondsFromGmt() before the day is taken,
                // and the time is then set to 09:00.
                notificationDate.time = notificationDate.time + TimeUtils.milliSecondsFromGmt()
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time = notificationDate
                calendar[Calendar.HOUR_OF_DAY] = 9
                calendar[Calendar.MINUTE] = 0
                val title = context.getString(R.string.the_challenge_starts_today,
                        challenge.name)
                val link = "https://app.example/applink/challenges/" + challenge.challengeId
                val notification = Notification(title, "", link, calendar.time.time)
                // The id is stored before scheduling, so this reminder is offered once while this
                // id remains the stored one.
                api.preferenceApi.storeString("challenge_today", challenge.challengeId)
                scheduleNotification(notification, CHALLENGE_TODAY_CODE)
            }
            val lastJoinChallenge = api.preferenceApi.loadStoredString("challenge_join")
            // Only challenges that have already started qualify. The reminder lands five days
            // (432,000,000 ms, within Int range) after the offset start, at 09:00. For example, a
            // start on day 1 gives day 6 at 09:00.
            if (lastJoinChallenge != challenge.challengeId && challenge.startDate.before(now)) {
                val notificationDate = challenge.startDate
                notificationDate.time = notificationDate.time + TimeUtils.milliSecondsFromGmt() +
                        5 * 24 * 60 * 60 * 1000
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time = notificationDate
                calendar[Calendar.HOUR_OF_DAY] = 9
                calendar[Calendar.MINUTE] = 0
                val title = context.getString(
                    R.string.its_not_too_late_join_the_challenge,
                    challenge.name
                )
                val link = "https://app.example/applink/challenges/" + challenge.challengeId
                val notification = Notification(title, "", link, calendar.time.time)
                api.preferenceApi.storeString("challenge_join", challenge.challengeId)
                // Separate codes keep the today and join alarms from replacing each other.
                scheduleNotification(notification, CHALLENGE_JOIN_CODE)
            }
        }
    }

    /**
     * Showing
     */
    private fun showNotification(notification: Notification) {
        // The first non-null field of the parsed link picks the tap target, in this order:
        // location, blog URL, completed workout, challenge. If none is set, intent stays null and
        // nothing is posted.
        val link = NotificationLink.processLink(notification.deepLink)
        var intent: Intent? = null
        if (link.location != null) {
            intent = NotificationLink.createIntent(context, link.location!!)
        } else if (link.blogUrl != null) {
            intent = NotificationLink.getWebIntent(link.blogUrl!!)
        } else if (link.completedWorkoutId != null) {
            intent = Intent(context, NotificationsActivity::class.java)
        } else if (link.challengeId != null) {
            intent = Intent(context, ChallengesActivity::class.java)
        }

        intent?.let {
            // Request code 0 reuses any matching PendingIntent; its extras are updated, and it is
            // marked immutable where API 31 and above require a mutability flag.
            val pendingIntent : PendingIntent = PendingIntent.getActivity(context, 0, it, androidSdkAwareNotificationFlag())
            // On API 26+, MSP_CHANNEL must already be registered by createNotificationChannel for
            // the post to appear.
            val builder : NotificationCompat.Builder = NotificationCompat.Builder(context, MSP_CHANNEL)
                .setSmallIcon(R.drawable.ic_msp_logo)
                .setContentTitle(notification.title)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            // An empty body leaves only the title line.
            if (notification.body.isNotEmpty()) {
                builder.setContentText(notification.body)
            }
            // Every post uses NOTIFICATION_ID, so a new notification replaces the one currently
            // shown.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
        }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and its user-visible name are both MSP_CHANNEL. Creating an existing
            // channel again only updates its name and description, not its importance.
            val channel = NotificationChannel(MSP_CHANNEL, MSP_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT)
                .apply {
                description = MSP_CHANNEL_DESCR
            }
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        // Channel
        private const val MSP_CHANNEL = "msp_channel"
        private const val MSP_CHANNEL_DESCR = "notifications from TideTrack"

        // Notifications codes
        private const val CHALLENGE_TODAY_CODE = 1001
        /**
         * These request codes give each reminder kind its own alarm slot in scheduleNotification.
         */
        private const val CHALLENGE_JOIN_CODE = 1002
        private const val CHALLENGE_UPDATE_CODE = 1003
        private const val NOTIFICATION_ID = 1
    }
}
