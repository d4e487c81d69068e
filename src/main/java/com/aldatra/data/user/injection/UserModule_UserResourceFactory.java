/*
 * Wraps the module's userResource method as a Dagger Factory: each get call takes a Retrofit from
 * the injected provider and builds a UserResource through the module singleton, with no caching in
 * this class.
 */
package com.aldatra.data.user.injection;

import com.aldatra.data.user.UserResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_UserResourceFactory implements Factory<UserResource> {
  private final Provider<Retrofit> retrofitProvider;

  public UserModule_UserResourceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserResource get() {
    // Every call asks the provider for Retrofit again, so whether instances are shared depends on
    // that provider.
    return userResource(retrofitProvider.get());
  }

  public static UserModule_UserResourceFactory create(Provider<Retrofit> retrofitProvider) {
    return new UserModule_UserResourceFactory(retrofitProvider);
  }

  public static UserResource userResource(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.userResource(retrofit));
  }
}
