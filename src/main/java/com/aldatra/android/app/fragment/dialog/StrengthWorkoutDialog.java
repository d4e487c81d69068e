/*
 * Builds the strength workout menu by hand. show creates a full-screen Dialog, adds a bold header
 * per set group followed by one clickable row per set, and installs the close button and the
 * dismiss listener. setPicked is the only state shared between row clicks and the dismiss
 * listener, and it decides whether onClose fires. A null workout or set group list gives a menu
 * with no rows.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;

import java.util.List;

/**
 * The menu of a running strength workout: every set of the workout by set group, the current one
 * marked. Tapping a set jumps to it (onSetClick); closing the menu any other way reports onClose.
 */
public class StrengthWorkoutDialog {

    public interface StrengthDialogListener {
        void onClose();

        void onSetClick(Set set, SetGroup setGroup);
    }

    private final Context context;
    private final StrengthDialogListener listener;
    private final Workout workout;
    private final Set currentSet;
    /**
     * Only rows in the group at this index are checked against currentSet, so a matching id in
     * another group stays grey.
     */
    private final int setGroupIndex;
    private Dialog dialog;
    /**
     * A row click sets this before dismissing, so the dismiss listener skips onClose for that
     * dismissal.
     */
    private boolean setPicked;

    public StrengthWorkoutDialog(Context context, StrengthDialogListener listener, Workout workout,
                                 Set currentSet, int setGroupIndex) {
        this.context = context;
        this.listener = listener;
        this.workout = workout;
        this.currentSet = currentSet;
        this.setGroupIndex = setGroupIndex;
    }

    public void show() {
        dialog = new Dialog(context, R.style.FullDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_strength_workout, null);
        dialog.setContentView(view);
        LinearLayout llSets = view.findViewById(R.id.llSets);
        List<SetGroup> setGroups = workout == null ? null : workout.getSetGroups();
        if (setGroups != null) {
            for (int i = 0; i < setGroups.size(); i++) {
                addSetGroup(llSets, setGroups.get(i), i == setGroupIndex);
            }
        }
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        // Back, the close button and a picked set all dismiss; only a dismiss without a picked set
        // lets the workout resume where it was.
        dialog.setOnDismissListener(d -> {
            if (!setPicked) {
                listener.onClose();
            }
        });
        dialog.show();
    }

    private void addSetGroup(LinearLayout llSets, SetGroup setGroup, boolean currentGroup) {
        // Example: title "Core" with 3 reps gives "Core  ×3", and 1 rep gives "Core". A null title
        // is treated as empty text.
        TextView header = row((setGroup.getTitle() == null ? "" : setGroup.getTitle()) + (setGroup.getReps() > 1 ? "  \u00d7" + setGroup.getReps() : ""));
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(context.getColor(R.color.msp_black));
        llSets.addView(header);
        List<Set> sets = setGroup.getSets();
        // A group with null sets still shows its header, just with no rows under it.
        if (sets == null) {
            return;
        }
        for (Set set : sets) {
            // A null interval is displayed as 0.
            int interval = set.getInterval() == null ? 0 : set.getInterval();
            TextView row = row(PresenterFactory.getDrylandHelper().getExerciseDisplay(set.getExerciseType())
                    + "   " + TimeUtils.getTimeDisplay(context, interval, false));
            // A set is highlighted only when both ids are non-null and equal within the current
            // group.
            boolean current = currentGroup && currentSet != null && currentSet.getSetId() != null
                    && currentSet.getSetId().equals(set.getSetId());
            row.setTextColor(context.getColor(current ? R.color.stroke_green : R.color.msp_grey));
            row.setOnClickListener(v -> {
                setPicked = true;
                dialog.dismiss();
                // The dialog is dismissed before the listener hears the pick, using the set and
                // group captured for this row.
                listener.onSetClick(set, setGroup);
            });
            llSets.addView(row);
        }
    }

    private TextView row(String text) {
        TextView textView = new TextView(context);
        // 12 dp is converted to pixels by the screen density; at density 2.0 that is 24 px, and
        // the left padding is twice that.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(2 * padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setText(text);
        return textView;
    }
}
