/*
 * Exposes the skill level layout's progress bar, list and toolbar as typed fields, plus inflate
 * and bind entry points for activity_skill_level. The inflate overloads all lead into
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps an existing view of that
 * layout. Overloads that lack a component pass DataBindingUtil's default.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

/**
 * Skill level settings screen.
 */
public abstract class ActivitySkillLevelBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvWorkoutSettings;

  @NonNull
  public final Toolbar toolbarWorkoutSettings;

  /**
   * Stores the three views as given, in the order progress bar, list, toolbar; _localFieldCount
   * tells the base class how many observed fields to track.
   */
  protected ActivitySkillLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView rvWorkoutSettings, Toolbar toolbarWorkoutSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rvWorkoutSettings = rvWorkoutSettings;
    this.toolbarWorkoutSettings = toolbarWorkoutSettings;
  }

  @NonNull
  public static ActivitySkillLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false it stays detached,
    // and root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySkillLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySkillLevelBinding>inflateInternal(inflater, R.layout.activity_skill_level, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySkillLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySkillLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and has no layout parameters
    // from a container.
    return ViewDataBinding.<ActivitySkillLevelBinding>inflateInternal(inflater, R.layout.activity_skill_level, null, false, component);
  }

  public static ActivitySkillLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySkillLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, so view should be the root of that
    // layout.
    return (ActivitySkillLevelBinding)bind(component, view, R.layout.activity_skill_level);
  }
}
