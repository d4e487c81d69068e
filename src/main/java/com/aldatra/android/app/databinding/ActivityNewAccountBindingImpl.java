/*
 * Supplies the concrete new account binding: mapBindings places the root in slot 0 and ten
 * id-mapped views in slots 1 to 10, and the private constructor passes them on to the parent. The
 * layout has no variables or observable fields. The dirty flags therefore only track whether a
 * rebind was requested after invalidateAll and whether executeBindings has since cleared it.
 */
package com.aldatra.android.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNewAccountBindingImpl extends ActivityNewAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers come from the order of this table, for example the Google row is slot 4 and
        // the Facebook row is slot 7.
        sViewsWithIds.put(com.aldatra.android.app.R.id.iv_banner, 1);
        // The toolbar id comes from a library's R class, and the view found under it is cast to
        // the app's onboarding toolbar for slot 2.
        sViewsWithIds.put(io.intercom.android.R.id.toolbar, 2);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_signing_option, 3);
        sViewsWithIds.put(com.aldatra.android.app.R.id.rl_google, 4);
        sViewsWithIds.put(com.aldatra.android.app.R.id.iv_google, 5);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_continue_with_google, 6);
        sViewsWithIds.put(com.aldatra.android.app.R.id.rl_facebook, 7);
        sViewsWithIds.put(com.aldatra.android.app.R.id.iv_facebook, 8);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_continue_with_facebook, 9);
        sViewsWithIds.put(com.aldatra.android.app.R.id.tv_continue_with_email, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityNewAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 11 covers the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityNewAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent field order, so the index inside each cast is what matters.
        // For example, ivFacebook is the second argument but slot 8, and rlGoogle is the fifth
        // argument but slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.aldatra.android.app.view.ToolbarOnboardingView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 holds the root, whose binding tag is cleared once it has been captured.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the rebind it schedules sees a fully assigned binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit, 0x1, under the instance lock before requesting the
                // rebind.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind has no work beyond resetting the flags, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
}
