/*
 * Exposes the six views of the set_details_expand_view layout as final fields: a description
 * label, a divider, video and edit containers with a video image, and a RecyclerView named
 * rvSeekbar. Callers create it with one of the inflate overloads or attach it to an existing view
 * with bind. Each overload without a component adds DataBindingUtil.getDefaultComponent() and
 * defers to its deprecated twin. The twin gives ViewDataBinding the fixed layout resource; that
 * call instantiates the concrete subclass, whose constructor supplies every view reference exactly
 * once.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

/**
 * Expanded part of a set: description, video, edit and the time bars.
 */
public abstract class SetDetailsExpandViewBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so it holds whatever widget carries the divider id without further
   * casting.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlVideo;

  /**
   * A RecyclerView held here only as a reference; no adapter or layout manager is assigned by this
   * class.
   */
  @NonNull
  public final RecyclerView rvSeekbar;

  @NonNull
  public final TextView tvSetDescription;

  /**
   * Called only by subclasses; the six views arrive already found in the inflated tree, with the
   * number of observed fields the subclass tracks.
   */
  protected SetDetailsExpandViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageView ivVideo, RelativeLayout rlEdit, RelativeLayout rlVideo, RecyclerView rvSeekbar, TextView tvSetDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivVideo = ivVideo;
    this.rlEdit = rlEdit;
    this.rlVideo = rlVideo;
    this.rvSeekbar = rvSeekbar;
    this.tvSetDescription = tvSetDescription;
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the inflated view is also added
   * to it.
   */
  @NonNull
  public static SetDetailsExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Final step for the three-argument form, where the layout resource is fixed.
   */
  @NonNull
  @Deprecated
  public static SetDetailsExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetDetailsExpandViewBinding>inflateInternal(inflater, R.layout.set_details_expand_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the root view detached and its layout parameters unresolved.
   */
  @NonNull
  public static SetDetailsExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetDetailsExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with null root and attachToRoot false.
    return ViewDataBinding.<SetDetailsExpandViewBinding>inflateInternal(inflater, R.layout.set_details_expand_view, null, false, component);
  }

  /**
   * Builds a binding on a view already inflated from set_details_expand_view.
   */
  public static SetDetailsExpandViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetDetailsExpandViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding.bind creating the binding for the resource id passed
    // with the view.
    return (SetDetailsExpandViewBinding)bind(component, view, R.layout.set_details_expand_view);
  }
}
