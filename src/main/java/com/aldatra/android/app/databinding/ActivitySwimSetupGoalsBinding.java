/*
 * Exposes the swim-goals onboarding layout's five views as typed final fields and creates its
 * binding. Inflate overloads pass R.layout.activity_swim_setup_goals to
 * ViewDataBinding.inflateInternal, and bind maps a view already inflated from that layout. The
 * library builds the concrete subclass, which fills the fields through the protected constructor.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.CustomProgressView;
import com.aldatra.android.app.view.ToolbarOnboardingView;

/**
 * Onboarding screen that orders the swim goals.
 */
public abstract class ActivitySwimSetupGoalsBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final CardView cvNextButton;

  @NonNull
  public final RecyclerView rvSwimGoalsSelected;

  @NonNull
  public final ToolbarOnboardingView toolbar;

  @NonNull
  public final TextView tvNext;

  /**
   * Parameters follow field names alphabetically. Each has a distinct type, so a mismatched
   * subclass argument fails to compile rather than binding the wrong view.
   */
  protected ActivitySwimSetupGoalsBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomProgressView cpv, CardView cvNextButton, RecyclerView rvSwimGoalsSelected, ToolbarOnboardingView toolbar, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.cvNextButton = cvNextButton;
    this.rvSwimGoalsSelected = rvSwimGoalsSelected;
    this.toolbar = toolbar;
    this.tvNext = tvNext;
  }

  @NonNull
  public static ActivitySwimSetupGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; this is the path to use, since the component-taking
    // form is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwimSetupGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is attached to only when attachToRoot is true; otherwise it may be null and only
    // informs layout params.
    return ViewDataBinding.<ActivitySwimSetupGoalsBinding>inflateInternal(inflater, R.layout.activity_swim_setup_goals, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwimSetupGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySwimSetupGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller places the returned root.
    return ViewDataBinding.<ActivitySwimSetupGoalsBinding>inflateInternal(inflater, R.layout.activity_swim_setup_goals, null, false, component);
  }

  public static ActivitySwimSetupGoalsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySwimSetupGoalsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_swim_setup_goals layout, as the cast assumes.
    return (ActivitySwimSetupGoalsBinding)bind(component, view, R.layout.activity_swim_setup_goals);
  }
}
