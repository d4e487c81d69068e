/*
 * Holds typed references to the sign-in layout's views and offers inflate and bind entry points
 * for activity_sign_in2. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and the concrete binding it creates fills the six fields. The overloads without a
 * component use DataBindingUtil's default.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.ToolbarOnboardingView;

/**
 * Sign-in choices screen: Google, Facebook or e-mail.
 */
public abstract class ActivitySignIn2Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * rlGoogle, slot 2 in the subclass's id table, is a different view from tvContinueWithGoogle in
   * slot 3.
   */
  @NonNull
  public final RelativeLayout rlGoogle;

  @NonNull
  public final ToolbarOnboardingView toolbar;

  @NonNull
  public final TextView tvContinueWithEmail;

  @NonNull
  public final TextView tvContinueWithFacebook;

  @NonNull
  public final TextView tvContinueWithGoogle;

  /**
   * Parameters follow field name order: the subclass passes slot 6 first as progressBar, and slot
   * 3, tvContinueWithGoogle, last.
   */
  protected ActivitySignIn2Binding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RelativeLayout rlGoogle, ToolbarOnboardingView toolbar, TextView tvContinueWithEmail, TextView tvContinueWithFacebook, TextView tvContinueWithGoogle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rlGoogle = rlGoogle;
    this.toolbar = toolbar;
    this.tvContinueWithEmail = tvContinueWithEmail;
    this.tvContinueWithFacebook = tvContinueWithFacebook;
    this.tvContinueWithGoogle = tvContinueWithGoogle;
  }

  @NonNull
  public static ActivitySignIn2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignIn2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root is used only for layout
    // parameters.
    return ViewDataBinding.<ActivitySignIn2Binding>inflateInternal(inflater, R.layout.activity_sign_in2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignIn2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignIn2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view receives no layout parameters from a container.
    return ViewDataBinding.<ActivitySignIn2Binding>inflateInternal(inflater, R.layout.activity_sign_in2, null, false, component);
  }

  public static ActivitySignIn2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignIn2Binding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding class from the layout id, so view should be the root of an
    // activity_sign_in2 layout.
    return (ActivitySignIn2Binding)bind(component, view, R.layout.activity_sign_in2);
  }
}
