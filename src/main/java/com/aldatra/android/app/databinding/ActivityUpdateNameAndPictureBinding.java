/*
 * Exposes the name-and-picture screen's seven views as typed final fields and creates its binding.
 * Inflate overloads pass R.layout.activity_update_name_and_picture to
 * ViewDataBinding.inflateInternal, and bind maps an already inflated view of that layout. The
 * library returns the concrete subclass after it fills the fields through the protected
 * constructor. Overloads lacking a component use DataBindingUtil.getDefaultComponent().
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.CustomProgressView;

/**
 * Screen that edits the user name and picture.
 */
public abstract class ActivityUpdateNameAndPictureBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressView cpv;

  @NonNull
  public final CardView cvDoneButton;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final ImageView ivAddProfile;

  @NonNull
  public final ImageView ivUserProfile;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in alphabetical field order. etFirstName and etLastName share EditText, and
   * ivAddProfile and ivUserProfile share ImageView, so swapping either pair compiles yet points
   * each field at the other view.
   */
  protected ActivityUpdateNameAndPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomProgressView cpv, CardView cvDoneButton, EditText etFirstName, EditText etLastName, ImageView ivAddProfile, ImageView ivUserProfile, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpv = cpv;
    this.cvDoneButton = cvDoneButton;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ivAddProfile = ivAddProfile;
    this.ivUserProfile = ivUserProfile;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityUpdateNameAndPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateNameAndPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false leaves it detached, with root used only for
    // layout params.
    return ViewDataBinding.<ActivityUpdateNameAndPictureBinding>inflateInternal(inflater, R.layout.activity_update_name_and_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateNameAndPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateNameAndPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Calls inflateInternal with a null root and attachToRoot false, so nothing is attached.
    return ViewDataBinding.<ActivityUpdateNameAndPictureBinding>inflateInternal(inflater, R.layout.activity_update_name_and_picture, null, false, component);
  }

  public static ActivityUpdateNameAndPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateNameAndPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for the root of an activity_update_name_and_picture layout, matching the cast.
    return (ActivityUpdateNameAndPictureBinding)bind(component, view, R.layout.activity_update_name_and_picture);
  }
}
