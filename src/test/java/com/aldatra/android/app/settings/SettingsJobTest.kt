/*
 * Robolectric tests walk the settings screens as a signed-in user: account privacy and logout,
 * workout settings, device and service links, preferred pools and premium videos. Each test opens
 * an AppStart inside use, so it is closed when the test ends. Each test registers the stub
 * server's answers by call name, builds activities, and checks both what the screens show and
 * which calls the server recorded. The helpers find views by exact text, click the nearest
 * clickable ancestor and idle the main looper, while waitFor polls until asynchronous work lands.
 * Provider sign-in is simulated by handing a redirect url to the WebViewClient inside the
 * authorization dialog.
 */
package com.aldatra.android.app.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.DIActivity
import com.aldatra.android.app.activity.SplashActivity
import com.aldatra.android.app.activity.onboarding.GetStartedActivity
import com.aldatra.android.app.activity.settings.AccountSettingActivity
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.activity.MediaPlayerActivity
import com.aldatra.android.app.activity.VideoListActivity
import com.aldatra.android.app.activity.settings.DevicesAndIntegrationsActivity
import com.aldatra.android.app.activity.settings.MyPoolWorkoutSettingsActivity
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.activity.upsell.UpsellActivity2
import android.content.Intent
import android.webkit.WebView
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.workout.WorkoutActivity
import com.aldatra.data.Receiver
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.Workout
import com.android.billingclient.api.BillingClient
import com.garmin.android.connectiq.ConnectIQ
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.Purchase
import com.parse.ParseUser
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.aldatra.android.app.activity.settings.WorkoutSettingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Ann opens settings, goes to account settings, makes her activity private (the server hears it)
 * and logs out: she is signed out and sent back to the start screen. Her devices screen shows
 * each link as the server holds it, links Garmin and Strava through the providers' pages and
 * pairs a watch, which gets the workout it asks for; she opens premium only after a purchase.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

  /**
   * Polls for up to 20 s, running the main looper's queued work and sleeping 10 ms between checks,
   * so background callbacks can post back.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // Checks one last time after the loop, so a timeout fails the test here instead of returning
    // quietly.
    assertTrue(condition())
  }

  /**
   * Depth-first over the tree; only a TextView, buttons included since Button extends TextView,
   * whose whole text equals text matches, and the first in child order wins.
   */
  private fun find(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
    return null
  }

  /** Clicks the row or button showing [text], walking up to the view that takes the click. */
  private fun click(root: View, text: String) {
    var v: View? = find(root, text)!!
    // as? View turns the root's non-View parent into null, which ends the walk; v!! then fails if
    // nothing in the chain takes clicks.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
    // Runs what the click posted before the caller looks at the result.
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun aSignedInUserChangesPrivacyAndLogsOut() {
    AppStart("logged-in").use { app ->
      app.server.answer("becomePrivate", true)
      val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
      click(settings.window.decorView, settings.getString(R.string.account_settings))
      val next = shadowOf(settings).nextStartedActivity
      assertEquals(AccountSettingActivity::class.java.name, next.component!!.className)

      // Built from the started intent, so the account screen gets whatever extras settings put in
      // it.
      val account: Activity = Robolectric.buildActivity(AccountSettingActivity::class.java, next).setup().get()
      // The signed-in user's email appearing shows the account data has loaded before the switch
      // is touched.
      waitFor { find(account.window.decorView, "ann@example.com") != null }
      // Each row holds a switch with id sw; this picks the one in the private-activity row.
      account.findViewById<View>(R.id.tv_keep_activity_private).findViewById<View>(R.id.sw).performClick()
      waitFor { app.server.calls("becomePrivate").isNotEmpty() }
      assertEquals(listOf(mapOf("becomePrivate" to true)), app.server.calls("becomePrivate"))

      click(account.window.decorView, account.getString(R.string.logout))
      // Confirms the logout in the dialog it opens, finding the OK button by its text.
      click(ShadowDialog.getLatestDialog().window!!.decorView, account.getString(R.string.ok))
      // peek leaves the intent queued for nextStartedActivity on the next line.
      waitFor { shadowOf(account).peekNextStartedActivity() != null }
      val splashIntent = shadowOf(account).nextStartedActivity
      assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
      assertNull(ParseUser.getCurrentUser())
      val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
      waitFor { shadowOf(splash).peekNextStartedActivity() != null }
      // With no current user, the splash screen goes on to GetStartedActivity.
      assertEquals(GetStartedActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
  }

  /**
   * Reads the CompoundButton with id sw inside the row with the given id.
   */
  private fun switchOf(a: Activity, row: Int) = a.findViewById<View>(row).findViewById<CompoundButton>(R.id.sw)

  @Test
  fun aRefusedPrivateChangeSettlesAfterOneCallAndOnlyThePrivateRowHasASwitch() {
    AppStart("logged-in").use { app ->
      val account = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
      waitFor { find(account.window.decorView, "ann@example.com") != null }
      // The email and notification rows carry the same switch but keep it hidden.
      assertFalse(switchOf(account, R.id.tv_email).isShown)
      assertFalse(switchOf(account, R.id.tv_notification_setting).isShown)
      switchOf(account, R.id.tv_keep_activity_private).performClick()
      waitFor { app.server.calls("becomePrivate").isNotEmpty() }
      // One more second before counting lets any repeated call show up, so the assertion proves
      // the change stopped after a single call.
      Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle()
      assertEquals(listOf(mapOf("becomePrivate" to true)), app.server.calls("becomePrivate"))
      // The switch ends unchecked, as the refused change leaves it.
      assertFalse(switchOf(account, R.id.tv_keep_activity_private).isChecked)
    }
  }

  /** Taps the row showing [text] and opens the screen it starts. */
  private fun open(from: Activity, text: String): Activity {
    click(from.window.decorView, text)
    val next = shadowOf(from).nextStartedActivity
    // Loads the class named by the started intent and builds it with that intent; asSubclass
    // throws if the class is not an Activity.
    return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
  }

  @Test
  fun workoutSettingsTakeRestTimesAndASkillLevelAndOpenThePersonalizedIntervals() {
    AppStart("logged-in").use { app ->
      app.server.answer("getSkillLevels", listOf("Novice", "Beginner", "Intermediate").mapIndexed { key, name ->
        mapOf("name" to name, "description" to "$name swimmer", "exampleWorkoutImageUrl" to "", "key" to key, "goals" to emptyList<String>()) })
      app.server.answer("updateUser", true)
      val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
      val workout = open(settings, settings.getString(R.string.workout_settings))
      // The texts a row shows after its title (the first row with that title: the swim one).
      fun value(title: Int) = app.texts(find(workout.window.decorView, workout.getString(title))!!.parent as View).drop(1)
      // The skill level row is expected to read "3" once the user has loaded.
      waitFor { value(R.string.skill_level) == listOf("3") }
      // Each pair names a rest-time row and the option to pick in the dialog that row opens.
      for ((row, option) in listOf(R.string.rest_time_between_sets to "0:30", R.string.rest_time_between_set_group to "1:00")) {
        click(workout.window.decorView, workout.getString(row))
        click(ShadowDialog.getLatestDialog().window!!.decorView, option)
      }
      assertEquals(listOf("0:30"), value(R.string.rest_time_between_sets))
      assertEquals(listOf("1:00"), value(R.string.rest_time_between_set_group))
      // These two rows show no value text after their title.
      assertEquals(emptyList<String>(), value(R.string.personalized_interval))
      assertEquals(emptyList<String>(), value(R.string.preferred_pool_length))

      val levels = open(workout, workout.getString(R.string.skill_level))
      waitFor { find(levels.window.decorView, "Beginner") != null }
      click(levels.window.decorView, "Beginner")
      waitFor { app.server.calls("updateUser").isNotEmpty() }
      // Picking Beginner sends its key 1 as the user's skillLevel, and the user map holds nothing
      // else.
      assertEquals(mapOf("skillLevel" to 1), app.server.calls("updateUser").single()["user"])

      val intervals = open(workout, workout.getString(R.string.personalized_interval)) as AppCompatActivity
      assertEquals(workout.getString(R.string.personalized_interval), intervals.supportActionBar!!.title)
    }
  }

  @Test
  fun thePersonalizedIntervalsEndTheirSpinnerWhenTheUserFailsToLoad() {
    AppStart("logged-in").use { app ->
      // The server no longer knows the session's user.
      app.server.answer("getCurrentUser", null)
      // DIActivity is opened directly; the progress bar must still end GONE after the null answer
      // for the user.
      val intervals = Robolectric.buildActivity(DIActivity::class.java).setup().get()
      waitFor { intervals.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }
  }

  @Test
  fun devicesShowTheServersLinksAndUnlinkingGarminCallsIt() {
    AppStart("logged-in").use { app ->
      app.server.answer("getGarminToken", "garmin-token")
      app.server.answer("unauthorizeGarmin", true)
      val devices = Robolectric.buildActivity(DevicesAndIntegrationsActivity::class.java).setup().get()
      waitFor { switchOf(devices, R.id.tv_garmin_sync).isChecked }
      assertFalse(switchOf(devices, R.id.tv_strava_sync).isChecked)
      assertFalse(switchOf(devices, R.id.tv_google_fit).isChecked)
      // Clicking the checked switch unlinks: the test waits for the unauthorizeGarmin call, then
      // for the switch to turn off.
      switchOf(devices, R.id.tv_garmin_sync).performClick()
      waitFor { app.server.calls("unauthorizeGarmin").isNotEmpty() }
      waitFor { !switchOf(devices, R.id.tv_garmin_sync).isChecked }

      app.server.answer("authorizeGarmin", true)
      switchOf(devices, R.id.tv_garmin_sync).performClick()
      // Clicking the unchecked switch opens the dialog tagged oauth_dialog, and the redirect
      // carries code g2 in its query.
      redirect(app, devices, "oauth_dialog", "https://swimapp.example?code=g2")
      app.waitUntil("linked again") { switchOf(devices, R.id.tv_garmin_sync).isChecked }
      assertEquals("g2", app.server.calls("authorizeGarmin").single()["code"])
    }
  }

  /**
   * Depth-first search that returns the first WebView in child order, or null.
   */
  private fun webView(v: View): WebView? = v as? WebView
    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

  /** Waits for the provider's page in the authorization dialog under [tag], then has the provider send it to [url]. */
  private fun redirect(app: AppStart, a: Activity, tag: String, url: String) {
    // Looks up a framework DialogFragment by tag and yields the WebView in its dialog only while
    // that dialog is showing; the lambda runs afresh on each call, so it finds a dialog shown
    // later.
    val page = { (a.fragmentManager.findFragmentByTag(tag) as? android.app.DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView?.let(::webView) }
    app.waitUntil("the authorization page shows") { page() != null }
    // Calls the page's WebViewClient as if the page navigated to url, which hands the provider's
    // answer back to the screen.
    shadowOf(page()).webViewClient.shouldOverrideUrlLoading(page(), url)
  }

  @Test
  fun aRefusedStravaAuthorizationUnlinksNothingAndTheNextOneSendsItsOwnCode() {
    AppStart("logged-in").use { app ->
      app.server.answer("getGarminToken", "")
      app.server.answer("authorizeStrava", true)
      val devices = Robolectric.buildActivity(DevicesAndIntegrationsActivity::class.java).setup().get()
      val strava = switchOf(devices, R.id.tv_strava_sync)
      strava.performClick()
      // The first redirect carries an error instead of a code.
      redirect(app, devices, "auth_fragment", "https://swimapp.example/applink?error=access_denied")
      app.waitUntil("refused") { !strava.isChecked }
      strava.performClick()
      redirect(app, devices, "auth_fragment", "https://swimapp.example/applink?code=s2")
      app.waitUntil("linked") { app.server.calls("authorizeStrava").isNotEmpty() }
      // single shows that the refused attempt sent no authorizeStrava call and that the second
      // attempt sent its own code, s2.
      assertEquals("s2", app.server.calls("authorizeStrava").single()["code"])
      assertTrue(strava.isChecked)
      // The refusal unlinked nothing either.
      assertTrue(app.server.calls("unauthorizeStrava").isEmpty())
    }
  }

  @Test
  fun aPairedWatchIsListedChosenAndGetsTheWorkoutItAsksForFromTheWorkoutScreen() {
    // One paired device is given as an id and a name after a colon; the chooser is expected to
    // list the name and the id with an "id-" prefix.
    System.setProperty("connectiq.devices", "3951728103:Forerunner 265")
    try {
      AppStart("logged-in").use { app ->
        app.server.answer("getGarminToken", "")
        app.server.answer("updateWorkout_v4", "W9")
        app.server.answer("loadWorkout_v4", mapOf("objectId" to "W1", "title" to "Sprint day", "poolLength" to 25,
          "setGroups" to listOf(mapOf("title" to "Main set", "sets" to listOf(mapOf("distance" to 100.0, "stroke" to 0, "interval" to 120))))))
        // The test plays the watch through this instance, reading what was sent to it and feeding
        // it messages through receive.
        val watch = ConnectIQ.getInstance(RuntimeEnvironment.getApplication(), ConnectIQ.IQConnectType.WIRELESS)
        val devices = Robolectric.buildActivity(DevicesAndIntegrationsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(devices.window.decorView, devices.getString(R.string.choose_garmin_device))
        val chooser = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(listOf("Forerunner 265", "id-3951728103").all { it in app.texts(chooser) })
        click(chooser, devices.getString(R.string.pair))
        // lastOrNull, because nothing may have been sent when the wait starts; the first message
        // to the chosen watch is expected to be of type session.
        app.waitUntil("the session goes to the chosen watch") { (watch.sent.lastOrNull()?.message as? Map<*, *>)?.get("type") == "session" }
        assertEquals(3951728103L, watch.sent.last().device.deviceIdentifier)

        var workout: Workout? = null
        // Loads W1 through the app's workout api; onError does nothing, so a failed load shows up
        // as the wait below timing out.
        PresenterFactory.getWorkoutApi().loadWorkout("W1", PoolCourse.SCM, object : Receiver<Workout, Void> {
          override fun onSuccess(success: Workout) { workout = success }
          override fun onError(error: Void?) {}
        })
        app.waitUntil("workout loaded") { workout != null }
        app.start(Intent(devices, WorkoutActivity::class.java).putExtra(WorkoutActivity.WORKOUT, workout))
        app.waitUntil("sets shown") { "Main set" in app.visibleTexts() }
        // The watch asks for the workout, sending request_workout from the paired device's id.
        watch.receive(3951728103L, listOf("request_workout"))
        app.waitUntil("the workout reaches the watch") { (watch.sent.last().message as Map<*, *>)["type"] == "workout" }
        assertEquals(3951728103L, watch.sent.last().device.deviceIdentifier)
        // The workout travels as a JSON string under "workout"; its first set group must carry the
        // title and set from the loadWorkout_v4 answer.
        val sets = JSONObject((watch.sent.last().message as Map<*, *>)["workout"] as String).getJSONArray("setGroups").getJSONObject(0)
        assertEquals("Main set", sets.getString("title"))
        assertEquals(100.0, sets.getJSONArray("sets").getJSONObject(0).getDouble("distance"), 0.0)
      }
    } finally {
      System.clearProperty("connectiq.devices")
    }
  }

  @Test
  fun addedPreferredPoolsAreListed() {
    AppStart("logged-in").use { app ->
      app.server.answer("updatePreferredPools", true)
      val pools = Robolectric.buildActivity(MyPoolWorkoutSettingsActivity::class.java).setup().get()
      val list = pools.findViewById<RecyclerView>(R.id.rvMyPools)
      val loaded = { pools.findViewById<View>(R.id.progressBar).visibility == View.GONE }
      // Posts one pool and checks both the post and the reloaded list; held is the full list the
      // server should hold afterwards.
      fun add(length: String, held: List<Map<String, Any>>) {
        waitFor(loaded)
        // The server holds the posted pools; the screen reloads them from it.
        app.server.answer("getCurrentUser", mapOf("userId" to "U1", "username" to "ann@example.com", "preferredPools" to held))
        val addPool = find(pools.window.decorView, pools.getString(R.string.add_pool))!!
        assertTrue(addPool.isShown)
        addPool.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add button shows a bottom sheet fragment found by its tag; requireDialog throws if
        // the fragment has no dialog.
        val sheet = (pools.supportFragmentManager.findFragmentByTag("PoolSelectBottomSheet") as DialogFragment).requireDialog()
        sheet.findViewById<EditText>(R.id.etPoolLength).setText(length)
        sheet.findViewById<View>(R.id.btnDone).performClick()
        // The row count must equal held.size once loading ends, as the reload through
        // getCurrentUser produces it.
        waitFor { loaded() && list.childCount == held.size }
        // The last post carries every held pool, not only the new one, so the second add sends
        // both.
        assertEquals(held, app.server.calls("updatePreferredPools").last()["preferredPools"])
      }
      val pool25 = mapOf("length" to 25, "unit" to 0, "isDefault" to false)
      add("25", listOf(pool25))
      add("50", listOf(pool25, mapOf("length" to 50, "unit" to 0, "isDefault" to false)))
      // Each row's length text begins with the length as a Double, 25.0 and then 50.0, before a
      // space.
      assertEquals(listOf("25.0", "50.0"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPoolLength).text.split(" ")[0] })
      // Deleting both: the server then holds none, and no row is left.
      for (held in listOf(listOf(mapOf("length" to 50, "unit" to 0, "isDefault" to false)), emptyList())) {
        app.server.answer("getCurrentUser", mapOf("userId" to "U1", "username" to "ann@example.com", "preferredPools" to held))
        // Each round deletes the first row; the server's next answer already holds what should
        // remain.
        list.getChildAt(0).findViewById<View>(R.id.tvDelete).performClick()
        waitFor { loaded() && list.childCount == held.size }
      }
    }
  }

  /** Opens the video list and taps the premium video; returns the screen it starts. */
  private fun tapVideo(app: AppStart): String {
    // Counting the calls before opening the list makes the wait below require a status check made
    // by this screen.
    val checks = app.server.calls("getSubscriptionStatus_v4").size
    val list = Robolectric.buildActivity(VideoListActivity::class.java).setup().get()
    waitFor { app.server.calls("getSubscriptionStatus_v4").size > checks && find(list.window.decorView, "Flip turns") != null }
    // Extra time after the list shows, before the premium video is tapped.
    Thread.sleep(300)
    click(list.window.decorView, "Flip turns")
    waitFor { shadowOf(list).peekNextStartedActivity() != null }
    return shadowOf(list).nextStartedActivity.component!!.className
  }

  @Test
  fun anUnpaidUserSeesTheUpsellAndAPurchaseUnlocksTheVideo() {
    AppStart("logged-in").use { app ->
      app.server.answer("getSubscriptionStatus_v4", mapOf("status" to "inactive"))
      app.server.answer("loadVideos_v4", mapOf("videos" to listOf(mapOf("videoUrl" to "https://video.example/v1.mp4", "title" to "Flip turns", "isPremium" to true, "tags" to listOf("turns")))))
      app.server.answer("setPremiumLevel", mapOf("level" to 1))
      app.server.answer("updateGoogleSubscription", true)
      assertEquals(UpsellActivity2::class.java.name, tapVideo(app))

      val upsell = Robolectric.buildActivity(UpsellActivity2::class.java).setup().get()
      // Waits until the monthly price text reads $9.99.
      waitFor { upsell.findViewById<TextView>(R.id.tvMonthlyPrice).text.toString() == "\$9.99" }
      click(upsell.window.decorView, upsell.getString(R.string.subscribe_now))
      // With no purchase set, subscribing gets half a second to run; no setPremiumLevel call
      // follows and the video still leads to the upsell.
      Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
      assertTrue(app.server.calls("setPremiumLevel").isEmpty())
      assertEquals(UpsellActivity2::class.java.name, tapVideo(app))

      // The billing client will report this one purchase, and the finally block clears it so later
      // tests start with none.
      BillingClient.setPurchasesForTest(listOf(Purchase("""{"productId":"com_aldatra_elite_coach_yearly_v2_android","purchaseTime":1000}""")))
      try {
        click(upsell.window.decorView, upsell.getString(R.string.subscribe_now))
        waitFor { shadowOf(upsell).peekNextStartedActivity() != null }
        assertEquals(MainTabbedActivity::class.java.name, shadowOf(upsell).nextStartedActivity.component!!.className)
        // Exactly one setPremiumLevel call follows the purchase, and the video now opens the
        // player even though the status answer still says inactive.
        assertEquals(1, app.server.calls("setPremiumLevel").size)
        assertEquals(MediaPlayerActivity::class.java.name, tapVideo(app))
      } finally {
        BillingClient.setPurchasesForTest(emptyList())
      }
    }
  }
}
