/*
 * Exposes the single CardView of one laps-progress block and builds bindings for its layout. The
 * plain inflate and bind overloads delegate to the variants that take a component, passing
 * DataBindingUtil.getDefaultComponent(). Those variants pass dynamic_progress_layout to the
 * library, which picks the implementation and returns it cast to this type.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * One block of the laps progress.
 */
public abstract class DynamicProgressLayoutBinding extends ViewDataBinding {
  /**
   * Filled from the view with id cvProgressBlock; it is not the root, which is a FrameLayout held
   * by the implementation.
   */
  @NonNull
  public final CardView cvProgressBlock;

  protected DynamicProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvProgressBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvProgressBlock = cvProgressBlock;
  }

  @NonNull
  public static DynamicProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new tree is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DynamicProgressLayoutBinding>inflateInternal(inflater, R.layout.dynamic_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<DynamicProgressLayoutBinding>inflateInternal(inflater, R.layout.dynamic_progress_layout, null, false, component);
  }

  public static DynamicProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed must be the root of an inflated dynamic_progress_layout.
    return (DynamicProgressLayoutBinding)bind(component, view, R.layout.dynamic_progress_layout);
  }
}
