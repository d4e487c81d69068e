/*
 * Drives the set-up screens of a newly signed-up account from start to end and checks what reaches
 * the server. A @Before step signs the user up, stores the server's answers and launches the app
 * through the shared AppStart. Each test then taps views by id and moves on with next, which waits
 * until the named activity is in front. The calls the server recorded are read back through
 * poolSent and userUpdates, so the assertions see exactly what the screens sent. AppStart is
 * closed after every test.
 */
package com.aldatra.android.app.activity.onboarding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Setup after sign-up, through its screens: swim level, pool (or a custom one), goals, main screen. */
@RunWith(RobolectricTestRunner::class)
class SetupJobTest {
    private val start = AppStart("logged-out")

    @After
    fun close() = start.close()

    /**
     * Always settles at least once, then keeps settling until done holds or 20 seconds pass. It
     * asserts nothing, so callers check the outcome themselves.
     */
    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do start.settle() while (!done() && System.currentTimeMillis() < end)
    }

    private fun tap(id: Int) = start.activity.findViewById<View>(id).performClick()

    /** A new account: the start finds it signed in and not yet set up. */
    @Before
    fun newAccount() {
        ParseUser().apply { username = "kim@example.com"; setPassword("secret7") }.signUp()
        // The answers are stored before launch, so the first screens already find them.
        start.server.answer("getCurrentUser", mapOf("userId" to "U7", "username" to "kim@example.com"))
        start.server.answer("getUserInfo", mapOf("userInfoId" to "UI7", "firstName" to "Kim"))
        start.server.answer("updateUser", true)
        start.server.answer("updatePreferredPools", true)
        // All three goals start unselected, so only the taps in the test select any.
        start.server.answer("getUserGoals", mapOf("userSwimGoals" to listOf(
            mapOf("id" to "g1", "title" to "Get fit", "selected" to false),
            mapOf("id" to "g2", "title" to "Swim faster", "selected" to false),
            mapOf("id" to "g3", "title" to "Learn strokes", "selected" to false))))
        start.launch()
    }

    /**
     * A screen is identified by its activity's simple class name alone. If that screen is not in
     * front after 20 seconds, the assert fails and reports the name that is in front.
     */
    private fun next(screen: String) {
        tap(R.id.cvNextButton)
        settleUntil { start.activity.javaClass.simpleName == screen }
        assertEquals(screen, start.activity.javaClass.simpleName)
    }

    /**
     * single() fails unless exactly one pool update was sent.
     */
    private fun poolSent() = start.server.calls("updatePreferredPools").single()["preferredPools"]
    private fun userUpdates() = start.server.calls("updateUser").map { it["user"] }

    @Test
    fun levelPoolAndTwoGoalsReachTheServerAndTheMainScreenOpens() {
        tap(R.id.tvIntermediate)
        next("PoolSetupActivity")
        tap(R.id.tv25m)
        next("SwimSetupGoalsActivity")
        val goals = start.activity.findViewById<RecyclerView>(R.id.rvSwimGoalsSelected)
        // Only rows the RecyclerView has laid out are searched, and single fails if no row, or
        // more than one row, carries the title.
        fun add(title: String) {
            val row = (0 until goals.childCount).map { goals.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.tvGoalTitle).text == title }
            row.findViewById<View>(R.id.ivAddRemove).performClick()
            start.settle()
        }
        // Adding "Swim faster" before "Get fit" is what makes the goals go out as g2 and then g1.
        add("Swim faster")
        add("Get fit")
        // The goals call fails at first: the code's toast shows, on the main thread as on a device.
        tap(R.id.cvNextButton)
        settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Setting Ranked Goals Failed", ShadowToast.getTextOfLatestToast())
        // Once an answer is stored, the same next button gets past the goals screen.
        start.server.answer("setUserGoals", true)
        next("MainTabbedActivity")

        // The main screen then stamps the trial start, which is no user field.
        assertEquals(listOf(mapOf("skillLevel" to 2), mapOf("customPoolDistance" to 25, "customPoolUnits" to 1)), userUpdates().take(2))
        assertEquals(listOf(mapOf("length" to 25, "unit" to 1, "isDefault" to true)), poolSent())
        assertEquals(listOf("g2", "g1"), start.server.calls("setUserGoals").last()["goals[]"])
    }

    /**
     * Opens the custom-pool bottom sheet, fills in its length and unit, and confirms. The settle
     * after the tap lets the sheet's fragment be added before it is looked up by tag. If the sheet
     * is missing, the cast or requireDialog throws.
     */
    private fun customPool(length: String, yards: Boolean) {
        tap(R.id.tvOther)
        start.settle()
        val sheet = ((start.activity as FragmentActivity).supportFragmentManager
            .findFragmentByTag("PoolSelectBottomSheet") as DialogFragment).requireDialog()
        sheet.findViewById<EditText>(R.id.etPoolLength).setText(length)
        sheet.findViewById<View>(if (yards) R.id.rbYards else R.id.rbMeters).performClick()
        sheet.findViewById<View>(R.id.btnDone).performClick()
        start.settle()
    }

    @Test
    fun aCustomLengthComesFromTheSheet() {
        // No level is tapped in this test before moving on.
        next("PoolSetupActivity")
        // A length of 33.3 in yards comes back as unit 0 in both server calls and as the label
        // 33.3yd.
        customPool("33.3", yards = true)
        assertEquals("33.3yd", start.activity.findViewById<TextView>(R.id.tvOther).text)
        next("SwimSetupGoalsActivity")
        assertEquals(listOf(mapOf("length" to 33.3, "unit" to 0, "isDefault" to true)), poolSent())
        assertEquals(mapOf("customPoolDistance" to 33.3, "customPoolUnits" to 0), userUpdates().last())
    }

    @Test
    fun anEmptyCustomLengthIsTakenAs25() {
        next("PoolSetupActivity")
        // The length field is left empty with meters chosen, and the pool sent matches the 25 m
        // preset of the first test, with unit 1.
        customPool("", yards = false)
        next("SwimSetupGoalsActivity")
        assertEquals(listOf(mapOf("length" to 25, "unit" to 1, "isDefault" to true)), poolSent())
    }
}
