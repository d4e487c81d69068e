/*
 * Gives typed access to the views of the view_swim_days_selection layout: a LinearLayout and seven
 * day TextViews, Monday to Sunday, held in final fields that are set once by the constructor. The
 * static inflate overloads inflate the layout through ViewDataBinding.inflateInternal, and the
 * bind overloads attach to a view that is already inflated. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() on to the deprecated overload that takes
 * the component as Object. The class is abstract, so a concrete subclass such as
 * ViewSwimDaysSelectionBindingImpl fills the fields from the view tree.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public abstract class ViewSwimDaysSelectionBinding extends ViewDataBinding {
  /**
   * Root view of the layout; the subclass fills it from slot 0 of the mapped bindings array.
   */
  @NonNull
  public final LinearLayout llPoolSetup;

  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the shown
   * subclass passes 0. The views arrive in alphabetical order of their names, not in layout order,
   * so a subclass must pass each array slot to the matching parameter.
   */
  protected ViewSwimDaysSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llPoolSetup, TextView tvFri, TextView tvMon, TextView tvSat, TextView tvSun,
      TextView tvThu, TextView tvTue, TextView tvWed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPoolSetup = llPoolSetup;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
  }

  @NonNull
  public static ViewSwimDaysSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument overload with whatever default component DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_swim_days_selection, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewSwimDaysSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_swim_days_selection and binds the result, so the
    // returned object's fields point into the new view tree.
    return ViewDataBinding.<ViewSwimDaysSelectionBinding>inflateInternal(inflater, R.layout.view_swim_days_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSwimDaysSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_swim_days_selection, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewSwimDaysSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means no parent layout params are applied, and the
    // caller must add the root view to a hierarchy itself.
    return ViewDataBinding.<ViewSwimDaysSelectionBinding>inflateInternal(inflater, R.layout.view_swim_days_selection, null, false, component);
  }

  public static ViewSwimDaysSelectionBinding bind(@NonNull View view) {
    // Same as the deprecated overload, with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewSwimDaysSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view coming from view_swim_days_selection, so that the binding found for
    // that layout id is of this type.
    return (ViewSwimDaysSelectionBinding)bind(component, view, R.layout.view_swim_days_selection);
  }
}
