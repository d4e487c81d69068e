/*
 * Concrete binding for the account-setting layout that finds its views once and has no variables
 * or expressions to update. The public constructor walks the view tree with mapBindings, which
 * fills an array whose slots come from sViewsWithIds. The private constructor passes those slots
 * to the base class and keeps slot 0 as the root ConstraintLayout. mDirtyFlags, read and written
 * under synchronized(this), is the only mutable state: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package com.aldatra.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.intercom.android.R;

public class ActivityAccountSettingBindingImpl extends ActivityAccountSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 8; tv_email maps to 2 and is passed as
        // the tvEmail argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_email, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_edit_name_picture, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_keep_activity_private, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_notification_setting, 5);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_manage_subscription, 6);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_logout, 7);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cpv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAccountSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.aldatra.android.app.view.CustomProgressView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[3]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[2]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[4]
            , (com.aldatra.android.app.view.AccountSettingText) bindings[7]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[6]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view after the root's own tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
