/*
 * Gives typed access to the three views of the set_detail_custom_seekbar layout: a
 * DiscreteProgressView named seekBar plus the tvRest and tvSwimTime labels. Code obtains an
 * instance through inflate or bind. Each overload that takes no component adds
 * DataBindingUtil.getDefaultComponent() and calls its deprecated twin. The twin passes the fixed
 * layout resource to ViewDataBinding, which builds the subclass and assigns the final fields in
 * the constructor, so the references never change afterwards.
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
import com.aldatra.android.app.view.DiscreteProgressView;

/**
 * Swim and rest time bar of a set.
 */
public abstract class SetDetailCustomSeekbarBinding extends ViewDataBinding {
  /**
   * A project view class, stored as DiscreteProgressView rather than a platform widget, so callers
   * can use its own methods directly.
   */
  @NonNull
  public final DiscreteProgressView seekBar;

  @NonNull
  public final TextView tvRest;

  @NonNull
  public final TextView tvSwimTime;

  /**
   * Reached only from subclasses, which supply the views already located in the tree and the count
   * of observable fields they watch.
   */
  protected SetDetailCustomSeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount, DiscreteProgressView seekBar, TextView tvRest, TextView tvSwimTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.tvRest = tvRest;
    this.tvSwimTime = tvSwimTime;
  }

  /**
   * root lends layout parameters; when attachToRoot is false the inflated view stays detached and
   * the caller adds it later.
   */
  @NonNull
  public static SetDetailCustomSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Common end point for the three-argument form; the layout resource is fixed here.
   */
  @NonNull
  @Deprecated
  public static SetDetailCustomSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetDetailCustomSeekbarBinding>inflateInternal(inflater, R.layout.set_detail_custom_seekbar, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view's layout parameters stay unresolved until it is placed in
   * a container.
   */
  @NonNull
  public static SetDetailCustomSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetDetailCustomSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<SetDetailCustomSeekbarBinding>inflateInternal(inflater, R.layout.set_detail_custom_seekbar, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from set_detail_custom_seekbar.
   */
  public static SetDetailCustomSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetDetailCustomSeekbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind builds the binding for the resource passed
    // alongside the view.
    return (SetDetailCustomSeekbarBinding)bind(component, view, R.layout.set_detail_custom_seekbar);
  }
}
