/*
 * Gives typed access to the views of the activity_devices_and_integrations layout: a
 * CustomProgressView, a Toolbar and four AccountSettingTextView rows. Instances come from the
 * inflate overloads, which inflate the layout, or from the bind overloads, which wrap a view
 * already inflated from it. All of them end in ViewDataBinding helpers with
 * R.layout.activity_devices_and_integrations. The constructor only stores the views that a
 * subclass passes in.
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
import com.aldatra.android.app.view.AccountSettingTextView;
import com.aldatra.android.app.view.CustomProgressView;

public abstract class ActivityDevicesAndIntegrationsBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AccountSettingTextView tvChooseGarminDevice;

  @NonNull
  public final AccountSettingTextView tvGarminSync;

  @NonNull
  public final AccountSettingTextView tvGoogleFit;

  @NonNull
  public final AccountSettingTextView tvStravaSync;

  /**
   * Four arguments share the AccountSettingTextView type and are assigned by position, so their
   * order must match the fields.
   */
  protected ActivityDevicesAndIntegrationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomProgressView cpv, Toolbar toolbar,
      AccountSettingTextView tvChooseGarminDevice, AccountSettingTextView tvGarminSync,
      AccountSettingTextView tvGoogleFit, AccountSettingTextView tvStravaSync) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.toolbar = toolbar;
    this.tvChooseGarminDevice = tvChooseGarminDevice;
    this.tvGarminSync = tvGarminSync;
    this.tvGoogleFit = tvGoogleFit;
    this.tvStravaSync = tvStravaSync;
  }

  @NonNull
  public static ActivityDevicesAndIntegrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicesAndIntegrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false the view is inflated but not added to root.
    return ViewDataBinding.<ActivityDevicesAndIntegrationsBinding>inflateInternal(inflater, R.layout.activity_devices_and_integrations, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevicesAndIntegrationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the no-parent form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicesAndIntegrationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityDevicesAndIntegrationsBinding>inflateInternal(inflater, R.layout.activity_devices_and_integrations, null, false, component);
  }

  public static ActivityDevicesAndIntegrationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicesAndIntegrationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts because ViewDataBinding.bind returns the base binding type.
    return (ActivityDevicesAndIntegrationsBinding)bind(component, view, R.layout.activity_devices_and_integrations);
  }
}
