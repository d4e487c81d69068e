/*
 * Gives typed access to the ConstraintLayout root and the stroke name TextView of
 * stroke_item_layout. It creates an instance by inflating that layout or by binding an existing
 * view of it. The inflate overloads without a component fill in DataBindingUtil's default
 * component and call the deprecated forms, which pass R.layout.stroke_item_layout to
 * inflateInternal. bind casts the result of the base bind.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Stroke list item.
 */
public abstract class StrokeItemLayoutBinding extends ViewDataBinding {
  /**
   * This field is the layout's root view itself, which StrokeItemLayoutBindingImpl takes from slot
   * 0.
   */
  @NonNull
  public final ConstraintLayout clStrokeItemRoot;

  @NonNull
  public final TextView tvStrokeName;

  /**
   * Assigns each view once, root first and then the name TextView, in the order the subclass
   * passes them.
   */
  protected StrokeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clStrokeItemRoot, TextView tvStrokeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clStrokeItemRoot = clStrokeItemRoot;
    this.tvStrokeName = tvStrokeName;
  }

  @NonNull
  public static StrokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout params and the item is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StrokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StrokeItemLayoutBinding>inflateInternal(inflater, R.layout.stroke_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StrokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the item root has no parent layout params until it
    // is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StrokeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StrokeItemLayoutBinding>inflateInternal(inflater, R.layout.stroke_item_layout, null, false, component);
  }

  /**
   * The view must come from stroke_item_layout, because the cast assumes that layout.
   */
  public static StrokeItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StrokeItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (StrokeItemLayoutBinding)bind(component, view, R.layout.stroke_item_layout);
  }
}
