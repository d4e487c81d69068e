/*
 * Forwards adding and removing activity lifecycle callbacks to the one Application passed in; a
 * callback must be unregistered with the same instance that was registered, or it stays attached.
 */
package com.aldatra.data.api;

import android.app.Application;

import com.aldatra.data.Api;

/**
 * Hands activity lifecycle listeners to the application, so a view can follow its host activity.
 */
public class LifecycleApiDefault implements Api.LifecycleApi {

    private final Application application;

    public LifecycleApiDefault(Application application) {
        this.application = application;
    }

    @Override
    public void register(Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void unregister(Application.ActivityLifecycleCallbacks callbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
