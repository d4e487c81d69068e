/*
 * Concrete binding for the upsell banner: it maps the container, image and two texts once, at
 * construction, and tracks pending work with a dirty flag. There are no variables or observed
 * fields. A rebind only clears the flag, and the banner's image and texts are never written here.
 * The root has no private field of its own because it is the public clMain. mDirtyFlags is
 * accessed under the instance lock by the constructor, invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public class ItemUpsellBannerListBindingImpl extends ItemUpsellBannerListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ivBanner takes slot 1, tvTitle slot 2 and tvDescription slot 3; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBanner, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
    }

    /**
     * Every bit is set at first, so the binding reads as pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemUpsellBannerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUpsellBannerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes clMain, and slots 3 and 2 are swapped relative to the mapping because the
        // parent constructor expects tvDescription before tvTitle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // clMain is the root, so resetting its plain tag here plays the part a separate root field
        // plays in the other bindings.
        this.clMain.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used.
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
            // No variables are declared, so any id is reported as set and nothing is stored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only zeroes the flag, leaving hasPendingBindings false until the next
            // invalidate.
            mDirtyFlags = 0;
        }
    }
}
