/*
 * Concrete binding for the pool selection sheet. It maps seven view ids into an eight-slot array,
 * casts each slot to its widget type and hands them to the parent constructor. mDirtyFlags,
 * guarded by the object's lock, is the only state. With no bound variables, the rebind cycle
 * simply sets and then clears that flag.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public class SheetPoolSelectBindingImpl extends SheetPoolSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the put order, tvTitle 1 through btnCancel 7; slot 0 is the root,
        // hence 8 in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etPoolLength, 2);
        sViewsWithIds.put(R.id.rgPoolUnit, 3);
        sViewsWithIds.put(R.id.rbMeters, 4);
        sViewsWithIds.put(R.id.rbYards, 5);
        sViewsWithIds.put(R.id.btnDone, 6);
        sViewsWithIds.put(R.id.btnCancel, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts nonzero at -1L, so the binding reports pending work until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public SheetPoolSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SheetPoolSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, not the slots: 7, 6, 2, 4, 5, 3, 1 map to
        // btnCancel, btnDone, etPoolLength, rbMeters, rbYards, rgPoolUnit and tvTitle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's plain tag, then setRootTag ties this binding to the root so it can be
        // found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Pending whenever the flag is nonzero, whether -1L from construction or 1 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any variable id is accepted and ignored, as there are no variable fields to set.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the flag, since the layout binds no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
