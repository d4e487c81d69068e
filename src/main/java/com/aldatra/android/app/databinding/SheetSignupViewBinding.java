/*
 * Exposes the ten views of the sheet_signup_view layout as final fields. These are a profile image
 * with its error label, text fields for first and last name, e-mail, password and its
 * confirmation, a ProgressBar, and sign-up and cancel buttons. Instances come from inflate or from
 * bind on an existing tree. Overloads without a component add
 * DataBindingUtil.getDefaultComponent() and call their deprecated twins. The twins pass the layout
 * resource to ViewDataBinding, which creates the concrete subclass and assigns every field once,
 * in its constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * E-mail sign-up sheet.
 */
public abstract class SheetSignupViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSignup;

  /**
   * etPassword and etConfirmPassword are separate views; this class never compares their contents.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  /**
   * ivProfileImage and tvProfileImageError are independent fields; this class never changes the
   * label's visibility or text.
   */
  @NonNull
  public final ImageView ivProfileImage;

  /**
   * Only a reference; showing or hiding the indicator is left to the caller.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProfileImageError;

  /**
   * Only subclasses call this, passing the ten views already found in the tree and the number of
   * observed fields.
   */
  protected SheetSignupViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnSignup, EditText etConfirmPassword, EditText etEmail, EditText etFirstName, EditText etLastName, EditText etPassword, ImageView ivProfileImage, ProgressBar progressBar, TextView tvProfileImageError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSignup = btnSignup;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.ivProfileImage = ivProfileImage;
    this.progressBar = progressBar;
    this.tvProfileImageError = tvProfileImageError;
  }

  /**
   * root supplies layout parameters; the new view is attached to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static SheetSignupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All three-argument calls end here with the fixed layout resource.
   */
  @NonNull
  @Deprecated
  public static SheetSignupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SheetSignupViewBinding>inflateInternal(inflater, R.layout.sheet_signup_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned detached with its layout parameters
   * unresolved.
   */
  @NonNull
  public static SheetSignupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetSignupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SheetSignupViewBinding>inflateInternal(inflater, R.layout.sheet_signup_view, null, false, component);
  }

  /**
   * Binds to a view already inflated from sheet_signup_view.
   */
  public static SheetSignupViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetSignupViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding.bind returning the binding built for the resource given
    // here.
    return (SheetSignupViewBinding)bind(component, view, R.layout.sheet_signup_view);
  }
}
