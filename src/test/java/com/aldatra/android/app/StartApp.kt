/*
 * Launches the app from the seed named by the property, saves a screenshot under target, and
 * prints the launched activity's class and its visible texts as START, SCREEN, TEXT and SCREENSHOT
 * lines.
 */
package com.aldatra.android.app

import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs only when -Dstart.seed names a seed in stubs/seed/ (logged-in,
 * logged-out); prints the screen that shows and saves target/start-<seed>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  @Test
  fun start() {
    val seed = System.getProperty("start.seed")
    // assumeTrue marks the test skipped, not failed, when the property is unset.
    assumeTrue("set -Dstart.seed=logged-in or logged-out", seed != null)
    AppStart(seed).use { app ->
      val activity = app.launch()
      val png = File("target/start-$seed.png")
      app.screenshot(png)
      println("START seed=$seed\nSCREEN ${activity.javaClass.name}")
      app.visibleTexts().forEach { println("TEXT $it") }
      println("SCREENSHOT ${png.absolutePath}")
    }
  }
}
