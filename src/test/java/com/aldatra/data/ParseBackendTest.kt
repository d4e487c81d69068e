/*
 * Checks that the Parse SDK, initialized against the app's configured server URL, can sign up, log
 * out and log in against ParseStandInServer. It also checks that DeviceUtils.callParseFunction
 * sends a cloud function's parameters and decodes the reply into ParseObjects, whose fields are
 * then read through ParseUtils.
 */
package com.aldatra.data

import android.net.Uri
import com.aldatra.android.app.R
import com.aldatra.stub.server.ParseStandInServer
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ParseBackendTest {

  @Test
  fun userSignsUpLogsInAndCallsACloudFunctionOnTheServer() {
    val app = RuntimeEnvironment.getApplication()
    val url = app.getString(R.string.parse_server_url)
    val server = ParseStandInServer(Uri.parse(url).port).start()
    try {
      Parse.initialize(Parse.Configuration.Builder(app)
        .applicationId(AppKeys.PARSE_APP_ID).clientKey(AppKeys.PARSE_CLIENT_KEY).server(url).build())

      val user = ParseUser()
      user.username = "ann"
      user.setPassword("secret")
      user.email = "ann@example.com"
      user.signUp()
      ParseUser.logOut()
      assertEquals(user.objectId, ParseUser.logIn("ann", "secret").objectId)

      // The __type Object encoding with a className is how Parse represents an object in a
      // function result, so the SDK decodes this map into a ParseObject.
      server.answer("getFeed", listOf(mapOf("__type" to "Object", "className" to "CompletedWorkout_v3",
        "objectId" to "cw1", "title" to "Sprints", "dateCompleted" to Date(86_400_000L))))
      val feed = DeviceUtils.callParseFunction<List<ParseObject>>("getFeed", mapOf("limit" to 20))

      assertEquals(listOf(mapOf("limit" to 20)), server.calls("getFeed"))
      assertEquals("cw1", feed[0].objectId)
      assertEquals("Sprints", ParseUtils.getString(feed[0], "title"))
      assertEquals(Date(86_400_000L), ParseUtils.getDate(feed[0], "dateCompleted"))
    } finally {
      // Runs even when an assertion fails, so the port is always released.
      server.stop()
    }
  }
}
