/*
 * Holds the eleven views of the pool setup screen and offers static ways to obtain a binding. The
 * views include a pool selection view, a swim level card with its description, a next-button card
 * and a progress view. Overloads without a component pass DataBindingUtil's default component to
 * the deprecated Object overloads. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_pool_setup. A concrete subclass resolves every view and calls the protected
 * constructor once, after which the public fields are final.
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
import com.aldatra.android.app.view.CustomPoolSelectionView;
import com.aldatra.android.app.view.CustomProgressView;
import com.aldatra.android.app.view.ToolbarOnboardingView;

public abstract class ActivityPoolSetupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSwimLevel;

  @NonNull
  public final CustomProgressView cpv;

  /**
   * Field names follow the view ids in camel case; for example, customPoolSelection comes from the
   * id custom_pool_selection.
   */
  @NonNull
  public final CustomPoolSelectionView customPoolSelection;

  @NonNull
  public final CardView cvNextButton;

  @NonNull
  public final CardView cvSwimLevel;

  @NonNull
  public final ImageView ivLevelBg;

  @NonNull
  public final ToolbarOnboardingView toolbar;

  @NonNull
  public final TextView tvLevelDescription;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvWhatsYourSkill;

  @NonNull
  public final View viewBottomButtonBg;

  /**
   * Several parameters share a type (two CardViews and three TextViews). A caller that swaps them
   * still compiles but wires a field to the wrong view, so this exact order must be kept.
   */
  protected ActivityPoolSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSwimLevel, CustomProgressView cpv,
      CustomPoolSelectionView customPoolSelection, CardView cvNextButton, CardView cvSwimLevel,
      ImageView ivLevelBg, ToolbarOnboardingView toolbar, TextView tvLevelDescription,
      TextView tvNext, TextView tvWhatsYourSkill, View viewBottomButtonBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSwimLevel = clSwimLevel;
    this.cpv = cpv;
    this.customPoolSelection = customPoolSelection;
    this.cvNextButton = cvNextButton;
    this.cvSwimLevel = cvSwimLevel;
    this.ivLevelBg = ivLevelBg;
    this.toolbar = toolbar;
    this.tvLevelDescription = tvLevelDescription;
    this.tvNext = tvNext;
    this.tvWhatsYourSkill = tvWhatsYourSkill;
    this.viewBottomButtonBg = viewBottomButtonBg;
  }

  @NonNull
  public static ActivityPoolSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and lets the four-argument overload inflate, so attachToRoot
    // decides whether the result is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivityPoolSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pool_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPoolSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivityPoolSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPoolSetupBinding>inflateInternal(inflater, R.layout.activity_pool_setup, null, false, component);
  }

  public static ActivityPoolSetupBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static ActivityPoolSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding produced for activity_pool_setup, so the view passed in must be
    // that layout's root.
    return (ActivityPoolSetupBinding)bind(component, view, R.layout.activity_pool_setup);
  }
}
