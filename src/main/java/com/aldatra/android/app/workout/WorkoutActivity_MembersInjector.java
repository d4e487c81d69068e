/*
 * Fills WorkoutActivity's garminEndpoint. Each instance keeps the provider given to create or the
 * constructor, and every injectMembers call asks that provider again and writes the result through
 * the static injectGarminEndpoint, which can also be called on its own.
 */
package com.aldatra.android.app.workout;

import com.aldatra.data.watch.garmin.GarminEndpoint;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's Garmin endpoint field from a provider at injection time.
 */
public final class WorkoutActivity_MembersInjector implements MembersInjector<WorkoutActivity> {
  private final Provider<GarminEndpoint> garminEndpointProvider;

  public WorkoutActivity_MembersInjector(Provider<GarminEndpoint> garminEndpointProvider) {
    this.garminEndpointProvider = garminEndpointProvider;
  }

  public static MembersInjector<WorkoutActivity> create(
      Provider<GarminEndpoint> garminEndpointProvider) {
    return new WorkoutActivity_MembersInjector(garminEndpointProvider);
  }

  @Override
  public void injectMembers(WorkoutActivity instance) {
    // One provider lookup per injected activity; nothing is cached in this class.
    injectGarminEndpoint(instance, garminEndpointProvider.get());
  }

  /**
   * Writes the lateinit property's backing field, which Kotlin leaves public.
   */
  public static void injectGarminEndpoint(WorkoutActivity instance,
      GarminEndpoint garminEndpoint) {
    instance.garminEndpoint = garminEndpoint;
  }
}
