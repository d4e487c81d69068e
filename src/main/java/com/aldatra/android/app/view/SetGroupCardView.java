/*
 * Card for one set group of a workout: a title, a repeat count and the group's sets, with an
 * optional more button that opens a popup of group actions. addCompletedSets fills the list with
 * one CompletedSetView per set, and zone taps on those rows go to the WorkoutListener along with
 * their set. setListener stores the listener and the card's index and wires the more button, whose
 * popup maps each menu item to a listener call carrying the group or the index.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.android.app.view.listener.WorkoutListener;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.List;

public class SetGroupCardView extends TrackedRelativeLayout {

    private LinearLayout llSets;
    private TextView tvTitle;
    private TextView tvReps;
    private WorkoutListener listener;
    /**
     * Position of this card's group, passed with the delete, add-group and group-setting actions.
     */
    private int index;
    private ImageView ivMore;
    /**
     * The more button opens the popup only while this is non-null.
     */
    private SetGroup selectedSetGroup = null;
    private boolean showOptions = false;

    public SetGroupCardView(Context context) {
        super(context);
        init(context);
    }

    public SetGroupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SetGroupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
        if (showOptions) {
            ivMore.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_setgroup_card, this, true);
        llSets = v.findViewById(R.id.llSets);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvReps = v.findViewById(R.id.tvReps);
        ivMore = v.findViewById(R.id.ivMoreSet);
        // showOptions is still false here, so the more button starts hidden until
        // setShowOptions(true).
        if (showOptions) {
            ivMore.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(GONE);
        }
    }

    private void registerMoreOptionClickCall() {
        ivMore.setOnClickListener(view -> {
            if (selectedSetGroup != null) {
                showPopUp(selectedSetGroup);
            }
        });
    }

    /**
     * Must be called before zone taps or menu choices, which call the listener without a null
     * check.
     */
    public void setListener(WorkoutListener listener, int index) {
        this.listener = listener;
        this.index = index;
        registerMoreOptionClickCall();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setReps(int reps) {
        // With reps 3 the text is the repeat string followed by 3X, in parentheses.
        tvReps.setText("(" + getContext().getString(R.string.repeat) + " " + reps + "X)");
    }

    public void addCompletedSets(SetGroup setGroupByPosition, boolean showDragIcon) {
        List<Set> list = setGroupByPosition.getSets();
        // Old set rows are removed first, so a second call replaces the list; a null set list
        // leaves it empty.
        llSets.removeAllViews();

        if (list != null) {
            for (Set s : list) {
                CompletedSetView completedSetView = new CompletedSetView(getContext());
                completedSetView.setSet(s, showDragIcon);
                // The lambda reads listener at tap time, so a later setListener call still takes
                // effect.
                completedSetView.setListener(zone -> listener.onZoneClick(zone, s));
                llSets.addView(completedSetView);
            }
        }
        invalidate();
    }

    private void showPopUp(SetGroup setGroupByPosition) {
        PopupMenu popup = new androidx.appcompat.widget.PopupMenu(getContext(), ivMore);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.workout_set_option, popup.getMenu());
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_add_set:
                    listener.onAddSetClicked(setGroupByPosition);
                    break;

                case R.id.action_delete_set_group:
                    listener.onDeleteGroupSetClicked(index);
                    break;

                case R.id.action_add_set_group:
                    // true with no group asks for a new group; the group setting item passes false
                    // with this group instead.
                    listener.onAddGroupSetClicked(true, null, index);
                    break;

                case R.id.action_group_setting:
                    listener.onAddGroupSetClicked(false, setGroupByPosition, index);
                    break;
            }
            // Returns true for every item, marking the click handled even for ids not listed.
            return true;
        });
        popup.show();
    }
}
