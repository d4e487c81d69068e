/*
 * Declares the single method a component uses to inject a SwimSetupGoalsActivity.
 */
package com.aldatra.android.app.activity.onboarding;

public interface SwimSetupGoalsActivity_GeneratedInjector {
  void injectSwimSetupGoalsActivity(SwimSetupGoalsActivity swimSetupGoalsActivity);
}
