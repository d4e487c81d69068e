/*
 * Declares the Dagger entry point through which a ProfileSummaryView receives its injected fields.
 */
package com.aldatra.android.app.view;

public interface ProfileSummaryView_GeneratedInjector {
  void injectProfileSummaryView(ProfileSummaryView profileSummaryView);
}
