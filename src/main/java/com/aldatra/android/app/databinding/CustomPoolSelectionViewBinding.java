/*
 * Gives typed access to the four option labels and the three divider views of the
 * custom_pool_selection_view layout, either by inflating it or by binding a tree that already
 * holds it. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.custom_pool_selection_view, and both bind overloads reach the library's bind lookup.
 * The concrete subclass fills all seven final fields once, in its constructor. Selection handling
 * is not done here; callers read these fields and attach their own listeners.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Pool length selector: 25 yd, 25 m, 50 m or other.
 */
public abstract class CustomPoolSelectionViewBinding extends ViewDataBinding {
  /**
   * The dividers are plain Views, so only generic View methods such as visibility changes apply to
   * them.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView tv25m;

  @NonNull
  public final TextView tv25yd;

  @NonNull
  public final TextView tv50m;

  @NonNull
  public final TextView tvOther;

  /**
   * Parameters come in name order: dividers first, then labels. The subclass must pass each view
   * in exactly this position, because every field has a compatible type and a mix-up would not be
   * caught by a cast.
   */
  protected CustomPoolSelectionViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerOne, View dividerThree, View dividerTwo, TextView tv25m, TextView tv25yd, TextView tv50m, TextView tvOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.tv25m = tv25m;
    this.tv25yd = tv25yd;
    this.tv50m = tv50m;
    this.tvOther = tvOther;
  }

  @NonNull
  public static CustomPoolSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPoolSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed. attachToRoot false uses the parent only for layout parameters.
    return ViewDataBinding.<CustomPoolSelectionViewBinding>inflateInternal(inflater, R.layout.custom_pool_selection_view, root, attachToRoot, component);
  }

  @NonNull
  public static CustomPoolSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPoolSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must place the root.
    return ViewDataBinding.<CustomPoolSelectionViewBinding>inflateInternal(inflater, R.layout.custom_pool_selection_view, null, false, component);
  }

  public static CustomPoolSelectionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPoolSelectionViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the view to be the root of a custom_pool_selection_view tree.
    return (CustomPoolSelectionViewBinding)bind(component, view, R.layout.custom_pool_selection_view);
  }
}
