/*
 * Holds the drag handle, goal title and add/remove icon of swim_setup_goal_item_layout. It creates
 * bindings by inflating that layout or by wrapping a view inflated from it. The default-component
 * overloads forward to the deprecated component overloads, which call inflateInternal or the base
 * bind with R.layout.swim_setup_goal_item_layout. The constructor expects ivAddRemove, ivDrag,
 * tvGoalTitle in that order. That order differs from the slot numbering in
 * SwimSetupGoalItemLayoutBindingImpl.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Swim goal list item.
 */
public abstract class SwimSetupGoalItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddRemove;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final TextView tvGoalTitle;

  /**
   * Parameters are in alphabetical order of field name. Swapping the two ImageView arguments would
   * still compile but would mix up the drag and add/remove icons.
   */
  protected SwimSetupGoalItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAddRemove, ImageView ivDrag, TextView tvGoalTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddRemove = ivAddRemove;
    this.ivDrag = ivDrag;
    this.tvGoalTitle = tvGoalTitle;
  }

  @NonNull
  public static SwimSetupGoalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. When attachToRoot is false, root only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwimSetupGoalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks swim_setup_goal_item_layout, and the result is typed as this binding.
    return ViewDataBinding.<SwimSetupGoalItemLayoutBinding>inflateInternal(inflater, R.layout.swim_setup_goal_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SwimSetupGoalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwimSetupGoalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SwimSetupGoalItemLayoutBinding>inflateInternal(inflater, R.layout.swim_setup_goal_item_layout, null, false, component);
  }

  /**
   * The view must come from swim_setup_goal_item_layout for the cast to hold.
   */
  public static SwimSetupGoalItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwimSetupGoalItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SwimSetupGoalItemLayoutBinding)bind(component, view, R.layout.swim_setup_goal_item_layout);
  }
}
