/*
 * Exposes the five level TextViews of swim_level_selection_layout as public fields. It builds the
 * binding by inflating that layout or by wrapping a view already inflated from it. The
 * non-deprecated inflate and bind overloads supply DataBindingUtil's default component and forward
 * to the deprecated ones, which do the work with R.layout.swim_level_selection_layout. Fields and
 * constructor parameters are in alphabetical order. That differs from the slot order in
 * SwimLevelSelectionLayoutBindingImpl, which numbers tvNovice 1 through tvPro 5.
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
 * Swim level choices, novice to pro.
 */
public abstract class SwimLevelSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAdvanced;

  @NonNull
  public final TextView tvBeginner;

  @NonNull
  public final TextView tvIntermediate;

  @NonNull
  public final TextView tvNovice;

  @NonNull
  public final TextView tvPro;

  /**
   * Argument order is advanced, beginner, intermediate, novice, pro. All five are TextViews, so a
   * call in the wrong order still compiles but points fields at the wrong level.
   */
  protected SwimLevelSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAdvanced, TextView tvBeginner, TextView tvIntermediate, TextView tvNovice, TextView tvPro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdvanced = tvAdvanced;
    this.tvBeginner = tvBeginner;
    this.tvIntermediate = tvIntermediate;
    this.tvNovice = tvNovice;
    this.tvPro = tvPro;
  }

  @NonNull
  public static SwimLevelSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwimLevelSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.swim_level_selection_layout decides which layout is inflated and typed as this
    // binding.
    return ViewDataBinding.<SwimLevelSelectionLayoutBinding>inflateInternal(inflater, R.layout.swim_level_selection_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SwimLevelSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwimLevelSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SwimLevelSelectionLayoutBinding>inflateInternal(inflater, R.layout.swim_level_selection_layout, null, false, component);
  }

  /**
   * Meant for a view already inflated from this layout, because the cast assumes that layout id.
   */
  public static SwimLevelSelectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwimLevelSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SwimLevelSelectionLayoutBinding)bind(component, view, R.layout.swim_level_selection_layout);
  }
}
