/*
 * Declares the view fields and static factories for the notification options screen: a progress
 * view, a toolbar and three AccountSettingTextView reminder rows. Each inflate or bind overload
 * that takes no component forwards to the overload that does, passing DataBindingUtil's default
 * component. Those overloads end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_notification_option. A concrete subclass finds the views and passes them once
 * to the protected constructor, and the public fields stay fixed for the binding's life.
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

public abstract class ActivityNotificationOptionBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AccountSettingTextView tvInactivityReminder;

  @NonNull
  public final AccountSettingTextView tvTrainingPlanReminder;

  @NonNull
  public final AccountSettingTextView tvWorkoutReminder;

  /**
   * The three reminder rows share one type, so callers must keep this parameter order; swapping
   * two of them still compiles but points a field at the wrong row.
   */
  protected ActivityNotificationOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomProgressView cpv, Toolbar toolbar,
      AccountSettingTextView tvInactivityReminder, AccountSettingTextView tvTrainingPlanReminder,
      AccountSettingTextView tvWorkoutReminder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.toolbar = toolbar;
    this.tvInactivityReminder = tvInactivityReminder;
    this.tvTrainingPlanReminder = tvTrainingPlanReminder;
    this.tvWorkoutReminder = tvWorkoutReminder;
  }

  @NonNull
  public static ActivityNotificationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so the inflation itself runs in the four-argument overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivityNotificationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_option, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and attachToRoot
    // false, so the returned root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static ActivityNotificationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationOptionBinding>inflateInternal(inflater, R.layout.activity_notification_option, null, false, component);
  }

  public static ActivityNotificationOptionBinding bind(@NonNull View view) {
    // Same default-component delegation as the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @Deprecated
  public static ActivityNotificationOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding returned for activity_notification_option to this type, so the
    // view passed in must come from that layout.
    return (ActivityNotificationOptionBinding)bind(component, view, R.layout.activity_notification_option);
  }
}
