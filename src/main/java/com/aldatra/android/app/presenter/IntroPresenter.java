/*
 * Starts the intro screen by showing header items once the view exists, and routes new-user and
 * sign-in taps to their screens, ignoring them when no view is attached.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.IntroPresentation;

public class IntroPresenter extends LifecyclePresenter<IntroPresentation> {
    @Override
    public void afterCreateView() {
        if(view == null) return;

        view.showHeaderItems();
    }

    public void onNewUserClick(){
        if(view == null) return;
        view.navigateToSignUp();
    }

    public void onSignInClick(){
        if(view == null) return;
        view.navigateToSignIn();
    }
}
