/*
 * Gives typed access to the settings list and the toolbar of the activity_workout_settings layout,
 * either by inflating that layout or by binding a tree that already contains it. Every inflate
 * overload goes through ViewDataBinding.inflateInternal with R.layout.activity_workout_settings,
 * and both bind overloads go through the library's bind lookup. The concrete subclass sets the two
 * final fields once, in its constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

/**
 * Workout settings screen.
 */
public abstract class ActivityWorkoutSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSettingsList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views already found by the subclass. _localFieldCount goes to the base class, which uses
   * it to size its field observers.
   */
  protected ActivityWorkoutSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSettingsList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSettingsList = rvSettingsList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed. attachToRoot false uses the parent only for layout parameters, while
    // true adds the root to it.
    return ViewDataBinding.<ActivityWorkoutSettingsBinding>inflateInternal(inflater, R.layout.activity_workout_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller receives a detached root and must place it.
    return ViewDataBinding.<ActivityWorkoutSettingsBinding>inflateInternal(inflater, R.layout.activity_workout_settings, null, false, component);
  }

  public static ActivityWorkoutSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkoutSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type requires the view to be the root of an activity_workout_settings tree.
    return (ActivityWorkoutSettingsBinding)bind(component, view, R.layout.activity_workout_settings);
  }
}
