/*
 * Gives typed access to the three text views of the item_account_setting_map_type layout:
 * standard, satellite and hybrid. Static entry points create or attach that access. The inflate
 * overloads that take no component forward with the default one, and the two component-taking
 * overloads call inflateInternal with the layout's resource id. The bind methods wrap a view that
 * already holds the inflated layout. The view fields are final and filled only by the constructor,
 * so callers can keep the binding and read its views at any time without a fresh lookup.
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

/**
 * Map type choice row.
 */
public abstract class ItemAccountSettingMapTypeBinding extends ViewDataBinding {
  /**
   * Text view for the hybrid choice; its sibling fields follow the same rule and are set only
   * once.
   */
  @NonNull
  public final TextView tvHybrid;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvStandard;

  /**
   * The views are passed alphabetically as tvHybrid, tvSatellite, tvStandard, which is not the
   * order they are mapped in by id.
   */
  protected ItemAccountSettingMapTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHybrid, TextView tvSatellite, TextView tvStandard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHybrid = tvHybrid;
    this.tvSatellite = tvSatellite;
    this.tvStandard = tvStandard;
  }

  @NonNull
  public static ItemAccountSettingMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root as it is inflated.
    return ViewDataBinding.<ItemAccountSettingMapTypeBinding>inflateInternal(inflater, R.layout.item_account_setting_map_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountSettingMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the row detached, and LayoutInflater then ignores the root's layout
    // parameters.
    return ViewDataBinding.<ItemAccountSettingMapTypeBinding>inflateInternal(inflater, R.layout.item_account_setting_map_type, null, false, component);
  }

  public static ItemAccountSettingMapTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountSettingMapTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which holds only for a view inflated from
    // item_account_setting_map_type.
    return (ItemAccountSettingMapTypeBinding)bind(component, view, R.layout.item_account_setting_map_type);
  }
}
