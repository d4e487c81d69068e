/*
 * Callback that reports which skill level was chosen, identified by its index.
 */
package com.aldatra.android.app.activity.settings.viewmodel

interface SkillLevelSelectionListener {
    fun onSkillLevelSelected(index: Int)
}
