/*
 * Drives the people screen for a signed-in user. Each test first registers the server's answers.
 * It then builds FollowingActivity with an intent that picks the tab, and polls with settleUntil
 * until the expected text shows. Assertions check the pager page, the shown rows and the calls the
 * server recorded by name, such as the search text and the followed user's id. The shared start is
 * closed after every test.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.entity.NotificationLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** People: followers and following tabs, a search, a follow; and the "follow" push link. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart("logged-in")

    @After
    fun close() = start.close()

    /**
     * The built activity is always FollowingActivity, whatever the intent targets, so only the
     * intent's extras decide what it shows.
     */
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(FollowingActivity::class.java, intent).setup().get()

    @Test
    fun followingTabThenASearchAndAFollowReachTheServer() {
        start.server.answer("loadFollowing", listOf(mapOf("id" to "UI2", "firstName" to "Bo", "lastName" to "Kent")))
        start.server.answer("searchUsers", listOf(mapOf("id" to "UI3", "displayName" to "cyswims")))
        start.server.answer("follow", true)
        // The FOLLOWING extra opens the second page, which is why pager item 1 is expected below.
        val screen = open(Intent(app, FollowingActivity::class.java).putExtra("tab", FollowingActivity.FollowingSelection.FOLLOWING))
        start.settleUntil { "Bo Kent" in start.texts(screen.window.decorView) }
        assertTrue("Bo Kent" in start.texts(screen.window.decorView))
        assertEquals(1, screen.findViewById<ViewPager>(R.id.pager).currentItem)

        // Setting the text alone sends nothing. The search starts from the IME search action.
        screen.findViewById<EditText>(R.id.etSearch).apply { setText("cy") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = screen.findViewById<RecyclerView>(R.id.rvSearchResults)
        start.settleUntil { results.isShown && results.childCount == 1 }
        assertEquals("cy", start.server.calls("searchUsers").single()["searchText"])
        // The filtered list has one entry only if exactly one shown text equals the result's name.
        assertEquals(listOf("cyswims"), start.texts(results).filter { it == "cyswims" })

        results.getChildAt(0).findViewById<View>(R.id.ivFollow).performClick()
        start.settleUntil { results.getChildAt(0).findViewById<View>(R.id.ivFollowed).isShown }
        // UI3 is the id that the searchUsers answer gave this row, so the follow goes to the user
        // who was found.
        assertEquals("UI3", start.server.calls("follow").single()["userId"])
        assertTrue(results.getChildAt(0).findViewById<View>(R.id.ivFollowed).isShown)
    }

    @Test
    fun aFollowPushLinkOpensTheFollowersTab() {
        start.server.answer("loadFollowers", listOf(mapOf("id" to "UI4", "firstName" to "Dee")))
        // The link must resolve to a location, or the !! fails the test before any screen opens.
        val link = NotificationLink.processLink("https://app.example/applink?feature=follow")
        val screen = open(NotificationLink.createIntent(app, link.location!!))
        start.settleUntil { "Dee" in start.texts(screen.window.decorView) }
        // A follow link opens the followers page (item 0), unlike the FOLLOWING extra in the other
        // test.
        assertEquals(0, screen.findViewById<ViewPager>(R.id.pager).currentItem)
        assertTrue("Dee" in start.texts(screen.window.decorView))
        assertEquals(1, start.server.calls("loadFollowers").size)
    }
}
