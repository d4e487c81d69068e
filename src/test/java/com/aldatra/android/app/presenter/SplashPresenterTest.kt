/*
 * Checks where the splash presenter sends the user in three states, one after another, against the
 * same server and Api. The states are: no current user, a user whose profile has not been set up,
 * and the same user once the set-up flag is stored. route runs a fresh presenter each time and
 * returns the route it chose.
 */
package com.aldatra.android.app.presenter

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.aldatra.android.app.presentation.SplashPresentation
import com.aldatra.data.Api
import com.aldatra.stub.server.ParseStandInServer
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashPresenterTest {

  private val routes = mutableListOf<String>()
  private val screen = object : SplashPresentation {
    override fun navigateToSetUp() { routes += "setup" }
    override fun navigateToMainContent() { routes += "main" }
    override fun navigateToLogin() { routes += "login" }
  }

  /**
   * Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper until a new
   * route is recorded. If none arrives, it returns the previous last route, so the equality check
   * fails instead; with no routes at all, last() throws.
   */
  private fun route(api: Api): String {
    val before = routes.size
    SplashPresenter(api).onCreateView(screen)
    for (i in 0 until 200) {
      shadowOf(Looper.getMainLooper()).idle()
      if (routes.size > before) break
      Thread.sleep(25)
    }
    return routes.last()
  }

  @Test
  fun routesToLoginSetUpOrMainByWhatTheServerSaysOfTheUser() {
    val server = ParseStandInServer().start()
    try {
      val app = RuntimeEnvironment.getApplication()
      // Api binds its in-process analytics service, as Android would from the manifest.
      @Suppress("UNCHECKED_CAST")
      val analytics = Class.forName("com.aldatra.data.api.BatchAnalyticsService") as Class<Service>
      shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, analytics),
        Robolectric.buildService(analytics).create().get().onBind(Intent(app, analytics)))
      val api = Api(app, Api.DeviceType.MOBILE, false)
      // The server knows no current user: the load fails.
      assertEquals("login", route(api))

      val user = ParseUser()
      user.username = "ann"
      user.setPassword("secret")
      user.signUp()
      server.answer("getCurrentUser", mapOf("userId" to user.objectId, "username" to "ann"))
      server.answer("getUserInfo", mapOf("userInfoId" to "ui1", "firstName" to "Ann"))
      // A profile that has not been through set-up yet.
      assertEquals("setup", route(api))

      // The preference key is built from the userInfoId answered above, "ui1".
      api.preferenceApi.storeBool("ui_setup_ui1", true)
      assertEquals("main", route(api))
    } finally {
      server.stop()
    }
  }
}
