/*
 * Declares the typed view holder for the pool list settings screen, exposing a divider, a progress
 * bar, a pool list, a toolbar and an add-pool text as final fields. The inflate overloads create a
 * binding from the activity_my_pool_workout_settings layout. The bind overloads wrap a view that
 * already exists. Each overload without a component argument delegates to its deprecated
 * counterpart, passing the default component from DataBindingUtil.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.aldatra.android.app.R;

/**
 * Abstract; the concrete class is picked through the layout id given to inflateInternal or bind.
 */
public abstract class ActivityMyPoolWorkoutSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMyPools;

  @NonNull
  public final MaterialToolbar toolbarMyPool;

  @NonNull
  public final TextView tvAddNewPool;

  /**
   * Stores the five views given by the subclass, which must pass them already cast and in this
   * order.
   */
  protected ActivityMyPoolWorkoutSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ProgressBar progressBar, RecyclerView rvMyPools,
      MaterialToolbar toolbarMyPool, TextView tvAddNewPool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.progressBar = progressBar;
    this.rvMyPools = rvMyPools;
    this.toolbarMyPool = toolbarMyPool;
    this.tvAddNewPool = tvAddNewPool;
  }

  @NonNull
  public static ActivityMyPoolWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyPoolWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the settings layout under root and attaches it there only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityMyPoolWorkoutSettingsBinding>inflateInternal(inflater, R.layout.activity_my_pool_workout_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyPoolWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that uses the default component and gives no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyPoolWorkoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so layout parameters from a parent are not
    // applied; the caller must place the root itself.
    return ViewDataBinding.<ActivityMyPoolWorkoutSettingsBinding>inflateInternal(inflater, R.layout.activity_my_pool_workout_settings, null, false, component);
  }

  public static ActivityMyPoolWorkoutSettingsBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPoolWorkoutSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to come from the settings layout, or the returned binding will not be of this
    // type.
    return (ActivityMyPoolWorkoutSettingsBinding)bind(component, view, R.layout.activity_my_pool_workout_settings);
  }
}
