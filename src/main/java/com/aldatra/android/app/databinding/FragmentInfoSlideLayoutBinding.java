/*
 * Gives typed access to one info-pager slide, a Lottie animation view and three TextViews, and
 * creates bindings for fragment_info_slide_layout. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads call inflateInternal or bind
 * with the layout id and cast the library's result to this type.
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

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.android.app.R;

/**
 * One slide of the workout info pager.
 */
public abstract class FragmentInfoSlideLayoutBinding extends ViewDataBinding {
  /**
   * From the view with id animationView, which is slot 1 in the implementation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Each text field is filled from the view with the same id.
   */
  @NonNull
  public final TextView tvLoggingGuidedWorkout;

  @NonNull
  public final TextView tvPersonalizingWorkout;

  @NonNull
  public final TextView tvUnderstandingGuidedWorkout;

  /**
   * View parameters are in alphabetical order; the implementation passes slots 1, 3, 4 and 2 to
   * match.
   */
  protected FragmentInfoSlideLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView, TextView tvLoggingGuidedWorkout, TextView tvPersonalizingWorkout, TextView tvUnderstandingGuidedWorkout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.tvLoggingGuidedWorkout = tvLoggingGuidedWorkout;
    this.tvPersonalizingWorkout = tvPersonalizingWorkout;
    this.tvUnderstandingGuidedWorkout = tvUnderstandingGuidedWorkout;
  }

  @NonNull
  public static FragmentInfoSlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot picks between adding the tree to root and using root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoSlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoSlideLayoutBinding>inflateInternal(inflater, R.layout.fragment_info_slide_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoSlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoSlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<FragmentInfoSlideLayoutBinding>inflateInternal(inflater, R.layout.fragment_info_slide_layout, null, false, component);
  }

  public static FragmentInfoSlideLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoSlideLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_info_slide_layout for the result to be
    // this binding.
    return (FragmentInfoSlideLayoutBinding)bind(component, view, R.layout.fragment_info_slide_layout);
  }
}
