/*
 * Gives typed access to the back image and the equipment list of the activity_workout_equipment
 * layout, by inflating it or by wrapping an existing tree. All inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.activity_workout_equipment, and both bind
 * overloads reach the library's bind lookup. The subclass that the library returns assigns the two
 * final fields once, in its constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

/**
 * Screen that picks the workout equipment.
 */
public abstract class ActivityWorkoutEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvEquipment;

  /**
   * Keeps views that the subclass has already located. _localFieldCount is passed to the base
   * class, which uses it to size its field observers.
   */
  protected ActivityWorkoutEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView rvEquipment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvEquipment = rvEquipment;
  }

  @NonNull
  public static ActivityWorkoutEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so only the parent and the attach choice vary. With attachToRoot
    // false, the parent just supplies layout parameters.
    return ViewDataBinding.<ActivityWorkoutEquipmentBinding>inflateInternal(inflater, R.layout.activity_workout_equipment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkoutEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ActivityWorkoutEquipmentBinding>inflateInternal(inflater, R.layout.activity_workout_equipment, null, false, component);
  }

  public static ActivityWorkoutEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkoutEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view has to be the root of an
    // activity_workout_equipment tree.
    return (ActivityWorkoutEquipmentBinding)bind(component, view, R.layout.activity_workout_equipment);
  }
}
