/*
 * Builds the add-set binding. The public constructor walks the inflated tree once, collecting 19
 * views by the id table, and passes them to the base constructor, keeping the root LinearLayout
 * itself. No variables or observable fields exist, so binding work reduces to a dirty flag:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public class ActivityAddWorkoutSetBindingImpl extends ActivityAddWorkoutSetBinding  {

    /**
     * sIncludes is null because the layout includes no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvCancel, 2);
        sViewsWithIds.put(R.id.tvDone, 3);
        sViewsWithIds.put(R.id.tvVariationValue, 4);
        sViewsWithIds.put(R.id.cvEquipment, 5);
        sViewsWithIds.put(R.id.tvEquipmentValue, 6);
        sViewsWithIds.put(R.id.eivReps, 7);
        sViewsWithIds.put(R.id.eivDistance, 8);
        sViewsWithIds.put(R.id.tvIntervalLabel, 9);
        sViewsWithIds.put(R.id.layoutInterval, 10);
        sViewsWithIds.put(R.id.clCustomInterval, 11);
        sViewsWithIds.put(R.id.etMinutes, 12);
        sViewsWithIds.put(R.id.etSeconds, 13);
        sViewsWithIds.put(R.id.tvEffortTitle, 14);
        sViewsWithIds.put(R.id.sbEffortLevel, 15);
        sViewsWithIds.put(R.id.tvEffortDesc, 16);
        sViewsWithIds.put(R.id.rvStrokes, 17);
        sViewsWithIds.put(R.id.etSetNote, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddWorkoutSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 plus the 18 ids mapped above, so the largest index used is 18,
        // etSetNote.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAddWorkoutSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.aldatra.android.app.view.EditIncrementView2) bindings[8]
            , (com.aldatra.android.app.view.EditIncrementView2) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[18]
            , (com.aldatra.android.app.view.DynamicToggleView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.aldatra.android.app.view.EffortLevelSeekBar) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup for that view returns this instance.
        setRootTag(root);
        // Schedules a first pass, which here only clears mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Accepts any id and stores nothing, as the layout declares no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
