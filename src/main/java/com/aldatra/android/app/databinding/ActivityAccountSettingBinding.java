/*
 * Gives typed access to the views of the activity_account_setting layout and builds a binding for
 * it. The inflate overloads inflate that layout, and the bind overloads wrap a view already
 * inflated from it. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on to the ones that take one. Every path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_account_setting, and a subclass supplies the views to the constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.AccountSettingText;
import com.aldatra.android.app.view.AccountSettingTextView;
import com.aldatra.android.app.view.CustomProgressView;

public abstract class ActivityAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AccountSettingTextView tvEditNamePicture;

  @NonNull
  public final AccountSettingTextView tvEmail;

  @NonNull
  public final AccountSettingTextView tvKeepActivityPrivate;

  @NonNull
  public final AccountSettingText tvLogout;

  @NonNull
  public final AccountSettingTextView tvManageSubscription;

  @NonNull
  public final AccountSettingTextView tvNotificationSetting;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The views are stored by position, and six
   * of them share the AccountSettingTextView type, so swapping two of them would still compile.
   */
  protected ActivityAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomProgressView cpv, Toolbar toolbar, AccountSettingTextView tvEditNamePicture,
      AccountSettingTextView tvEmail, AccountSettingTextView tvKeepActivityPrivate,
      AccountSettingText tvLogout, AccountSettingTextView tvManageSubscription,
      AccountSettingTextView tvNotificationSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.toolbar = toolbar;
    this.tvEditNamePicture = tvEditNamePicture;
    this.tvEmail = tvEmail;
    this.tvKeepActivityPrivate = tvKeepActivityPrivate;
    this.tvLogout = tvLogout;
    this.tvManageSubscription = tvManageSubscription;
    this.tvNotificationSetting = tvNotificationSetting;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; with a null root nothing is
    // attached.
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is left detached.
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, null, false, component);
  }

  public static ActivityAccountSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (ActivityAccountSettingBinding)bind(component, view, R.layout.activity_account_setting);
  }
}
