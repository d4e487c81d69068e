/*
 * Supplies Dagger with the OkHttpClient built by RemoteModule. The factory keeps no state, so one
 * shared instance, made on the first create() call, serves every caller.
 */
package com.aldatra.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger's factory for RemoteModule.okHttpClient, in the form dagger-compiler generates.
 */
public final class RemoteModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return okHttpClient();
  }

  public static RemoteModule_OkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient okHttpClient() {
    // checkNotNullFromProvides throws a NullPointerException if the provider ever returns null.
    return Preconditions.checkNotNullFromProvides(RemoteModule.INSTANCE.okHttpClient());
  }

  /**
   * The holder class loads only when create() first touches it, which gives lazy creation without
   * locking.
   */
  private static final class InstanceHolder {
    private static final RemoteModule_OkHttpClientFactory INSTANCE = new RemoteModule_OkHttpClientFactory();
  }
}
