/*
 * Gives typed access to the switch and the two text views of the item_account_setting_list_text
 * layout, along with static entry points that create or attach that access. Each inflate overload
 * either inflates the layout itself through inflateInternal or forwards to the overload that does,
 * adding the default binding component. The bind methods wrap a view that already holds the
 * inflated layout. The three view fields are set once by the constructor and never change, so a
 * holder can keep the binding and reach its views without further lookups.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Account setting row with a switch.
 */
public abstract class ItemAccountSettingListTextBinding extends ViewDataBinding {
  /**
   * Switch in the row; like the other fields it is final and set only by the constructor.
   */
  @NonNull
  public final SwitchCompat sw;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitle;

  /**
   * The concrete binding calls this after it has located the views, and the views arrive in the
   * order sw, tvEmail, tvTitle whatever their order in the layout.
   */
  protected ItemAccountSettingListTextBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat sw, TextView tvEmail, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sw = sw;
    this.tvEmail = tvEmail;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAccountSettingListTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so the caller never has to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingListTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding typed to this
    // class.
    return ViewDataBinding.<ItemAccountSettingListTextBinding>inflateInternal(inflater, R.layout.item_account_setting_list_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountSettingListTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingListTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the new row stays unattached, and LayoutInflater
    // ignores the root's layout parameters.
    return ViewDataBinding.<ItemAccountSettingListTextBinding>inflateInternal(inflater, R.layout.item_account_setting_list_text, null, false, component);
  }

  public static ItemAccountSettingListTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountSettingListTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_account_setting_list_text.
    return (ItemAccountSettingListTextBinding)bind(component, view, R.layout.item_account_setting_list_text);
  }
}
