/*
 * Binds the twenty views of a completed-workout row into a CompletedWorkoutViewHolder and clears
 * them on unbind. The constructor fills each holder field from the row view by resource id. unbind
 * nulls the same fields and can be called only once.
 */
package com.aldatra.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class CompletedWorkoutViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is null once unbind has run.
     */
    private CompletedWorkoutViewHolder target;

    /**
     * Unlike the activity bindings there is no decor-view constructor, so the caller must pass the
     * row view that contains these ids.
     */
    @UiThread
    public CompletedWorkoutViewHolder_ViewBinding(CompletedWorkoutViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong class, throws IllegalStateException whose message
        // names the field. The row layout must therefore contain every one of these views.
        target.ivWorkout = Utils.findRequiredViewAsType(source, R.id.ivWorkout, "field 'ivWorkout'", ImageView.class);
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
        target.tvWorkoutTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkoutTitle, "field 'tvWorkoutTitle'", TextView.class);
        target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvPace = Utils.findRequiredViewAsType(source, R.id.tvPace, "field 'tvPace'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvMinutes = Utils.findRequiredViewAsType(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
        target.tvComments = Utils.findRequiredViewAsType(source, R.id.tvComments, "field 'tvComments'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        // These five views are looked up as plain View without a class check, so any view class
        // under these ids is accepted.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
        target.llPace = Utils.findRequiredView(source, R.id.llPace, "field 'llPace'");
        target.llDuration = Utils.findRequiredView(source, R.id.llDuration, "field 'llDuration'");
        target.llDistance = Utils.findRequiredView(source, R.id.llDistance, "field 'llDistance'");
        target.llCalories = Utils.findRequiredView(source, R.id.llCalories, "field 'llCalories'");
        // Unlike the other ll fields, llInfo must be a LinearLayout.
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedWorkoutViewHolder target = this.target;
        // A repeated call fails because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views; this list mirrors
        // the constructor field for field.
        target.ivWorkout = null;
        target.ivProfile = null;
        target.tvWorkoutTitle = null;
        target.tvNotes = null;
        target.tvUserName = null;
        target.tvPace = null;
        target.tvDistance = null;
        target.tvMinutes = null;
        target.tvLikes = null;
        target.tvComments = null;
        target.tvDate = null;
        target.ivMore = null;
        target.ivLike = null;
        target.separator = null;
        target.llPace = null;
        target.llDuration = null;
        target.llDistance = null;
        target.llCalories = null;
        target.llInfo = null;
        target.tvCalories = null;
    }
}
