/*
 * Exercises workout PDF export end to end under Robolectric. The first test feeds cloud-shaped set
 * groups through SetGroupCloudTransformer into a Workout and asks MSPPdfGenerator for a PDF. Once
 * the listener fires, it checks the cached file's bytes for a well-formed PDF structure and for
 * the set texts. The second test drives the app from the saved-workouts list, through the workout
 * screen's open-PDF menu item, into PdfActivity, and checks that a page image is shown.
 */
package com.aldatra.android.app.workout

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.ImageView
import com.aldatra.android.app.AppStart
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.PdfActivity
import com.aldatra.android.app.activity.SavedWorkoutsActivity
import com.aldatra.data.entity.Workout
import com.aldatra.data.entity.set_group.SetGroupCloudTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WorkoutPdfTest {

    @Test
    fun exportedPdfIsAValidDocumentHoldingTheWorkoutSets() {
        val workout = Workout().apply {
            title = "Test swim"
            poolLength = 25.0
            setGroups = listOf(
                mapOf("title" to "Warm up", "sets" to listOf(mapOf("distance" to 400.0, "stroke" to 0, "interval" to 360))),
                mapOf("title" to "Main set", "reps" to 2L,
                    "sets" to listOf(mapOf("distance" to 150.0, "stroke" to 1, "interval" to 150, "reps" to 3L)))
            ).mapIndexed { i, g -> SetGroupCloudTransformer(i).transformFrom(g) }
        }
        // Set by the listener on the main looper. The loop below polls it, idling the looper every
        // 20 ms for at most 30 seconds, so a listener that never fires fails the assertion instead
        // of hanging the test.
        var generated = false
        MSPPdfGenerator(RuntimeEnvironment.getApplication()).generate(workout,
            object : MSPPdfGenerator.WorkoutPdfGeneratorListener {
                override fun onWorkoutPdfGenerated() { generated = true }
            })
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30)
        while (!generated && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(getMainLooper()).idle()
        }
        assertTrue(generated)

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "pdf/saved_pdf.pdf")
        // ISO-8859-1 maps each byte to exactly one char, so string indexes equal byte offsets and
        // the startxref value can be checked with substring.
        val pdf = String(file.readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-1.4\n") && pdf.endsWith("%%EOF\n"))
        // The startxref offset points at the cross-reference table.
        val xref = pdf.substringAfter("startxref\n").trim().substringBefore("\n").toInt()
        assertEquals("xref", pdf.substring(xref, xref + 4))
        // Expects the warm-up set, which has no reps, to print as 1 X 400 and the main set's three
        // reps as 3 X 150; the text passed as the message names whichever string is missing.
        for (text in listOf("Warm up", "Main set", "1 X 400", "3 X 150")) assertTrue(text, pdf.contains(text))
    }

    @Test
    fun aSavedWorkoutsPdfOpensAndShowsItsPage() {
        AppStart("logged-in").use { app ->
            app.start(Intent(RuntimeEnvironment.getApplication(), SavedWorkoutsActivity::class.java))
            app.waitUntil("saved list") { "Sprint Ladder" in app.visibleTexts() }
            app.tap("Sprint Ladder")
            app.follow(WorkoutActivity::class.java)
            app.waitUntil("workout shown") { "Sprint Ladder" in app.visibleTexts() }
            shadowOf(app.activity).clickMenuItem(R.id.action_open_pdf)
            app.follow(PdfActivity::class.java)
            val page = (app.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
            // An intrinsic width above zero means a page image with a real size was set on the
            // view, not just an empty ImageView.
            assertTrue(page.childCount > 0 && (page.getChildAt(0) as ImageView).drawable.intrinsicWidth > 0)
        }
    }
}
