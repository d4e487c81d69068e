/*
 * Gives typed access to the upsell banner item: its container, banner image, title and
 * description. Static methods either inflate item_upsell_banner_list or wrap a view that already
 * holds it. The component-free overloads add the default binding component and forward. The
 * component-taking overloads call inflateInternal with the layout's resource id. Unlike the rows
 * above, the outer ConstraintLayout is itself exposed as clMain. All four fields are final and set
 * only by the constructor, so a holder can keep the binding and reach every view directly.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Upsell banner list item.
 */
public abstract class ItemUpsellBannerListBinding extends ViewDataBinding {
  /**
   * The container that is also the root of the inflated layout.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are received alphabetically, as clMain, ivBanner, tvDescription, tvTitle, whatever
   * their layout order.
   */
  protected ItemUpsellBannerListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMain, ImageView ivBanner, TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.ivBanner = ivBanner;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemUpsellBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the inflating overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpsellBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the banner is added to root as it is inflated.
    return ViewDataBinding.<ItemUpsellBannerListBinding>inflateInternal(inflater, R.layout.item_upsell_banner_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUpsellBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpsellBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the banner detached, and LayoutInflater then ignores the root's
    // layout parameters.
    return ViewDataBinding.<ItemUpsellBannerListBinding>inflateInternal(inflater, R.layout.item_upsell_banner_list, null, false, component);
  }

  public static ItemUpsellBannerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpsellBannerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is item_upsell_banner_list.
    return (ItemUpsellBannerListBinding)bind(component, view, R.layout.item_upsell_banner_list);
  }
}
