/*
 * Gives typed access to the three option labels of an interval toggle and the LinearLayout that
 * holds them, and creates bindings for dynamic_toggle_view. The inflate and bind overloads without
 * a component forward DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those
 * hand the layout id to the library and return its binding as this type.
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

import com.aldatra.android.app.R;

/**
 * Three-way interval toggle.
 */
public abstract class DynamicToggleViewBinding extends ViewDataBinding {
  /**
   * The LinearLayout with id rootView; the inflated root is a FrameLayout around it, so this is
   * not what getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvNoInterval;

  @NonNull
  public final TextView tvPersonalized;

  /**
   * Parameters follow alphabetical field order, which the implementation matches by passing slots
   * 1, 3, 4 and 2.
   */
  protected DynamicToggleViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootView, TextView tvCustom, TextView tvNoInterval, TextView tvPersonalized) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.tvCustom = tvCustom;
    this.tvNoInterval = tvNoInterval;
    this.tvPersonalized = tvPersonalized;
  }

  @NonNull
  public static DynamicToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root or is only sized by it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DynamicToggleViewBinding>inflateInternal(inflater, R.layout.dynamic_toggle_view, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicToggleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the root gets no parent and no layout params from a parent.
    return ViewDataBinding.<DynamicToggleViewBinding>inflateInternal(inflater, R.layout.dynamic_toggle_view, null, false, component);
  }

  public static DynamicToggleViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicToggleViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DynamicToggleViewBinding)bind(component, view, R.layout.dynamic_toggle_view);
  }
}
