/*
 * Concrete binding for the devices-and-integrations layout that finds its views once and binds no
 * variables. mapBindings fills a 7-slot array from the root view, using the id-to-slot table in
 * sViewsWithIds. The private constructor passes slots 1 to 6 to the base class and keeps slot 0 as
 * the root ConstraintLayout. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under synchronized(this).
 */
package com.aldatra.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.intercom.android.R;

public class ActivityDevicesAndIntegrationsBindingImpl extends ActivityDevicesAndIntegrationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root; tv_strava_sync gets 2, which becomes
        // the tvStravaSync argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_strava_sync, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_garmin_sync, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_choose_garmin_device, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_google_fit, 5);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cpv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDevicesAndIntegrationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDevicesAndIntegrationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no field changes are watched.
        super(bindingComponent, root, 0
            , (com.aldatra.android.app.view.CustomProgressView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[4]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[3]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[5]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means bindings are pending.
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
        // Returns true without storing the value, since there are no variables.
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
            // With no expressions, clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
