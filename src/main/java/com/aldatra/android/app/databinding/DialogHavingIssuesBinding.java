/*
 * Gives typed access to the cancel, contact-us and write-a-review labels of the
 * dialog_having_issues layout, by inflating it or by binding an existing tree. Every inflate
 * overload goes through ViewDataBinding.inflateInternal with R.layout.dialog_having_issues, and
 * both bind overloads go through the library's bind lookup. The concrete subclass sets the three
 * final fields once, in its constructor. Callers attach click handling to these labels themselves.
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
 * Dialog offered to a user who has issues.
 */
public abstract class DialogHavingIssuesBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvWriteAReview;

  /**
   * Parameters are in name order. All three are TextViews, so a subclass passing them in the wrong
   * position would not be caught by a cast and would silently swap the labels.
   */
  protected DialogHavingIssuesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvContactUs, TextView tvWriteAReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContactUs = tvContactUs;
    this.tvWriteAReview = tvWriteAReview;
  }

  @NonNull
  public static DialogHavingIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHavingIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed. attachToRoot false uses the parent only for layout parameters, which
    // suits content that is then handed to a dialog.
    return ViewDataBinding.<DialogHavingIssuesBinding>inflateInternal(inflater, R.layout.dialog_having_issues, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHavingIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHavingIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no parent layout parameters and is returned detached.
    return ViewDataBinding.<DialogHavingIssuesBinding>inflateInternal(inflater, R.layout.dialog_having_issues, null, false, component);
  }

  public static DialogHavingIssuesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHavingIssuesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of a dialog_having_issues tree.
    return (DialogHavingIssuesBinding)bind(component, view, R.layout.dialog_having_issues);
  }
}
