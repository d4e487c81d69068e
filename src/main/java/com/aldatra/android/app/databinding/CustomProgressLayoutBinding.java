/*
 * Wraps the custom_progress_layout layout without exposing any child view, so callers only get the
 * root through the base class. All inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.custom_progress_layout, and both bind overloads reach the library's bind lookup for
 * that layout id.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Progress overlay.
 */
public abstract class CustomProgressLayoutBinding extends ViewDataBinding {
  /**
   * No view fields exist, so only the component, the root and the observed field count reach the
   * base class.
   */
  protected CustomProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed. attachToRoot false takes only layout parameters from the parent.
    return ViewDataBinding.<CustomProgressLayoutBinding>inflateInternal(inflater, R.layout.custom_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the overlay root comes back detached for the caller to add.
    return ViewDataBinding.<CustomProgressLayoutBinding>inflateInternal(inflater, R.layout.custom_progress_layout, null, false, component);
  }

  public static CustomProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of a custom_progress_layout tree.
    return (CustomProgressLayoutBinding)bind(component, view, R.layout.custom_progress_layout);
  }
}
