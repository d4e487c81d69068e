/*
 * Concrete binding for the swim-level layout. mapBindings walks the root tree once into an
 * eleven-slot array: slot 0 is the root LinearLayout, and slots 1 to 10 are the ids listed in
 * sViewsWithIds. The constructor casts each slot and passes it to the parent, whose fields then
 * stay fixed. Since the layout has no variables, rebinding only sets and clears mDirtyFlags.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public class ActivitySwimSetupBindingImpl extends ActivitySwimSetupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order listed here, so adding a view id means a new slot, a
        // larger array size and a new constructor argument together.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.clSwimLevel, 2);
        sViewsWithIds.put(R.id.slsView, 3);
        sViewsWithIds.put(R.id.ivSwimLevelDes, 4);
        sViewsWithIds.put(R.id.tvLevelDescription, 5);
        sViewsWithIds.put(R.id.clExampleWorkout, 6);
        sViewsWithIds.put(R.id.ivExpandWorkout, 7);
        sViewsWithIds.put(R.id.cvWorkout, 8);
        sViewsWithIds.put(R.id.cvNextButton, 9);
        sViewsWithIds.put(R.id.cpv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivitySwimSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot, 10, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySwimSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slots: clExampleWorkout is slot 6 but
        // goes first, clSwimLevel from slot 2 goes second, and tvLevelDescription from slot 5 goes
        // last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.aldatra.android.app.view.CustomProgressView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.aldatra.android.app.view.SwimLevelSelectionView) bindings[3]
            , (com.aldatra.android.app.view.ToolbarOnboardingView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Takes no variables, keeps nothing, and returns true whatever the id.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate; clearing the flag is what ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
