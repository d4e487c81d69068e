/*
 * Dagger members injector that fills ProfileSummaryView's helpDeskInitializationStateProvider
 * field from a Provider. injectMembers asks the Provider for a value on each call and hands it to
 * the static setter, which can also be called directly with a ready value.
 */
package com.aldatra.android.app.view;

import com.aldatra.android.app.help.HelpDeskInitializationStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileSummaryView_MembersInjector implements MembersInjector<ProfileSummaryView> {
  private final Provider<HelpDeskInitializationStateProvider> helpDeskInitializationStateProvider;

  public ProfileSummaryView_MembersInjector(
      Provider<HelpDeskInitializationStateProvider> helpDeskInitializationStateProvider) {
    this.helpDeskInitializationStateProvider = helpDeskInitializationStateProvider;
  }

  public static MembersInjector<ProfileSummaryView> create(
      Provider<HelpDeskInitializationStateProvider> helpDeskInitializationStateProvider) {
    return new ProfileSummaryView_MembersInjector(helpDeskInitializationStateProvider);
  }

  @Override
  public void injectMembers(ProfileSummaryView instance) {
    injectHelpDeskInitializationStateProvider(instance, helpDeskInitializationStateProvider.get());
  }

  public static void injectHelpDeskInitializationStateProvider(ProfileSummaryView instance,
      HelpDeskInitializationStateProvider helpDeskInitializationStateProvider) {
    // Writes the field directly, so it must be visible at package level or wider in
    // ProfileSummaryView.
    instance.helpDeskInitializationStateProvider = helpDeskInitializationStateProvider;
  }
}
