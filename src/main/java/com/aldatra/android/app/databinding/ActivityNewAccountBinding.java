/*
 * Declares the typed view holder for the new account screen, exposing a banner, two sign-in option
 * rows with their icons and labels, an email option text, a heading text and a custom toolbar. The
 * static inflate overloads build a binding from the activity_new_account layout. The bind
 * overloads attach a binding to a view that already exists. Each shorter overload fills in the
 * default component and calls the deprecated longer form, which does the actual work.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.ToolbarOnboardingView;

/**
 * Cannot be created directly; inflate or bind resolve the concrete class through the layout id.
 */
public abstract class ActivityNewAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ConstraintLayout rlFacebook;

  @NonNull
  public final ConstraintLayout rlGoogle;

  /**
   * Typed as the app's own onboarding toolbar view, so the view at this slot must be of that
   * class, or the subclass cast will fail.
   */
  @NonNull
  public final ToolbarOnboardingView toolbar;

  @NonNull
  public final TextView tvContinueWithEmail;

  @NonNull
  public final TextView tvContinueWithFacebook;

  @NonNull
  public final TextView tvContinueWithGoogle;

  @NonNull
  public final TextView tvSigningOption;

  /**
   * The ten views arrive already cast and in this exact order; each field is assigned once, after
   * the base class has been set up.
   */
  protected ActivityNewAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBanner, ImageView ivFacebook,
      ImageView ivGoogle, ConstraintLayout rlFacebook,
      ConstraintLayout rlGoogle, ToolbarOnboardingView toolbar,
      TextView tvContinueWithEmail, TextView tvContinueWithFacebook,
      TextView tvContinueWithGoogle, TextView tvSigningOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.rlFacebook = rlFacebook;
    this.rlGoogle = rlGoogle;
    this.toolbar = toolbar;
    this.tvContinueWithEmail = tvContinueWithEmail;
    this.tvContinueWithFacebook = tvContinueWithFacebook;
    this.tvContinueWithGoogle = tvContinueWithGoogle;
    this.tvSigningOption = tvSigningOption;
  }

  @NonNull
  public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and passes the parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_new_account and returns its binding, attaching it to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivityNewAccountBinding>inflateInternal(inflater, R.layout.activity_new_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers that have no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller is responsible for adding the root to a view
    // tree.
    return ViewDataBinding.<ActivityNewAccountBinding>inflateInternal(inflater, R.layout.activity_new_account, null, false, component);
  }

  public static ActivityNewAccountBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind pick the matching class; the cast holds only for views from
    // activity_new_account.
    return (ActivityNewAccountBinding)bind(component, view, R.layout.activity_new_account);
  }
}
