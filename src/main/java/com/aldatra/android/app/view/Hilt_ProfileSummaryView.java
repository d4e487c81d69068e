package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aldatra.android.app.activity.TrackedRelativeLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @AndroidEntryPoint view (Hilt generated form): injects it from the component of the
 * Hilt activity it is built in, within its constructor.
 */
public abstract class Hilt_ProfileSummaryView extends TrackedRelativeLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ProfileSummaryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileSummaryView_GeneratedInjector) this.generatedComponent()).injectProfileSummaryView(UnsafeCasts.<ProfileSummaryView>unsafeCast(this));
    }
  }
}
