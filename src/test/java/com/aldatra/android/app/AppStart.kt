package com.aldatra.android.app

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatra.data.api.PreferenceApiDefault
import com.aldatra.stub.server.ParseStandInServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.io.File

/**
 * Starts the app as Android does, inside a Robolectric test: the Application from the manifest
 * (Robolectric has created it), then the manifest's launcher activity, against the stand-in server
 * seeded from stubs/seed/<seed>.json. Its "device" part is what the phone already holds: a signed-in
 * user ("login") and stored settings ("preferences").
 */
class AppStart(seed: String) : Closeable {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Kotlin runs initializers and init blocks in declaration order, so the providers exist before
   * the server starts and before the seeding block below runs.
   */
  init {
    // Android creates the manifest's content providers (Picasso's gives Picasso.get() its context)
    // before the app starts; Robolectric does not.
    @Suppress("UNCHECKED_CAST")
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
      Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
  }

  /**
   * The port comes from the app's own parse_server_url, so a client configured from that URL
   * reaches this server with no other setup.
   */
  val server: ParseStandInServer = ParseStandInServer(Uri.parse(app.getString(R.string.parse_server_url)).port).start()
  private var controller: ActivityController<out Activity>? = null
  val activity: Activity get() = controller!!.get()

  init {
    val file = File("stubs/seed/$seed.json")
    file.inputStream().use { server.load(it) }
    // The seed must hold a device object, or this cast of null throws; login and preferences
    // inside it may each be absent, and preference values must be Booleans.
    val device = ObjectMapper().readValue(file, Map::class.java)["device"] as Map<*, *>
    ParseUser.logOut()
    (device["login"] as Map<*, *>?)?.let { ParseUser.logIn(it["username"] as String, it["password"] as String) }
    (device["preferences"] as Map<*, *>?)?.forEach { (k, v) -> PreferenceApiDefault(app).storeBool(k as String, v as Boolean) }
  }

  /** Starts the launcher activity and follows the screens it opens. */
  fun launch(): Activity {
    start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    return settle()
  }

  fun start(intent: Intent) {
    // Resolved through the manifest, so an activity it does not declare fails as on a device.
    val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
      ?: throw IllegalStateException("no activity in the manifest for $intent")
    // The previous screen is paused and stopped, and destroyed only when it is finishing, so a
    // screen left on the back stack stays alive, as on a device.
    controller?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
    controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent).setup()
  }

  /** Lets the main looper run and follows started activities until nothing happens for a second. */
  fun settle(): Activity {
    val looper = shadowOf(Looper.getMainLooper())
    val deadline = System.currentTimeMillis() + 30_000
    var quietSince = System.currentTimeMillis()
    // Ends after a full second with no looper work and no new activity, or at the 30-second
    // deadline; for example, a splash that starts its next screen at 0.3 s resets the quiet clock,
    // so the loop ends near 1.3 s if nothing else happens.
    while (System.currentTimeMillis() - quietSince < 1_000 && System.currentTimeMillis() < deadline) {
      if (!looper.isIdle) { looper.idle(); quietSince = System.currentTimeMillis() }
      // nextStartedActivity consumes the intent, so each started screen is followed once.
      shadowOf(activity).nextStartedActivity?.let { start(it); quietSince = System.currentTimeMillis() }
      Thread.sleep(20)
    }
    return activity
  }

  /** The texts a user sees now: the activity's shown text views, then an open dialog's. */
  fun visibleTexts(): List<String> =
    (texts(activity.window.decorView) + (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts) ?: emptyList()))
      .filter { it.isNotBlank() }

  /** The texts of the shown text views in v, top to bottom. */
  fun texts(v: View): List<String> = when {
    // A hidden view drops its whole subtree; children are read depth first, in child index order.
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
  }

  /** Runs the main looper until done() holds or 20 seconds pass. */
  fun settleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    // The do-while runs the looper at least once, even when done() already holds; reaching the
    // deadline is not a failure here, and waitUntil adds that check.
    do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (!done() && System.currentTimeMillis() < end)
  }

  /** settleUntil, then fails with what unless done() holds. */
  fun waitUntil(what: String, done: () -> Boolean) {
    settleUntil(done)
    assertTrue(what, done())
  }

  /** Waits for the screen the current one opens, checks which it is and starts it. */
  fun follow(screen: Class<*>) {
    val from = shadowOf(activity)
    // peek leaves the intent in place, so waiting does not consume it; the next line takes it.
    waitUntil("${screen.simpleName} opened") { from.peekNextStartedActivity() != null }
    val next = from.nextStartedActivity
    assertEquals(screen.name, next.component!!.className)
    start(next)
  }

  /** Taps the shown row that holds the text, as a user's finger does. */
  fun tap(text: String) {
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    // first throws when no matching view is shown; findViewsWithText matches by contained text, so
    // a longer label can match. The climb casts each parent to View and stops at the nearest
    // ancestor with a click listener.
    var row = found.first { it.isShown }
    while (!row.hasOnClickListeners()) row = row.parent as View
    row.performClick()
  }

  fun screenshot(file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }

  override fun close() {
    // The null-safe chain lets close run even when no screen was started; the current screen is
    // destroyed whatever its state, then the server stops.
    controller?.pause()?.stop()?.destroy()
    server.stop()
  }
}
