/*
 * Gives typed access to the views of the workout_info_dialog_layout layout: a LinearLayout behind
 * the indicator, a TabLayout, a ViewPager2 and three TextViews, held in final fields that are set
 * once by the constructor. The static inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to the deprecated overload that takes the component as
 * Object. The class is abstract, so WorkoutInfoDialogLayoutBindingImpl fills the fields from the
 * view tree.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.aldatra.android.app.R;

public abstract class WorkoutInfoDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout indicatorBgView;

  /**
   * The tabs and photosViewpager are separate views, and nothing in this class links the tab
   * selection to the pager's page.
   */
  @NonNull
  public final TabLayout pagerIndicator;

  @NonNull
  public final ViewPager2 photosViewpager;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvInfoDesc;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * _localFieldCount is the number of observable fields watched, and the shown subclass passes 0.
   * The views arrive in alphabetical order of their names, so a subclass must pass each array slot
   * to the matching parameter.
   */
  protected WorkoutInfoDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout indicatorBgView, TabLayout pagerIndicator,
      ViewPager2 photosViewpager, TextView tvGotIt, TextView tvInfoDesc, TextView tvInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorBgView = indicatorBgView;
    this.pagerIndicator = pagerIndicator;
    this.photosViewpager = photosViewpager;
    this.tvGotIt = tvGotIt;
    this.tvInfoDesc = tvInfoDesc;
    this.tvInfoTitle = tvInfoTitle;
  }

  @NonNull
  public static WorkoutInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument overload with DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.workout_info_dialog_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static WorkoutInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.workout_info_dialog_layout and binds it, so the returned
    // fields point into the new view tree.
    return ViewDataBinding.<WorkoutInfoDialogLayoutBinding>inflateInternal(inflater, R.layout.workout_info_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WorkoutInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated overload, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.workout_info_dialog_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static WorkoutInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false applies no parent layout params, and the caller must
    // attach the root view itself.
    return ViewDataBinding.<WorkoutInfoDialogLayoutBinding>inflateInternal(inflater, R.layout.workout_info_dialog_layout, null, false, component);
  }

  public static WorkoutInfoDialogLayoutBinding bind(@NonNull View view) {
    // Same as the deprecated overload, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static WorkoutInfoDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view coming from workout_info_dialog_layout, so that the binding found
    // for that layout id is of this type.
    return (WorkoutInfoDialogLayoutBinding)bind(component, view, R.layout.workout_info_dialog_layout);
  }
}
