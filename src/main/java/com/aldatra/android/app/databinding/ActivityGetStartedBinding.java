/*
 * Declares the typed view holder for the get-started screen layout, with one final field for each
 * of six views: two images, a container and three texts. The static inflate overloads create a
 * binding from the activity_get_started layout. The bind overloads attach a binding to a view that
 * has already been inflated from that layout. The overloads without a component argument forward
 * to the deprecated ones, passing the default component taken from DataBindingUtil.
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

/**
 * Abstract, so instances come from inflate or bind, which resolve the concrete subclass from the
 * layout id.
 */
public abstract class ActivityGetStartedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout ll;

  @NonNull
  public final TextView tvAlready;

  @NonNull
  public final TextView tvGetStarted;

  @NonNull
  public final TextView tvSingin;

  /**
   * The caller supplies the views, already cast, in this parameter order; the constructor only
   * stores them after the base class is set up.
   */
  protected ActivityGetStartedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBanner, ImageView ivLogo, ConstraintLayout ll,
      TextView tvAlready, TextView tvGetStarted, TextView tvSingin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
    this.ivLogo = ivLogo;
    this.ll = ll;
    this.tvAlready = tvAlready;
    this.tvGetStarted = tvGetStarted;
    this.tvSingin = tvSingin;
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so that callers need only the inflater, parent and attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true, the
    // new view is also added to root.
    return ViewDataBinding.<ActivityGetStartedBinding>inflateInternal(inflater, R.layout.activity_get_started, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which leads to an inflate with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated unattached, so the caller
    // must add binding.getRoot() to a parent.
    return ViewDataBinding.<ActivityGetStartedBinding>inflateInternal(inflater, R.layout.activity_get_started, null, false, component);
  }

  public static ActivityGetStartedBinding bind(@NonNull View view) {
    // Supplies the default component for a view that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetStartedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_get_started; the layout id is
    // passed so that the base bind can choose the matching class.
    return (ActivityGetStartedBinding)bind(component, view, R.layout.activity_get_started);
  }
}
