/*
 * Supplies Dagger with a Retrofit by resolving the Application and OkHttpClient providers and
 * passing both to RemoteModule.retrofit. Unlike the OkHttpClient factory, this one holds its
 * providers, so it cannot be a shared singleton.
 */
package com.aldatra.data.remote;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger's factory for RemoteModule.retrofit, in the form dagger-compiler generates.
 */
public final class RemoteModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<Application> applicationProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RemoteModule_RetrofitFactory(Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.applicationProvider = applicationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Every get() asks both providers again and builds a new Retrofit, so any sharing of one
    // instance has to come from whatever wraps this factory.
    return retrofit(applicationProvider.get(), okHttpClientProvider.get());
  }

  public static RemoteModule_RetrofitFactory create(Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Each call makes a new factory around the given providers.
    return new RemoteModule_RetrofitFactory(applicationProvider, okHttpClientProvider);
  }

  public static Retrofit retrofit(Application application, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(RemoteModule.INSTANCE.retrofit(application, okHttpClient));
  }
}
