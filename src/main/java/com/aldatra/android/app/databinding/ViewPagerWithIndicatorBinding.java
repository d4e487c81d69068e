/*
 * Exposes the ViewPager2 and the DotIndicator of view_pager_with_indicator. It builds bindings by
 * inflating that layout or by wrapping a view already inflated from it. Overloads without a
 * component pass DataBindingUtil's default component to the deprecated forms. Those forms do the
 * work with R.layout.view_pager_with_indicator. Nothing here links the pager's page changes to the
 * indicator.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatra.android.app.R;
import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;

/**
 * Pager with a dot indicator.
 */
public abstract class ViewPagerWithIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final DotIndicator dotIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The indicator comes before the pager in the argument list, and the subclass passes them in
   * that order.
   */
  protected ViewPagerWithIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, DotIndicator dotIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotIndicator = dotIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ViewPagerWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects view_pager_with_indicator, and the result is typed as this binding.
    return ViewDataBinding.<ViewPagerWithIndicatorBinding>inflateInternal(inflater, R.layout.view_pager_with_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerWithIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPagerWithIndicatorBinding>inflateInternal(inflater, R.layout.view_pager_with_indicator, null, false, component);
  }

  /**
   * Expects a view inflated from view_pager_with_indicator, because the cast assumes that layout.
   */
  public static ViewPagerWithIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPagerWithIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPagerWithIndicatorBinding)bind(component, view, R.layout.view_pager_with_indicator);
  }
}
