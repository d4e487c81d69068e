/*
 * Gives typed access to the single variation list in the activity_workout_variation layout, by
 * inflating that layout or by binding an existing tree. Inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.activity_workout_variation, and bind overloads
 * reach the library's bind lookup. The concrete subclass assigns the final list field once, in its
 * constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

/**
 * Screen that picks a workout variation.
 */
public abstract class ActivityWorkoutVariationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVariation;

  /**
   * Receives the list the subclass found. _localFieldCount is forwarded to the base class, which
   * uses it to size its field observers.
   */
  protected ActivityWorkoutVariationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvVariation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVariation = rvVariation;
  }

  @NonNull
  public static ActivityWorkoutVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed. attachToRoot false borrows only layout parameters from the parent.
    return ViewDataBinding.<ActivityWorkoutVariationBinding>inflateInternal(inflater, R.layout.activity_workout_variation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkoutVariationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root is detached and must be added by the
    // caller.
    return ViewDataBinding.<ActivityWorkoutVariationBinding>inflateInternal(inflater, R.layout.activity_workout_variation, null, false, component);
  }

  public static ActivityWorkoutVariationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkoutVariationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of an activity_workout_variation tree.
    return (ActivityWorkoutVariationBinding)bind(component, view, R.layout.activity_workout_variation);
  }
}
