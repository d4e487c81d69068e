/*
 * Contract for choosing a training focus that routes to swim, dryland or combined setup.
 */
package com.aldatra.android.app.presentation

interface SetupFocusPresentation {
    fun navigateToSwimSetup()
    fun navigateToDrylandSetup()
    fun navigateToBothSetup()
}
