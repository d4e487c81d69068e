/*
 * Gives typed access to the single title view of the item_account_setting_text layout, along with
 * static entry points that inflate the layout or wrap a view that already holds it. The overloads
 * without a component supply the default binding component and forward. The overloads with a
 * component call inflateInternal with the layout's resource id. The bind methods cast the binding
 * they get back to this type. tvTitle is final and set only by the constructor, so the binding can
 * be kept and reused.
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
 * Account setting text row.
 */
public abstract class ItemAccountSettingTextBinding extends ViewDataBinding {
  /**
   * Title text of the row.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The concrete binding passes the title view here once it has been mapped.
   */
  protected ItemAccountSettingTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAccountSettingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is supplied so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by resource id and attaches the row to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemAccountSettingTextBinding>inflateInternal(inflater, R.layout.item_account_setting_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountSettingTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountSettingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and stays detached, so LayoutInflater ignores the root's
    // layout parameters.
    return ViewDataBinding.<ItemAccountSettingTextBinding>inflateInternal(inflater, R.layout.item_account_setting_text, null, false, component);
  }

  public static ItemAccountSettingTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountSettingTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_account_setting_text.
    return (ItemAccountSettingTextBinding)bind(component, view, R.layout.item_account_setting_text);
  }
}
