/*
 * Gives typed access to the two LinearLayouts of a set's progress layout and creates or attaches
 * bindings for it. The inflate overloads without a component fall through to the ones that take
 * DataBindingUtil.getDefaultComponent(), which call inflateInternal with this layout id. bind does
 * the same for a view tree that is already inflated and casts what the library returns.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Swim and rest progress rows of a set.
 */
public abstract class DynamicDiscreteProgressLayoutBinding extends ViewDataBinding {
  /**
   * Container for the rest rows, filled from the view with id llRestProgress.
   */
  @NonNull
  public final LinearLayout llRestProgress;

  /**
   * Container for the swim rows, filled from the view with id llSwimProgress.
   */
  @NonNull
  public final LinearLayout llSwimProgress;

  protected DynamicDiscreteProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llRestProgress, LinearLayout llSwimProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRestProgress = llRestProgress;
    this.llSwimProgress = llSwimProgress;
  }

  @NonNull
  public static DynamicDiscreteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicDiscreteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params, and the caller must add the
    // returned root itself.
    return ViewDataBinding.<DynamicDiscreteProgressLayoutBinding>inflateInternal(inflater, R.layout.dynamic_discrete_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicDiscreteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicDiscreteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so layout params declared on the layout root are not resolved against
    // any container.
    return ViewDataBinding.<DynamicDiscreteProgressLayoutBinding>inflateInternal(inflater, R.layout.dynamic_discrete_progress_layout, null, false, component);
  }

  public static DynamicDiscreteProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicDiscreteProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dynamic_discrete_progress_layout for this cast to hold.
    return (DynamicDiscreteProgressLayoutBinding)bind(component, view, R.layout.dynamic_discrete_progress_layout);
  }
}
