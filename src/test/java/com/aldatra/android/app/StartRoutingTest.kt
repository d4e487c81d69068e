/*
 * Each test builds an AppStart from a seed, launches the launcher activity and lets settle follow
 * the screens it opens, then checks which screen or fragment it stops on. The use block closes the
 * screen and server afterwards.
 */
package com.aldatra.android.app

import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.activity.onboarding.GetStartedActivity
import com.aldatra.android.app.activity.onboarding.SwimSetupActivity
import com.aldatra.android.app.fragment.FeedFragment
import com.aldatra.android.app.fragment.ProfileFragment
import com.aldatra.android.app.fragment.WorkoutsFragment
import com.aldatra.data.api.PreferenceApiDefault
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: the splash asks the server who is signed in and routes to the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {

  @Test
  fun nobodySignedInGetsTheGetStartedScreen() {
    AppStart("logged-out").use { assertEquals(GetStartedActivity::class.java, it.launch().javaClass) }
  }

  @Test
  fun signedInUserWithoutSetupGoesToSetup() {
    AppStart("logged-in").use {
      // Stored after AppStart has seeded the preferences and before launch, so this false flag
      // overrides whatever the seed set for this run.
      PreferenceApiDefault(RuntimeEnvironment.getApplication()).storeBool("ui_setup_UI1", false)
      assertEquals(SwimSetupActivity::class.java, it.launch().javaClass)
    }
  }

  @Test
  fun signedInUserSeesWorkoutsThenFeedThenOwnProfile() {
    AppStart("logged-in").use { app ->
      val main = app.launch() as MainTabbedActivity
      val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
      assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContent) is WorkoutsFragment)
      // Setting selectedItemId runs the navigation listener as a tap would; settle then lets the
      // fragment transaction commit before mainContent is read.
      tabs.selectedItemId = R.id.nav_feed
      app.settle()
      assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContent) is FeedFragment)
      tabs.selectedItemId = R.id.nav_profile
      app.settle()
      assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainContent) is ProfileFragment)
      // The visible texts serve as the failure message, so a miss shows what the profile screen
      // held.
      assertTrue(app.visibleTexts().toString(), "Ann Lee" in app.visibleTexts())
    }
  }
}
