/*
 * One-method callback that the swim days sheet calls from onNextPressed in place of dismissing
 * itself.
 */
package com.aldatra.android.app.fragment.bottomsheet

/**
 * Host of the swim days sheet: told once the chosen days are saved.
 */
interface TrainingPlanListener {
    fun onDismissCallback()
}
