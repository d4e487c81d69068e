/*
 * Same page reporting for AppCompatActivity: each onResume records the runtime subclass name.
 */
package com.aldatra.android.app.activity

import androidx.appcompat.app.AppCompatActivity

open class TrackedAppCompatActivity : AppCompatActivity() {

  override fun onResume() {
    super.onResume()
    val simpleName = javaClass.simpleName
    trackPage(this, simpleName)
  }
}
