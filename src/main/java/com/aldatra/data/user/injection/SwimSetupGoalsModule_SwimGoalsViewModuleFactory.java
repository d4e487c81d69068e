/*
 * Turns the module's swimGoalsViewModule method into a Dagger Factory: get asks the injected
 * provider for a UserResource on each call and hands it to the static method, which calls the
 * module singleton.
 */
package com.aldatra.data.user.injection;

import com.aldatra.data.user.SwimGoalsViewModel;
import com.aldatra.data.user.UserResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwimSetupGoalsModule_SwimGoalsViewModuleFactory implements Factory<SwimGoalsViewModel> {
  private final Provider<UserResource> userResourceProvider;

  public SwimSetupGoalsModule_SwimGoalsViewModuleFactory(
      Provider<UserResource> userResourceProvider) {
    this.userResourceProvider = userResourceProvider;
  }

  @Override
  public SwimGoalsViewModel get() {
    return swimGoalsViewModule(userResourceProvider.get());
  }

  public static SwimSetupGoalsModule_SwimGoalsViewModuleFactory create(
      Provider<UserResource> userResourceProvider) {
    return new SwimSetupGoalsModule_SwimGoalsViewModuleFactory(userResourceProvider);
  }

  public static SwimGoalsViewModel swimGoalsViewModule(UserResource userResource) {
    // Throws NullPointerException when the module method returns null, so an injected view model
    // is never null.
    return Preconditions.checkNotNullFromProvides(SwimSetupGoalsModule.INSTANCE.swimGoalsViewModule(userResource));
  }
}
