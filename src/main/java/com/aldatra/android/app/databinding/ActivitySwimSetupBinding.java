/*
 * Exposes the ten views of the swim-level onboarding layout as typed final fields and creates the
 * binding. Inflate overloads pass R.layout.activity_swim_setup to ViewDataBinding.inflateInternal,
 * and bind maps a view already inflated from that layout. Either way the library builds the
 * concrete subclass, which fills every field through the protected constructor before the binding
 * is returned. Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.CustomProgressView;
import com.aldatra.android.app.view.SwimLevelSelectionView;
import com.aldatra.android.app.view.ToolbarOnboardingView;

/**
 * Onboarding screen that picks the swim level.
 */
public abstract class ActivitySwimSetupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clExampleWorkout;

  @NonNull
  public final ConstraintLayout clSwimLevel;

  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final CardView cvNextButton;

  @NonNull
  public final CardView cvWorkout;

  @NonNull
  public final ImageView ivExpandWorkout;

  @NonNull
  public final ImageView ivSwimLevelDes;

  @NonNull
  public final SwimLevelSelectionView slsView;

  @NonNull
  public final ToolbarOnboardingView toolbar;

  @NonNull
  public final TextView tvLevelDescription;

  /**
   * Parameters run in alphabetical field-name order. Two ConstraintLayouts, two CardViews and two
   * ImageViews share types, so a caller that swaps a pair still compiles but wires each field to
   * the other view.
   */
  protected ActivitySwimSetupBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clExampleWorkout, ConstraintLayout clSwimLevel, CustomProgressView cpv, CardView cvNextButton, CardView cvWorkout, ImageView ivExpandWorkout, ImageView ivSwimLevelDes, SwimLevelSelectionView slsView, ToolbarOnboardingView toolbar, TextView tvLevelDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clExampleWorkout = clExampleWorkout;
    this.clSwimLevel = clSwimLevel;
    this.cpv = cpv;
    this.cvNextButton = cvNextButton;
    this.cvWorkout = cvWorkout;
    this.ivExpandWorkout = ivExpandWorkout;
    this.ivSwimLevelDes = ivSwimLevelDes;
    this.slsView = slsView;
    this.toolbar = toolbar;
    this.tvLevelDescription = tvLevelDescription;
  }

  @NonNull
  public static ActivitySwimSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwimSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view joins root; when false, root only shapes its layout
    // params, and root may be null.
    return ViewDataBinding.<ActivitySwimSetupBinding>inflateInternal(inflater, R.layout.activity_swim_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwimSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwimSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false, so the root's XML
    // layout params have no parent to resolve against.
    return ViewDataBinding.<ActivitySwimSetupBinding>inflateInternal(inflater, R.layout.activity_swim_setup, null, false, component);
  }

  public static ActivitySwimSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwimSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_swim_setup layout for the cast to the returned type
    // to hold.
    return (ActivitySwimSetupBinding)bind(component, view, R.layout.activity_swim_setup);
  }
}
