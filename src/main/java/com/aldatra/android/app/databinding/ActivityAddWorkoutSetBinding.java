/*
 * Declares the typed view references of the add-set layout and the ways to obtain them. The
 * inflate overloads inflate activity_add_workout_set and return a binding whose concrete class
 * fills every field from the inflated views. bind does the same for a view already inflated from
 * that layout. The overloads without a component pass DataBindingUtil's default one.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.DynamicToggleView;
import com.aldatra.android.app.view.EditIncrementView2;
import com.aldatra.android.app.view.EffortLevelSeekBar;

/**
 * Screen that adds a set to a workout.
 */
public abstract class ActivityAddWorkoutSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCustomInterval;

  @NonNull
  public final CardView cvEquipment;

  /**
   * eivDistance and eivReps are distinct views. Distance sits in slot 8 and reps in slot 7 of the
   * layout table, though the constructor lists distance first.
   */
  @NonNull
  public final EditIncrementView2 eivDistance;

  @NonNull
  public final EditIncrementView2 eivReps;

  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final EditText etSeconds;

  @NonNull
  public final EditText etSetNote;

  @NonNull
  public final DynamicToggleView layoutInterval;

  @NonNull
  public final RecyclerView rvStrokes;

  /**
   * sbEffortLevel comes from slot 15, between tvEffortTitle at slot 14 and tvEffortDesc at slot
   * 16.
   */
  @NonNull
  public final EffortLevelSeekBar sbEffortLevel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvEffortDesc;

  @NonNull
  public final TextView tvEffortTitle;

  @NonNull
  public final TextView tvEquipmentValue;

  @NonNull
  public final TextView tvIntervalLabel;

  @NonNull
  public final TextView tvVariationValue;

  /**
   * Takes the views in alphabetical field order, which differs from their layout slots. The
   * subclass maps each slot to its parameter; for example, slot 1, the toolbar, becomes the
   * eleventh view argument.
   */
  protected ActivityAddWorkoutSetBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clCustomInterval, CardView cvEquipment, EditIncrementView2 eivDistance, EditIncrementView2 eivReps, EditText etMinutes, EditText etSeconds, EditText etSetNote, DynamicToggleView layoutInterval, RecyclerView rvStrokes, EffortLevelSeekBar sbEffortLevel, Toolbar toolbar, TextView tvCancel, TextView tvDone, TextView tvEffortDesc, TextView tvEffortTitle, TextView tvEquipmentValue, TextView tvIntervalLabel, TextView tvVariationValue) {
    // _localFieldCount is 0 from the subclass, because no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCustomInterval = clCustomInterval;
    this.cvEquipment = cvEquipment;
    this.eivDistance = eivDistance;
    this.eivReps = eivReps;
    this.etMinutes = etMinutes;
    this.etSeconds = etSeconds;
    this.etSetNote = etSetNote;
    this.layoutInterval = layoutInterval;
    this.rvStrokes = rvStrokes;
    this.sbEffortLevel = sbEffortLevel;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvEffortDesc = tvEffortDesc;
    this.tvEffortTitle = tvEffortTitle;
    this.tvEquipmentValue = tvEquipmentValue;
    this.tvIntervalLabel = tvIntervalLabel;
    this.tvVariationValue = tvVariationValue;
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding to build for the inflated root.
    return ViewDataBinding.<ActivityAddWorkoutSetBinding>inflateInternal(inflater, R.layout.activity_add_workout_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddWorkoutSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return ViewDataBinding.<ActivityAddWorkoutSetBinding>inflateInternal(inflater, R.layout.activity_add_workout_set, null, false, component);
  }

  public static ActivityAddWorkoutSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddWorkoutSetBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an activity_add_workout_set layout, since the library picks the
    // binding class by that layout id.
    return (ActivityAddWorkoutSetBinding)bind(component, view, R.layout.activity_add_workout_set);
  }
}
