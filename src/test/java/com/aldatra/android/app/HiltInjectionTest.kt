package com.aldatra.android.app

import android.os.Looper
import com.aldatra.android.app.activity.onboarding.SwimSetupGoalsActivity
import com.aldatra.android.app.view.ProfileSummaryView
import com.aldatra.stub.server.ParseStandInServer
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Android creates AldaTraApplication from the manifest; its onCreate runs whole and Hilt injects the entry points. */
@RunWith(RobolectricTestRunner::class)
class HiltInjectionTest {
    companion object {
        private val server = ParseStandInServer()
        @BeforeClass @JvmStatic fun startServer() { server.start() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @Test
    fun applicationStartsAndEntryPointsGetTheirFieldsFromTheComponent() {
        assertTrue(RuntimeEnvironment.getApplication() is AldaTraApplication)
        // onCreate handed the messaging token to the Parse installation, which reaches the server
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, running the main looper every 50 ms, until some saved
        // installation has a deviceToken.
        while (server.objects("_Installation").none { it["deviceToken"] != null } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        // single() also requires that exactly one installation was saved.
        assertNotNull(server.objects("_Installation").single()["deviceToken"])

        val activity = Robolectric.buildActivity(SwimSetupGoalsActivity::class.java).create().get()
        assertNotNull(activity.swimGoalsViewModel)
        val a = ProfileSummaryView(activity)
        val b = ProfileSummaryView(activity)
        // assertSame compares identity, so it passes only when the component hands both views the
        // same instance.
        assertSame(a.helpDeskInitializationStateProvider, b.helpDeskInitializationStateProvider)
    }
}
