/*
 * Supplies the concrete get-started binding: it finds the six screen views by id, hands them to
 * the abstract parent, and handles rebind bookkeeping for a layout that has nothing to bind.
 * mapBindings fills a seven-slot array with the root in slot 0 and the mapped views in slots 1 to
 * 6. mDirtyFlags is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, with each access taken under the instance lock.
 */
package com.aldatra.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGetStartedBindingImpl extends ActivityGetStartedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers follow the order of this table; the parent constructor receives the views
        // in its own field order instead.
        sViewsWithIds.put(com.aldatra.android.app.R.id.iv_banner, 1);
        sViewsWithIds.put(com.aldatra.android.app.R.id.iv_logo, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.ll, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_get_started, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_already, 5);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_singin, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityGetStartedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGetStartedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order here: tvAlready is slot 5 but is the
        // fourth argument, and tvGetStarted is slot 4 but is the fifth argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root, which is captured and has its binding tag cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the scheduled rebind works on a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the lock before a rebind is requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings has cleared the flags.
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
            // With no views to update, the rebind only resets the flags, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
