/*
 * Binds the views of a workout edit screen to fields of a WorkoutEditActivity and later clears
 * them. The two-argument constructor looks up eight views by resource id inside a source view and
 * stores each one in the activity's matching field. unbind then nulls the same eight fields and
 * forgets the activity, and it can run only once per binding.
 */
package com.aldatra.android.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.aldatra.android.app.R;
import com.aldatra.android.app.view.ChangeImageView;

public class WorkoutEditActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private WorkoutEditActivity target;

    @UiThread
    public WorkoutEditActivity_ViewBinding(WorkoutEditActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkoutEditActivity_ViewBinding(WorkoutEditActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view is not of the given class. A layout lacking any of these views therefore fails here
        // rather than at first use.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.changeImageView = Utils.findRequiredViewAsType(source, R.id.changeImageView, "field 'changeImageView'", ChangeImageView.class);
        target.ivWorkout = Utils.findRequiredViewAsType(source, R.id.ivWorkout, "field 'ivWorkout'", ImageView.class);
        target.buttonBottom = Utils.findRequiredViewAsType(source, R.id.buttonBottom, "field 'buttonBottom'", Button.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkoutEditActivity target = this.target;
        // A second call finds the target already cleared and fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etTitle = null;
        target.recyclerView = null;
        target.appBarLayout = null;
        target.changeImageView = null;
        target.ivWorkout = null;
        target.buttonBottom = null;
        target.progressBar = null;
    }
}
