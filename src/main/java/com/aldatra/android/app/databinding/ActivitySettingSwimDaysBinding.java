/*
 * Exposes the eight views of the swim days setting screen, along with static factories for a
 * binding. The views include a SwimDaysView, an apply-button card with its label, a back button,
 * title texts and a progress view. Factories without a component pass DataBindingUtil's default
 * one to the deprecated overloads, which inflate or bind R.layout.activity_setting_swim_days
 * through ViewDataBinding. A concrete subclass supplies the resolved views to the protected
 * constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.CustomProgressView;
import com.aldatra.android.app.view.SwimDaysView;

public abstract class ActivitySettingSwimDaysBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final CardView cvApplyButton;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final SwimDaysView swimDays;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleText1;

  /**
   * Three TextView parameters sit side by side, so the subclass must match this order. A swap
   * still compiles but would send, for example, tvTitle to the apply label.
   */
  protected ActivitySettingSwimDaysBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomProgressView cpv, CardView cvApplyButton, ImageView ivBackButton,
      SwimDaysView swimDays, Toolbar toolbar, TextView tvApply, TextView tvTitle,
      TextView tvTitleText1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.cvApplyButton = cvApplyButton;
    this.ivBackButton = ivBackButton;
    this.swimDays = swimDays;
    this.toolbar = toolbar;
    this.tvApply = tvApply;
    this.tvTitle = tvTitle;
    this.tvTitleText1 = tvTitleText1;
  }

  @NonNull
  public static ActivitySettingSwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root joins
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingSwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate path ends either here or in the two-argument overload, both using this same
    // layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting_swim_days, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingSwimDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal with a null parent and attachToRoot false, leaving the caller to
    // place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingSwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingSwimDaysBinding>inflateInternal(inflater, R.layout.activity_setting_swim_days, null, false, component);
  }

  public static ActivitySettingSwimDaysBinding bind(@NonNull View view) {
    // Uses the default component to bind an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static ActivitySettingSwimDaysBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding returned for activity_setting_swim_days to this type.
    return (ActivitySettingSwimDaysBinding)bind(component, view, R.layout.activity_setting_swim_days);
  }
}
