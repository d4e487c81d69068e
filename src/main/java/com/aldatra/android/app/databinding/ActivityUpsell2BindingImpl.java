/*
 * Concrete binding for the upsell layout. mapBindings walks the root tree once into a sixteen-slot
 * array, with slot 0 the root LinearLayout and slots 1 to 15 the ids in sViewsWithIds, and the
 * constructor casts each and passes them to the parent. The layout has no variables, so the
 * binding cycle only sets mDirtyFlags in invalidateAll and clears it in executeBindings.
 */
package com.aldatra.android.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.R;

public class ActivityUpsell2BindingImpl extends ActivityUpsell2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this listing order, so a new id needs its own slot, a larger array size
        // below and an extra constructor argument.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.rlFreeTrial, 2);
        sViewsWithIds.put(R.id.clYearlyPrice, 3);
        sViewsWithIds.put(R.id.tvYearlyPrice, 4);
        sViewsWithIds.put(R.id.tvYearlyPriceDescription, 5);
        sViewsWithIds.put(R.id.tvSave, 6);
        sViewsWithIds.put(R.id.clMonthlyPrice, 7);
        sViewsWithIds.put(R.id.tvMonthlyPrice, 8);
        sViewsWithIds.put(R.id.tvMonthlyPriceDescription, 9);
        sViewsWithIds.put(R.id.tvSubscribeNow, 10);
        sViewsWithIds.put(R.id.tvAcceptTermCondition, 11);
        sViewsWithIds.put(R.id.tvCancelPurchase, 12);
        sViewsWithIds.put(R.id.tvRedeemHere, 13);
        sViewsWithIds.put(R.id.tvQuestions, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1L means every bit is set, so the binding counts as pending from creation; invalidateAll
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityUpsell2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one past the highest slot, 15, which holds progressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityUpsell2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: clMonthlyPrice from slot 7 first, then
        // clYearlyPrice from slot 3, ivClose from slot 1, progressBar from slot 15, and
        // tvYearlyPriceDescription from slot 5 last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change reports back here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock keeps hasPendingBindings consistent with concurrent
            // invalidateAll calls.
            mDirtyFlags = 0;
        }
    }
}
