/*
 * Gives typed access to the check image and title of the itemview_variation_layout layout. Static
 * entry points inflate that layout or wrap a view that already holds it. Overloads without a
 * component add the default binding component and forward. Overloads with a component call
 * inflateInternal with the layout's resource id, and bind casts the binding it gets back to this
 * type. Both view fields are final and set once in the constructor, so a holder can cache the
 * binding and update the image and title directly.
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
 * Variation or equipment list item.
 */
public abstract class ItemviewVariationLayoutBinding extends ViewDataBinding {
  /**
   * Check mark image of the item.
   */
  @NonNull
  public final ImageView ivCheck;

  /**
   * Title text of the item.
   */
  @NonNull
  public final TextView tvVariationTitle;

  /**
   * The views arrive as ivCheck then tvVariationTitle, which is the reverse of the order they are
   * mapped in by id.
   */
  protected ItemviewVariationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCheck, TextView tvVariationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.tvVariationTitle = tvVariationTitle;
  }

  @NonNull
  public static ItemviewVariationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the inflating overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemviewVariationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by resource id and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ItemviewVariationLayoutBinding>inflateInternal(inflater, R.layout.itemview_variation_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemviewVariationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemviewVariationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and left detached, so LayoutInflater ignores the root's layout
    // parameters.
    return ViewDataBinding.<ItemviewVariationLayoutBinding>inflateInternal(inflater, R.layout.itemview_variation_layout, null, false, component);
  }

  public static ItemviewVariationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemviewVariationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from itemview_variation_layout.
    return (ItemviewVariationLayoutBinding)bind(component, view, R.layout.itemview_variation_layout);
  }
}
