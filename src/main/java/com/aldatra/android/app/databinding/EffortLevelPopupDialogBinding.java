/*
 * Gives typed access to the views of the effort level dialog: a video thumbnail and a play or
 * pause icon, the effort texts, an example-set description and a tvGotIt label. The inflate and
 * bind overloads without a component forward DataBindingUtil.getDefaultComponent() to overloads
 * that pass effort_level_popup_dialog to the library. The library builds the implementation and
 * returns it as this type.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * Effort level explanation dialog.
 */
public abstract class EffortLevelPopupDialogBinding extends ViewDataBinding {
  /**
   * From the view with id ivVideoPlayPause, which is slot 4 in the implementation.
   */
  @NonNull
  public final ImageView ivVideoPlayPause;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final TextView tvEffort;

  @NonNull
  public final TextView tvEffortDes;

  @NonNull
  public final TextView tvExampleSetDes;

  @NonNull
  public final TextView tvGotIt;

  /**
   * The six view parameters are in alphabetical order, not layout order; the implementation passes
   * slots 4, 3, 1, 2, 5 and 6 to match.
   */
  protected EffortLevelPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivVideoPlayPause, ImageView ivVideoThumb, TextView tvEffort, TextView tvEffortDes, TextView tvExampleSetDes, TextView tvGotIt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoPlayPause = ivVideoPlayPause;
    this.ivVideoThumb = ivVideoThumb;
    this.tvEffort = tvEffort;
    this.tvEffortDes = tvEffortDes;
    this.tvExampleSetDes = tvExampleSetDes;
    this.tvGotIt = tvGotIt;
  }

  @NonNull
  public static EffortLevelPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffortLevelPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<EffortLevelPopupDialogBinding>inflateInternal(inflater, R.layout.effort_level_popup_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static EffortLevelPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EffortLevelPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so whoever shows the dialog must attach getRoot() itself.
    return ViewDataBinding.<EffortLevelPopupDialogBinding>inflateInternal(inflater, R.layout.effort_level_popup_dialog, null, false, component);
  }

  public static EffortLevelPopupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EffortLevelPopupDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (EffortLevelPopupDialogBinding)bind(component, view, R.layout.effort_level_popup_dialog);
  }
}
