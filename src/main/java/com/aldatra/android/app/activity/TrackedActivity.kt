/*
 * Reports each resume of a plain Activity as a page, named by its runtime class.
 */
package com.aldatra.android.app.activity

import android.app.Activity

open class TrackedActivity : Activity() {

  override fun onResume() {
    super.onResume()
    val simpleName = javaClass.simpleName
    trackPage(this, simpleName)
  }
}
