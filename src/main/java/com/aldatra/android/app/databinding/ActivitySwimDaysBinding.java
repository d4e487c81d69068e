/*
 * Exposes the swim-days layout's views as typed final fields and creates the binding for it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_swim_days, and
 * bind attaches to a view already inflated from that layout. In both paths the library builds the
 * concrete subclass, which fills the fields through the protected constructor. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.CustomProgressView;
import com.aldatra.android.app.view.SwimDaysView;
import com.aldatra.android.app.view.ToolbarOnboardingView;

/**
 * Onboarding screen that picks the swim days.
 */
public abstract class ActivitySwimDaysBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final CardView cvNextButton;

  @NonNull
  public final SwimDaysView swimDays;

  @NonNull
  public final ToolbarOnboardingView toolbar;

  /**
   * Only subclasses call this, with views already pulled from the inflated tree; the last four
   * parameters must arrive in this exact order.
   */
  protected ActivitySwimDaysBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomProgressView cpv, CardView cvNextButton, SwimDaysView swimDays, ToolbarOnboardingView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.cvNextButton = cvNextButton;
    this.swimDays = swimDays;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivitySwimDaysBinding>inflateInternal(inflater, R.layout.activity_swim_days, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwimDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent at all, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ActivitySwimDaysBinding>inflateInternal(inflater, R.layout.activity_swim_days, null, false, component);
  }

  public static ActivitySwimDaysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwimDaysBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout inflated from activity_swim_days for this cast to
    // hold.
    return (ActivitySwimDaysBinding)bind(component, view, R.layout.activity_swim_days);
  }
}
