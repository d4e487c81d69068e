/*
 * Resolves the twelve views of the pool setup layout in one mapBindings pass, forwards eleven to
 * the abstract parent and keeps the ConstraintLayout root for itself. No variables or observable
 * fields are bound, so rebinding has nothing to update. invalidateAll sets a single dirty bit and
 * asks for a rebind, and executeBindings clears it.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public class ActivityPoolSetupBindingImpl extends ActivityPoolSetupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array, numbered 1 to 11. Slot 0 is the
        // root, which is why mapBindings is told to expect 12 entries; adding a view means a new
        // slot here and a larger count.
        sViewsWithIds.put(R.id.ivLevelBg, 1);
        sViewsWithIds.put(io.intercom.android.R.id.toolbar, 2);
        sViewsWithIds.put(R.id.cvSwimLevel, 3);
        sViewsWithIds.put(R.id.clSwimLevel, 4);
        sViewsWithIds.put(R.id.tvWhatsYourSkill, 5);
        sViewsWithIds.put(R.id.custom_pool_selection, 6);
        sViewsWithIds.put(R.id.tvLevelDescription, 7);
        sViewsWithIds.put(R.id.viewBottomButtonBg, 8);
        sViewsWithIds.put(R.id.cvNextButton, 9);
        sViewsWithIds.put(R.id.tv_next, 10);
        sViewsWithIds.put(R.id.cpv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityPoolSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPoolSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: clSwimLevel is slot 4 but the first
        // view argument, and cpv, slot 11, comes second.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.aldatra.android.app.view.CustomProgressView) bindings[11]
            , (com.aldatra.android.app.view.CustomPoolSelectionView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.aldatra.android.app.view.ToolbarOnboardingView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After the tag that mapBindings consumed is cleared, setRootTag records this binding on
        // the root. invalidateAll then schedules the first binding pass, which has nothing to
        // update.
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
        // Any nonzero value means a pass is pending; this class only ever sets bit 0.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
