/*
 * Finds the views of the notification options layout in one mapBindings pass, hands five of them
 * to the abstract parent and keeps the ConstraintLayout root. No variables or observable fields
 * are bound, so the dirty-flag cycle updates nothing. The constructor's invalidateAll sets one bit
 * and requests a rebind, and executeBindings only clears it.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.intercom.android.R;

public class ActivityNotificationOptionBindingImpl extends ActivityNotificationOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the array mapBindings returns. Slot 0 is the
        // root, so the count of 6 passed below is the highest slot plus one.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_inactivity_reminder, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_workout_reminder, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_training_plan_reminder, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cpv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityNotificationOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: cpv is slot 5 yet comes
        // first, and tvTrainingPlanReminder (slot 4) precedes tvWorkoutReminder (slot 3).
        super(bindingComponent, root, 0
            , (com.aldatra.android.app.view.CustomProgressView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[2]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[4]
            , (com.aldatra.android.app.view.AccountSettingTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used; any nonzero value makes hasPendingBindings report true.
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
                // Reports success for any id without storing the value, since this class has no
                // variable fields to hold it.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. The field starts as all ones, and the
            // constructor's invalidateAll narrows it to 0x1 before any pass runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
