/*
 * Gives the e-mail sign-in sheet typed references to its email and password fields and its sign-in
 * and cancel buttons. Callers either inflate the sheet_signin_view layout or bind to an existing
 * tree. Overloads without a component pass DataBindingUtil.getDefaultComponent() to their
 * deprecated twins. The twins pass the layout resource to ViewDataBinding, which builds the
 * concrete subclass and sets these four final fields in its constructor.
 */
package com.aldatra.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

/**
 * E-mail sign-in sheet.
 */
public abstract class SheetSigninViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSignin;

  @NonNull
  public final EditText etEmail;

  /**
   * Holds only the view; the entered text is read from it when needed and is not copied into this
   * class.
   */
  @NonNull
  public final EditText etPassword;

  /**
   * Subclass-only constructor; the views come already found in the inflated tree, along with the
   * count of observed fields.
   */
  protected SheetSigninViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnSignin, EditText etEmail, EditText etPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSignin = btnSignin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
  }

  /**
   * root gives layout parameters, and attachToRoot chooses whether the new view is also added to
   * it.
   */
  @NonNull
  public static SheetSigninViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * End point of the three-argument form, with the layout resource fixed.
   */
  @NonNull
  @Deprecated
  public static SheetSigninViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SheetSigninViewBinding>inflateInternal(inflater, R.layout.sheet_signin_view, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view stays detached and its layout parameters unresolved.
   */
  @NonNull
  public static SheetSigninViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetSigninViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with null root and attachToRoot false.
    return ViewDataBinding.<SheetSigninViewBinding>inflateInternal(inflater, R.layout.sheet_signin_view, null, false, component);
  }

  /**
   * Creates a binding for a view already inflated from sheet_signin_view.
   */
  public static SheetSigninViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetSigninViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind creates the binding matching the resource passed
    // with the view.
    return (SheetSigninViewBinding)bind(component, view, R.layout.sheet_signin_view);
  }
}
