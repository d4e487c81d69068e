/*
 * Declares a single hook that receives a MainTabbedActivity and fills its injected members.
 */
package com.aldatra.android.app.activity;

/**
 * Entry point that injects a MainTabbedActivity instance; ActivityC implements it.
 */
public interface MainTabbedActivity_GeneratedInjector {
  void injectMainTabbedActivity(MainTabbedActivity mainTabbedActivity);
}
