/*
 * Base for fragments that pair a view with a lifecycle presenter. onCreateView builds the view
 * first, then the presenter, then hands it the presentation. onResume and onDestroyView are
 * forwarded so the presenter tracks the view's lifetime.
 */
package com.aldatra.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatra.android.app.activity.TrackedFragment;
import com.aldatra.android.app.presenter.LifecyclePresenter;

public abstract class PresentationFragment<LP extends LifecyclePresenter<P>, P> extends TrackedFragment {

    protected LP presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes first, so subclass fields are bound before the presenter can call back
        // into the presentation.
        View view = provideView(inflater, container);
        presenter = buildPresenter();
        P presentation = providePresentation();
        presenter.onCreateView(presentation);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        // Called before super, while the fragment's view still exists.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    protected abstract View provideView(LayoutInflater inflater, ViewGroup container);
    protected abstract LP buildPresenter();
    protected abstract P providePresentation();
}
