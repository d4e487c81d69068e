package com.aldatra.android.app

import com.aldatra.android.app.activity.onboarding.SwimSetupGoalsActivity
import com.aldatra.android.app.view.ProfileSummaryView
import com.aldatra.android.app.workout.WorkoutActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AldaTraApplication::class)
class HiltInjectionTest {
    @Test
    fun entryPointsGetTheirFieldsFromTheComponent() {
        assertTrue(AldaTraApplication.created)
        val activity = Robolectric.buildActivity(SwimSetupGoalsActivity::class.java).create().get()
        assertNotNull(activity.swimGoalsViewModel)
        val a = ProfileSummaryView(activity)
        val b = ProfileSummaryView(activity)
        assertSame(a.helpDeskInitializationStateProvider, b.helpDeskInitializationStateProvider)
        val w = Robolectric.buildActivity(WorkoutActivity::class.java).create().get()
        assertNotNull(w.garminEndpoint)
    }
}
