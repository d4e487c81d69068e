/*
 * Exposes the module's garminEndpoint method as a Dagger Factory: get draws a Retrofit from the
 * provider and passes it to the static method, which calls the module singleton and throws if it
 * returns null.
 */
package com.aldatra.data.watch.garmin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GarminModule_GarminEndpointFactory implements Factory<GarminEndpoint> {
  /**
   * Held for the factory's whole life and queried once per get call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public GarminModule_GarminEndpointFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GarminEndpoint get() {
    return garminEndpoint(retrofitProvider.get());
  }

  public static GarminModule_GarminEndpointFactory create(Provider<Retrofit> retrofitProvider) {
    return new GarminModule_GarminEndpointFactory(retrofitProvider);
  }

  public static GarminEndpoint garminEndpoint(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(GarminModule.INSTANCE.garminEndpoint(retrofit));
  }
}
