package com.aldatra.android.app.settings

/**
 * Holds the title and description text for one skill-level row.
 */
data class SkillLevelModel(val title: String, val description: String)
