/*
 * Gives typed access to the views of the activity_edit_add_workout_set layout. These are an app
 * bar, a scroll view, card and constraint containers, text and edit fields, a RecyclerView, an
 * EffortLevelSeekBar, two EditIncrementView2 views and an IntervalPersonalizationToggle. The
 * constructor takes every view from a subclass and stores it in a final field, so the references
 * stay fixed for the life of the binding. The inflate and bind overloads all resolve to
 * ViewDataBinding helpers with R.layout.activity_edit_add_workout_set, and the variants without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.aldatra.android.app.R;
import com.aldatra.android.app.view.EditIncrementView2;
import com.aldatra.android.app.view.EffortLevelSeekBar;
import com.aldatra.android.app.view.IntervalPersonalizationToggle;

public abstract class ActivityEditAddWorkoutSetBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarAddSet;

  @NonNull
  public final ConstraintLayout clCustomInterval;

  @NonNull
  public final ConstraintLayout clEquipment;

  @NonNull
  public final ConstraintLayout clNotes;

  @NonNull
  public final CardView cvEffortLevel;

  @NonNull
  public final CardView cvEquipment;

  @NonNull
  public final CardView cvNotes;

  @NonNull
  public final CardView cvSetStructure;

  @NonNull
  public final CardView cvStrokeList;

  /**
   * dividerDistance, dividerReps and viewDivider are plain View fields, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View dividerDistance;

  @NonNull
  public final View dividerReps;

  /**
   * eivDistance and eivReps share the EditIncrementView2 type and are filled from adjacent
   * constructor arguments.
   */
  @NonNull
  public final EditIncrementView2 eivDistance;

  @NonNull
  public final EditIncrementView2 eivReps;

  /**
   * etMinutes, etSeconds and etSetNote are plain EditText fields; this class does no parsing or
   * checking of their text.
   */
  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final EditText etSeconds;

  @NonNull
  public final EditText etSetNote;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final IntervalPersonalizationToggle layoutInterval;

  @NonNull
  public final NestedScrollView nsvAddWorkout;

  /**
   * Only the reference is held here; the binding sets no adapter or other state on it.
   */
  @NonNull
  public final RecyclerView rvStrokes;

  @NonNull
  public final EffortLevelSeekBar sbEffortLevel;

  @Nullable
  public final View toolbar;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final TextView tvEffortDesc;

  @NonNull
  public final TextView tvEffortLevel;

  @NonNull
  public final TextView tvEffortTitle;

  @NonNull
  public final TextView tvEquipmentTitle;

  @NonNull
  public final TextView tvEquipmentValue;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvIntervalLabel;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvRepTitle;

  @NonNull
  public final TextView tvSetStructure;

  @NonNull
  public final TextView tvStroke;

  @NonNull
  public final TextView tvTimeSeparator;

  @NonNull
  public final TextView tvVariation;

  @NonNull
  public final TextView tvVariationValue;

  @NonNull
  public final View viewDivider;

  /**
   * Views are stored by position, and many arguments share a type (TextView, CardView,
   * ConstraintLayout, View), so a swapped pair compiles but fills the wrong fields.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityEditAddWorkoutSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarAddSet, ConstraintLayout clCustomInterval,
      ConstraintLayout clEquipment, ConstraintLayout clNotes, CardView cvEffortLevel,
      CardView cvEquipment, CardView cvNotes, CardView cvSetStructure, CardView cvStrokeList,
      View dividerDistance, View dividerReps, EditIncrementView2 eivDistance,
      EditIncrementView2 eivReps, EditText etMinutes, EditText etSeconds, EditText etSetNote,
      ImageView ivRightArrow, IntervalPersonalizationToggle layoutInterval,
      NestedScrollView nsvAddWorkout, RecyclerView rvStrokes, EffortLevelSeekBar sbEffortLevel,
      View toolbar, TextView tvDistanceTitle, TextView tvEffortDesc, TextView tvEffortLevel,
      TextView tvEffortTitle, TextView tvEquipmentTitle, TextView tvEquipmentValue,
      TextView tvInterval, TextView tvIntervalLabel, TextView tvNotes, TextView tvRepTitle,
      TextView tvSetStructure, TextView tvStroke, TextView tvTimeSeparator, TextView tvVariation,
      TextView tvVariationValue, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarAddSet = appBarAddSet;
    this.clCustomInterval = clCustomInterval;
    this.clEquipment = clEquipment;
    this.clNotes = clNotes;
    this.cvEffortLevel = cvEffortLevel;
    this.cvEquipment = cvEquipment;
    this.cvNotes = cvNotes;
    this.cvSetStructure = cvSetStructure;
    this.cvStrokeList = cvStrokeList;
    this.dividerDistance = dividerDistance;
    this.dividerReps = dividerReps;
    this.eivDistance = eivDistance;
    this.eivReps = eivReps;
    this.etMinutes = etMinutes;
    this.etSeconds = etSeconds;
    this.etSetNote = etSetNote;
    this.ivRightArrow = ivRightArrow;
    this.layoutInterval = layoutInterval;
    this.nsvAddWorkout = nsvAddWorkout;
    this.rvStrokes = rvStrokes;
    this.sbEffortLevel = sbEffortLevel;
    this.toolbar = toolbar;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvEffortDesc = tvEffortDesc;
    this.tvEffortLevel = tvEffortLevel;
    this.tvEffortTitle = tvEffortTitle;
    this.tvEquipmentTitle = tvEquipmentTitle;
    this.tvEquipmentValue = tvEquipmentValue;
    this.tvInterval = tvInterval;
    this.tvIntervalLabel = tvIntervalLabel;
    this.tvNotes = tvNotes;
    this.tvRepTitle = tvRepTitle;
    this.tvSetStructure = tvSetStructure;
    this.tvStroke = tvStroke;
    this.tvTimeSeparator = tvTimeSeparator;
    this.tvVariation = tvVariation;
    this.tvVariationValue = tvVariationValue;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ActivityEditAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; a null root leaves it detached.
    return ViewDataBinding.<ActivityEditAddWorkoutSetBinding>inflateInternal(inflater, R.layout.activity_edit_add_workout_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the no-parent form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root view is not attached to anything.
    return ViewDataBinding.<ActivityEditAddWorkoutSetBinding>inflateInternal(inflater, R.layout.activity_edit_add_workout_set, null, false, component);
  }

  public static ActivityEditAddWorkoutSetBinding bind(@NonNull View view) {
    // Wraps a view that already holds this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditAddWorkoutSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds, and the cast narrows its base
    // return type.
    return (ActivityEditAddWorkoutSetBinding)bind(component, view, R.layout.activity_edit_add_workout_set);
  }
}
