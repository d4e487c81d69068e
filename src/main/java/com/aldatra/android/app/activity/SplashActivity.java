/*
 * Shows a launch layout while a presenter decides the first screen. The presenter calls exactly
 * one navigate method, which opens main content, GetStartedActivity or SwimSetupActivity. Each
 * path finishes the splash, so Back cannot return to it.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.onboarding.GetStartedActivity;
import com.aldatra.android.app.activity.onboarding.SwimSetupActivity;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.SplashPresentation;
import com.aldatra.android.app.presenter.LifecyclePresenter;

public class SplashActivity extends TrackedActivity implements SplashPresentation {

    private LifecyclePresenter<SplashPresentation> splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashPresenter = PresenterFactory.createSplashPresenter();
        splashPresenter.onCreateView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before destruction, pairing with onCreateView in onCreate.
        splashPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void navigateToMainContent() {
        startActivity(new Intent(this, MainTabbedActivity.class));
        finish();
    }

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(this, GetStartedActivity.class));
        finish();
    }

    @Override
    public void navigateToSetUp() {
        startActivity(new Intent(this, SwimSetupActivity.class));
        finish();
    }
}
