/*
 * Exposes the fifteen views of the upsell layout as typed final fields and creates its binding.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_upsell2,
 * and bind maps a view already inflated from that layout. The library builds the concrete
 * subclass, whose constructor fills all fields before the binding is returned. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Upsell screen with the yearly and monthly plans.
 */
public abstract class ActivityUpsell2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMonthlyPrice;

  @NonNull
  public final ConstraintLayout clYearlyPrice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlFreeTrial;

  @NonNull
  public final TextView tvAcceptTermCondition;

  @NonNull
  public final TextView tvCancelPurchase;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvMonthlyPriceDescription;

  @NonNull
  public final TextView tvQuestions;

  @NonNull
  public final TextView tvRedeemHere;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSubscribeNow;

  @NonNull
  public final TextView tvYearlyPrice;

  @NonNull
  public final TextView tvYearlyPriceDescription;

  /**
   * Parameters follow alphabetical field names. Ten of them are TextViews and two are
   * ConstraintLayouts, so a caller that shifts one argument still compiles but wires, say,
   * tvMonthlyPrice to the view meant for tvMonthlyPriceDescription.
   */
  protected ActivityUpsell2Binding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMonthlyPrice, ConstraintLayout clYearlyPrice, ImageView ivClose, ProgressBar progressBar, RelativeLayout rlFreeTrial, TextView tvAcceptTermCondition, TextView tvCancelPurchase, TextView tvMonthlyPrice, TextView tvMonthlyPriceDescription, TextView tvQuestions, TextView tvRedeemHere, TextView tvSave, TextView tvSubscribeNow, TextView tvYearlyPrice, TextView tvYearlyPriceDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMonthlyPrice = clMonthlyPrice;
    this.clYearlyPrice = clYearlyPrice;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.rlFreeTrial = rlFreeTrial;
    this.tvAcceptTermCondition = tvAcceptTermCondition;
    this.tvCancelPurchase = tvCancelPurchase;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyPriceDescription = tvMonthlyPriceDescription;
    this.tvQuestions = tvQuestions;
    this.tvRedeemHere = tvRedeemHere;
    this.tvSave = tvSave;
    this.tvSubscribeNow = tvSubscribeNow;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlyPriceDescription = tvYearlyPriceDescription;
  }

  @NonNull
  public static ActivityUpsell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component; the component-taking forms are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpsell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params and may be null.
    return ViewDataBinding.<ActivityUpsell2Binding>inflateInternal(inflater, R.layout.activity_upsell2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpsell2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpsell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityUpsell2Binding>inflateInternal(inflater, R.layout.activity_upsell2, null, false, component);
  }

  public static ActivityUpsell2Binding bind(@NonNull View view) {
    // Routes through the deprecated two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpsell2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_upsell2 layout for the cast to hold.
    return (ActivityUpsell2Binding)bind(component, view, R.layout.activity_upsell2);
  }
}
