/*
 * Locates the nine views of the swim days setting layout with one mapBindings call, passes eight
 * to the abstract parent and keeps the ConstraintLayout root. Nothing is bound to data. The
 * constructor's invalidateAll sets one dirty bit and requests a rebind, and executeBindings only
 * clears that bit, so hasPendingBindings turns false after the first pass.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.intercom.android.R;

public class ActivitySettingSwimDaysBindingImpl extends ActivitySettingSwimDaysBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 go to views with ids and slot 0 holds the root, so mapBindings below is
        // sized 9.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.aldatra.android.app.R.id.iv_back_button, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_title, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.swimDays, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tvTitleText1, 5);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cvApplyButton, 6);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_apply, 7);
        sViewsWithIds.put(com.aldatra.android.app.R.id.cpv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivitySettingSwimDaysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySettingSwimDaysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor: cpv from slot 8 leads, and the three
        // TextViews for tvApply, tvTitle and tvTitleText1 come from slots 7, 3 and 5.
        super(bindingComponent, root, 0
            , (com.aldatra.android.app.view.CustomProgressView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.aldatra.android.app.view.SwimDaysView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read so it no longer marks the root; setRootTag then
        // ties this binding to the root view.
        this.rootLayout.setTag(null);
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
                // Reports success for any id without keeping the value, since this class has no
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
