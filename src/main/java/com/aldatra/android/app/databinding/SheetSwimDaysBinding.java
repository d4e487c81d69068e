/*
 * Holds typed references to the done button, progress bar and SwimDaysView of the sheet_swim_days
 * layout. It builds an instance either by inflating that layout or by binding a view already
 * inflated from it. Every overload that takes no component fills in DataBindingUtil's default
 * component and calls the matching deprecated overload. That overload passes
 * R.layout.sheet_swim_days to ViewDataBinding.inflateInternal or to the base bind.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.SwimDaysView;

/**
 * Swim days sheet.
 */
public abstract class SheetSwimDaysBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwimDaysView swimDays;

  /**
   * Each field is final and assigned once here. A subclass passes the views it found by id in the
   * order button, progress bar, swim days view.
   */
  protected SheetSwimDaysBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDone, ProgressBar progressBar, SwimDaysView swimDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.progressBar = progressBar;
    this.swimDays = swimDays;
  }

  @NonNull
  public static SheetSwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetSwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which layout is inflated, and the result is typed as this binding.
    return ViewDataBinding.<SheetSwimDaysBinding>inflateInternal(inflater, R.layout.sheet_swim_days, root, attachToRoot, component);
  }

  @NonNull
  public static SheetSwimDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the root has no parent layout params
    // until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetSwimDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SheetSwimDaysBinding>inflateInternal(inflater, R.layout.sheet_swim_days, null, false, component);
  }

  /**
   * Meant for a view already inflated from sheet_swim_days, because the cast assumes that layout.
   */
  public static SheetSwimDaysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetSwimDaysBinding bind(@NonNull View view, @Nullable Object component) {
    return (SheetSwimDaysBinding)bind(component, view, R.layout.sheet_swim_days);
  }
}
