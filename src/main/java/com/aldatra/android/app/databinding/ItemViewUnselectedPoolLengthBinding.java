/*
 * Gives typed access to the single text view of the item_view_unselected_pool_length layout, the
 * unselected form of the pool length item. Static methods inflate the layout or wrap a view that
 * already holds it. The component-free overloads add the default binding component and forward.
 * The component-taking overloads call inflateInternal with this layout's resource id, and bind
 * casts its result back to this type. tvPoolLength is final and assigned only in the constructor,
 * so the binding can be kept with its view and reused.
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
 * Unselected pool length item.
 */
public abstract class ItemViewUnselectedPoolLengthBinding extends ViewDataBinding {
  /**
   * Text that shows a pool length in its unselected form.
   */
  @NonNull
  public final TextView tvPoolLength;

  /**
   * Receives the text view once the concrete binding has mapped it by id.
   */
  protected ItemViewUnselectedPoolLengthBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPoolLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPoolLength = tvPoolLength;
  }

  @NonNull
  public static ItemViewUnselectedPoolLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the inflating overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewUnselectedPoolLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the item is added to root during inflation.
    return ViewDataBinding.<ItemViewUnselectedPoolLengthBinding>inflateInternal(inflater, R.layout.item_view_unselected_pool_length, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewUnselectedPoolLengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewUnselectedPoolLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the item detached, and LayoutInflater then ignores the root's layout
    // parameters.
    return ViewDataBinding.<ItemViewUnselectedPoolLengthBinding>inflateInternal(inflater, R.layout.item_view_unselected_pool_length, null, false, component);
  }

  public static ItemViewUnselectedPoolLengthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewUnselectedPoolLengthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from item_view_unselected_pool_length.
    return (ItemViewUnselectedPoolLengthBinding)bind(component, view, R.layout.item_view_unselected_pool_length);
  }
}
