/*
 * Exposes the two views of the settings screen layout, a RecyclerView and a toolbar, plus static
 * factories. Calls without a component pass DataBindingUtil's default component to the deprecated
 * Object overloads. Those inflate or bind R.layout.activity_settings_new through ViewDataBinding.
 * A concrete subclass resolves both views and hands them to the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

public abstract class ActivitySettingsNewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters run rvSettings then toolbar, the reverse of their slot order in the subclass,
   * so arguments must follow this signature.
   */
  protected ActivitySettingsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSettings, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSettings = rvSettings;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The component-only overload inflates with no parent and attachToRoot false, so the view
    // comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsNewBinding>inflateInternal(inflater, R.layout.activity_settings_new, null, false, component);
  }

  public static ActivitySettingsNewBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static ActivitySettingsNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding looked up for activity_settings_new to this type.
    return (ActivitySettingsNewBinding)bind(component, view, R.layout.activity_settings_new);
  }
}
