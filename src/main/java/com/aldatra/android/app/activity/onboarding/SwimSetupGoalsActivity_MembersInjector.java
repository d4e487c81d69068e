/*
 * Fills a SwimSetupGoalsActivity's view-model field through Dagger's MembersInjector contract,
 * taking the value from a Provider.
 */
package com.aldatra.android.app.activity.onboarding;

import com.aldatra.data.user.SwimGoalsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwimSetupGoalsActivity_MembersInjector implements MembersInjector<SwimSetupGoalsActivity> {
  private final Provider<SwimGoalsViewModel> swimGoalsViewModelProvider;

  public SwimSetupGoalsActivity_MembersInjector(
      Provider<SwimGoalsViewModel> swimGoalsViewModelProvider) {
    this.swimGoalsViewModelProvider = swimGoalsViewModelProvider;
  }

  public static MembersInjector<SwimSetupGoalsActivity> create(
      Provider<SwimGoalsViewModel> swimGoalsViewModelProvider) {
    return new SwimSetupGoalsActivity_MembersInjector(swimGoalsViewModelProvider);
  }

  @Override
  public void injectMembers(SwimSetupGoalsActivity instance) {
    // Each call asks the provider for a value, so whether instances are shared depends on the
    // provider's binding.
    injectSwimGoalsViewModel(instance, swimGoalsViewModelProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package rather than private.
   */
  public static void injectSwimGoalsViewModel(SwimSetupGoalsActivity instance,
      SwimGoalsViewModel swimGoalsViewModel) {
    instance.swimGoalsViewModel = swimGoalsViewModel;
  }
}
