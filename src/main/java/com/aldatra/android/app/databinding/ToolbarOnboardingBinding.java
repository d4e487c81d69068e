/*
 * Exposes the back-button ImageView and title TextView of toolbar_onboarding. It creates bindings
 * by inflating that layout or by binding a view already built from it. Each overload without a
 * component passes DataBindingUtil's default component to the deprecated form. That form calls
 * inflateInternal or the base bind with R.layout.toolbar_onboarding.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Onboarding toolbar: back button and title.
 */
public abstract class ToolbarOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are assigned once, back button first and then title, matching the order the subclass
   * passes them.
   */
  protected ToolbarOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackButton, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackButton = ivBackButton;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ToolbarOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the toolbar stays out of root, and root is only used for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects toolbar_onboarding, and the result is typed as this binding.
    return ViewDataBinding.<ToolbarOnboardingBinding>inflateInternal(inflater, R.layout.toolbar_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarOnboardingBinding>inflateInternal(inflater, R.layout.toolbar_onboarding, null, false, component);
  }

  /**
   * The view must be from toolbar_onboarding, because the cast assumes that layout.
   */
  public static ToolbarOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarOnboardingBinding)bind(component, view, R.layout.toolbar_onboarding);
  }
}
