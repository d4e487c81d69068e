package com.aldatra.data.remote;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger's factory for RemoteModule.retrofit, in the form dagger-compiler generates.
 */
public final class RemoteModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RemoteModule_RetrofitFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(contextProvider.get(), okHttpClientProvider.get());
  }

  public static RemoteModule_RetrofitFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RemoteModule_RetrofitFactory(contextProvider, okHttpClientProvider);
  }

  public static Retrofit retrofit(Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(RemoteModule.INSTANCE.retrofit(context, okHttpClient));
  }
}
