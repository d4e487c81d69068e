/*
 * Holds the three child views of the layout_my_pool_itemview layout as final fields, so callers
 * reach ivSelectedPool, tvDelete and tvPoolLength without looking them up by id. Instances come
 * only from the static inflate and bind methods. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins hand the layout
 * resource to ViewDataBinding, which creates the concrete subclass and fills the fields once, in
 * the constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * My pools list item.
 */
public abstract class LayoutMyPoolItemviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelectedPool;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPoolLength;

  /**
   * Only subclasses call this, with views already found in the inflated tree; _localFieldCount is
   * how many observable fields the subclass watches.
   */
  protected LayoutMyPoolItemviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelectedPool, TextView tvDelete, TextView tvPoolLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectedPool = ivSelectedPool;
    this.tvDelete = tvDelete;
    this.tvPoolLength = tvPoolLength;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it, the form list adapters need.
   */
  @NonNull
  public static LayoutMyPoolItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here, passing the fixed layout resource so the returned object always
   * matches this layout.
   */
  @NonNull
  @Deprecated
  public static LayoutMyPoolItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMyPoolItemviewBinding>inflateInternal(inflater, R.layout.layout_my_pool_itemview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved until the view is
   * added to a container.
   */
  @NonNull
  public static LayoutMyPoolItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMyPoolItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMyPoolItemviewBinding>inflateInternal(inflater, R.layout.layout_my_pool_itemview, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutMyPoolItemviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on ViewDataBinding.bind producing a binding for layout_my_pool_itemview, the
   * resource passed here.
   */
  @Deprecated
  public static LayoutMyPoolItemviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMyPoolItemviewBinding)bind(component, view, R.layout.layout_my_pool_itemview);
  }
}
