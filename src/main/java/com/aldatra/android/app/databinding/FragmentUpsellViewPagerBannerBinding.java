/*
 * Creates and attaches bindings for one upsell banner page, a layout that exposes no views or
 * variables, so the binding offers little beyond getRoot(). The overloads without a component
 * forward DataBindingUtil.getDefaultComponent(). The others pass fragment_upsell_view_pager_banner
 * to inflateInternal or bind and cast the result.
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
 * One upsell banner page.
 */
public abstract class FragmentUpsellViewPagerBannerBinding extends ViewDataBinding {
  /**
   * Takes no view parameters, since the layout maps no ids.
   */
  protected FragmentUpsellViewPagerBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentUpsellViewPagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the page is added to root or only gets its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpsellViewPagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpsellViewPagerBannerBinding>inflateInternal(inflater, R.layout.fragment_upsell_view_pager_banner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpsellViewPagerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpsellViewPagerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches getRoot() where it is needed.
    return ViewDataBinding.<FragmentUpsellViewPagerBannerBinding>inflateInternal(inflater, R.layout.fragment_upsell_view_pager_banner, null, false, component);
  }

  public static FragmentUpsellViewPagerBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpsellViewPagerBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated fragment_upsell_view_pager_banner.
    return (FragmentUpsellViewPagerBannerBinding)bind(component, view, R.layout.fragment_upsell_view_pager_banner);
  }
}
