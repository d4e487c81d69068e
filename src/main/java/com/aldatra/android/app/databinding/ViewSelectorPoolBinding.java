/*
 * Gives a typed handle on the view_selector_pool layout: an add-length ImageView and the pool
 * RecyclerView, set once by the constructor. The static inflate and bind factories pass the layout
 * id to ViewDataBinding.inflateInternal or bind, and the plain overloads fill in the default
 * DataBindingComponent.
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
 * Preferred pool selector.
 */
public abstract class ViewSelectorPoolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddPoolLength;

  @NonNull
  public final RecyclerView rvPool;

  /**
   * The views arrive in the order ivAddPoolLength, then rvPool, so a subclass must cast its mapped
   * slots to match.
   */
  protected ViewSelectorPoolBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAddPoolLength, RecyclerView rvPool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddPoolLength = ivAddPoolLength;
    this.rvPool = rvPool;
  }

  /**
   * With attachToRoot false, root is used only for layout params and the caller adds the view
   * itself.
   */
  @NonNull
  public static ViewSelectorPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelectorPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSelectorPoolBinding>inflateInternal(inflater, R.layout.view_selector_pool, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSelectorPoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelectorPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSelectorPoolBinding>inflateInternal(inflater, R.layout.view_selector_pool, null, false, component);
  }

  /**
   * The view passed in must have been inflated from view_selector_pool for the binding lookup by
   * that layout id to succeed.
   */
  public static ViewSelectorPoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSelectorPoolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewSelectorPoolBinding)bind(component, view, R.layout.view_selector_pool);
  }
}
