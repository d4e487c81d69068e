/*
 * Holds the application's Hilt singleton component and injects the application into it at startup.
 * The component manager builds the component from the supplier, which passes this application in
 * as the context module. generatedComponent exposes that component. onCreate does the member
 * injection before calling super, so injected fields are set before any startup work further up
 * the chain.
 */
package com.aldatra.android.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @HiltAndroidApp application (Hilt generated form): builds the singleton component
 * and injects the application before its onCreate.
 */
public abstract class Hilt_AldaTraApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs when the component is first requested, and the manager keeps that one
   * component for the application's lifetime.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAldaTraApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AldaTraApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // AldaTraApplication extends Hilt_AldaTraApplication
    ((AldaTraApplication_GeneratedInjector) generatedComponent()).injectAldaTraApplication(UnsafeCasts.<AldaTraApplication>unsafeCast(this));
    super.onCreate();
  }
}
