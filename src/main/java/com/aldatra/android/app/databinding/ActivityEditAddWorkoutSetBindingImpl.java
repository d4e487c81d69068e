/*
 * Binds the views of the add/edit workout set screen so the screen's code can reach them as typed
 * fields, and carries no data variables or observed fields. The first constructor has mapBindings
 * walk the inflated tree into a 39-slot array using the id table built in the static block. The
 * private constructor casts each slot and passes it to the superclass. mDirtyFlags then records
 * whether a rebind is pending: invalidateAll sets it and schedules a rebind, hasPendingBindings
 * reads it, and executeBindings clears it without touching any view.
 */
package com.aldatra.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEditAddWorkoutSetBindingImpl extends ActivityEditAddWorkoutSetBinding {

    /**
     * No layouts are included through include tags, so mapBindings gets null here and handles
     * every slot itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root layout and
     * slot 1 for the app bar, which has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // This toolbar id and the progress bar id in another binding come from a library's R class
        // rather than the app's; mapBindings matches on the id value, so the layout must use that
        // same id.
        sViewsWithIds.put(io.intercom.android.R.id.toolbar, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.nsvAddWorkout, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvStroke, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cvStrokeList, 5);
        sViewsWithIds.put(com.aldatra.android.app.R.id.rvStrokes, 6);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvEffortLevel, 7);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cvEffortLevel, 8);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvEffortTitle, 9);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvEffortDesc, 10);
        sViewsWithIds.put(com.aldatra.android.app.R.id.sbEffortLevel, 11);
        sViewsWithIds.put(com.aldatra.android.app.R.id.viewDivider, 12);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvVariation, 13);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvVariationValue, 14);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvSetStructure, 15);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cvSetStructure, 16);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvRepTitle, 17);
        sViewsWithIds.put(com.aldatra.android.app.R.id.eiv_reps, 18);
        sViewsWithIds.put(com.aldatra.android.app.R.id.dividerReps, 19);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvDistanceTitle, 20);
        sViewsWithIds.put(com.aldatra.android.app.R.id.eiv_distance, 21);
        sViewsWithIds.put(com.aldatra.android.app.R.id.dividerDistance, 22);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvInterval, 23);
        sViewsWithIds.put(com.aldatra.android.app.R.id.layoutInterval, 24);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvIntervalLabel, 25);
        sViewsWithIds.put(com.aldatra.android.app.R.id.clCustomInterval, 26);
        sViewsWithIds.put(com.aldatra.android.app.R.id.etMinutes, 27);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvTimeSeparator, 28);
        sViewsWithIds.put(com.aldatra.android.app.R.id.etSeconds, 29);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cvEquipment, 30);
        sViewsWithIds.put(com.aldatra.android.app.R.id.clEquipment, 31);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvEquipmentTitle, 32);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvEquipmentValue, 33);
        sViewsWithIds.put(com.aldatra.android.app.R.id.ivRightArrow, 34);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_location, 35);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cvNotes, 36);
        sViewsWithIds.put(com.aldatra.android.app.R.id.clNotes, 37);
        sViewsWithIds.put(com.aldatra.android.app.R.id.etSetNote, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 so that every bit reads as dirty before the constructor's invalidateAll narrows
     * it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditAddWorkoutSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 39 is one more than the highest slot used (38, the note field), so the array has
        // room for the root at slot 0 and slots 1 to 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityEditAddWorkoutSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked. The casts follow the
        // superclass constructor's parameter order, not slot order, so the index inside each cast
        // is what ties an argument to a view. For example, the second argument is slot 26, the
        // custom interval layout, and the third is slot 31, the equipment layout.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[19]
            , (com.aldatra.android.app.view.EditIncrementView2) bindings[21]
            , (com.aldatra.android.app.view.EditIncrementView2) bindings[18]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[38]
            , (android.widget.ImageView) bindings[34]
            , (com.aldatra.android.app.view.IntervalPersonalizationToggle) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.aldatra.android.app.view.EffortLevelSeekBar) bindings[11]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[12]
            );
        // Slot 1 has no id entry, so mapBindings finds the app bar by its binding tag; the tag is
        // cleared once the view has been captured.
        this.appBarAddSet.setTag(null);
        // The root sits in slot 0 and its binding tag is cleared the same way.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the root view with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Must run last, after every field is assigned, because it schedules a rebind that may
        // read this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with the clear in executeBindings; if it raced, a
        // pending rebind could be lost.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending; the value is non-zero from construction until
            // executeBindings first runs.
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
        // Returning false tells the base class nothing changed, which fits the zero observed
        // fields passed to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a rebind consists only of clearing the flags.
            mDirtyFlags = 0;
        }
    }
}
