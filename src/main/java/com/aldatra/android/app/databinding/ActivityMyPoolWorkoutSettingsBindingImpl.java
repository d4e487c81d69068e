/*
 * Supplies the concrete binding for the pool settings screen by mapping five ids to slots 1 to 5
 * and passing the views to the parent in the parent's field order. The root layout fills slot 0.
 * Rebind state lives in mDirtyFlags: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it because the layout has no expressions.
 */
package com.aldatra.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMyPoolWorkoutSettingsBindingImpl extends ActivityMyPoolWorkoutSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots are numbered by position in this table; the toolbar is slot 1 and the progress bar
        // is slot 5.
        sViewsWithIds.put(com.aldatra.android.app.R.id.toolbarMyPool, 1);
        sViewsWithIds.put(com.aldatra.android.app.R.id.rvMyPools, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvAddNewPool, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.divider, 4);
        // The progress bar id is taken from a library's R class, so the layout's progress bar must
        // carry that id to be mapped into slot 5.
        sViewsWithIds.put(io.intercom.android.R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityMyPoolWorkoutSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root and the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMyPoolWorkoutSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in parent field order, so the divider (slot 4) comes first and the toolbar
        // (slot 1) comes fourth.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Captures the root from slot 0 and clears its binding tag.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The rebind is scheduled only after every view field and the root tag are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs this write with the read in hasPendingBindings and the clear in
                // executeBindings.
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
}
