/*
 * Injection contract for the application, which SingletonC implements to inject
 * AldaTraApplication.
 */
package com.aldatra.android.app;

public interface AldaTraApplication_GeneratedInjector {
  void injectAldaTraApplication(AldaTraApplication aldaTraApplication);
}
