/*
 * Backs the workout editor list. Each EditWorkoutAdapterItem row is shown as one of five kinds: a
 * summary card, a set-group header, a set row, an add-set button or an add-set-group button.
 * getItemViewType picks the layout from whichever field of the item is non-null, and
 * onBindViewHolder fills the holder for that same field. User actions are not applied here. Taps,
 * pool-length edits and unit toggles go to EditWorkoutListener, while drag starts and moves go to
 * DragListener. The isAllStrength flag is fixed at construction and switches every set row between
 * swim details and dryland exercise text.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.ColorUtils;
import com.aldatra.android.app.KeyboardUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.view.BackDismissEditText;
import com.aldatra.android.app.view.MSPToggleView;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Zone;

import java.util.ArrayList;
import java.util.List;

public class EditWorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each maps
     * to one layout and one holder class.
     */
    private static final int VIEW_TYPE_WORKOUT_SUMMARY = 0;
    private static final int VIEW_TYPE_SET_GROUP_HEADER = 1;
    private static final int VIEW_TYPE_SET = 2;
    private static final int VIEW_TYPE_ADD_SET = 3;
    private static final int VIEW_TYPE_ADD_SET_GROUP = 4;

    /**
     * The summary callbacks check this for null, while the click handlers on set, group and add
     * rows call it directly.
     */
    private final EditWorkoutListener listener;
    private final DragListener dragListener;

    /**
     * Positions in this list are the positions RecyclerView passes to every callback below.
     */
    private List<EditWorkoutAdapterItem> adapterItemList = new ArrayList<>();
    private final Context context;
    /**
     * When true, set rows show dryland exercise text instead of zone, reps, distance and stroke.
     */
    private boolean isAllStrength;


    public EditWorkoutAdapter(Context context,
                              EditWorkoutListener listener,
                              DragListener dragListener,
                              boolean isAllStrength) {
        this.context = context;
        this.listener = listener;
        this.dragListener = dragListener;
        this.isAllStrength = isAllStrength;
    }


    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_WORKOUT_SUMMARY:
                v = inflater.inflate(R.layout.view_workout_summary_edit, parent, false);
                return new WorkoutSummaryViewHolder(v);
            case VIEW_TYPE_SET_GROUP_HEADER:
                v = inflater.inflate(R.layout.view_edit_sg_header, parent, false);
                return new SetGroupHeaderViewHolder(v);
            case VIEW_TYPE_SET:
                v = inflater.inflate(R.layout.view_edit_set, parent, false);
                return new SetViewHolder(v);
            case VIEW_TYPE_ADD_SET:
                v = inflater.inflate(R.layout.view_add_set, parent, false);
                return new AddSetViewHolder(v);
            case VIEW_TYPE_ADD_SET_GROUP:
                v = inflater.inflate(R.layout.view_add_set_group, parent, false);
                return new AddSetGroupViewHolder(v);
            default:
                return null;
        }

    }

    /**
     * Stores the caller's list by reference and does not notify RecyclerView, so the caller has to
     * call a notify method afterwards, and later edits to that list are seen here directly.
     */
    public void setAdapterItemList(List<EditWorkoutAdapterItem> adapterItemList) {
        this.adapterItemList = adapterItemList;
    }

    /**
     * Dispatches on the first non-null field in the order set group, set, summary, add set, add
     * set group. Each holder cast relies on this matching the type getItemViewType returned for
     * the same item, which holds when an item has exactly one non-null field. An item with no
     * field set binds nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditWorkoutAdapterItem item = adapterItemList.get(position);

        if (item.setGroup != null) {
            bindSetGroup((SetGroupHeaderViewHolder) holder, item.setGroup);
        } else if (item.set != null) {
            bindSet((SetViewHolder) holder, item.set);
        } else if (item.workoutSummaryItem != null) {
            bindSummary((WorkoutSummaryViewHolder) holder, item.workoutSummaryItem);
        } else if (item.addSet != null) {
            bindAddSet((AddSetViewHolder) holder, item.addSet);
        } else if (item.addSetGroup != null) {
            bindAddSetGroup((AddSetGroupViewHolder) holder, item.addSetGroup);
        }
    }

    /**
     * Reports the index of the wrapped set group, so addSetGroup.setGroup has to be non-null when
     * the row is tapped.
     */
    private void bindAddSetGroup(AddSetGroupViewHolder holder, AddSetGroup addSetGroup) {
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddSetGroupClick(addSetGroup.setGroup.getIndex());
            }
        });
    }

    /**
     * Passes the wrapped group itself, telling the listener which group the new set belongs to.
     */
    private void bindAddSet(final AddSetViewHolder holder, final AddSet addSet) {
        holder.llContent.setOnClickListener(view -> listener.onAddSetClick(addSet.setGroup));
    }

    /**
     * Fills the summary card from an immutable snapshot: duration in minutes, distance and
     * calories with units, the editable pool length and the meters/yards toggle.
     */
    private void bindSummary(final WorkoutSummaryViewHolder workoutSummaryViewHolder, EditWorkoutSummaryItem item) {

        // Any course other than SCY, including null, is labelled in meters; for example, distance
        // 1500 with SCY shows "1500 yd" and with any other course "1500 m".
        String distUnit = PoolCourse.SCY.equals(item.poolCourse) ? "yd" : "m";

        String minText = String.valueOf(TimeUtils.getNumMinutes(item.durationSeconds));

        workoutSummaryViewHolder.tvDuration.setText(minText);

        String distanceText = String.valueOf(item.distance) + " " + distUnit;
        workoutSummaryViewHolder.tvDistance.setText(distanceText);

        String calorieText = String.valueOf(item.calories) + " " + "kcal";
        workoutSummaryViewHolder.tvCalories.setText(calorieText);

        // A recycled holder still carries the handlers from its previous bind. They are removed
        // before the text is replaced, and new handlers that close over this holder are attached
        // afterwards.
        workoutSummaryViewHolder.etPoolLength.setOnFocusChangeListener(null);
        workoutSummaryViewHolder.etPoolLength.setOnEditorActionListener(null);

        // poolLength is a double, so a length of 25 shows as "25.0".
        String poolLengthText = String.valueOf(item.poolLength);
        workoutSummaryViewHolder.etPoolLength.setText(poolLengthText);

        // The pool length is committed by IME Done, by losing focus, or by the back key while
        // editing. Each path parses the text, reports it through onPoolLengthDone and hides the
        // keyboard.
        workoutSummaryViewHolder.etPoolLength.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onPoolLengthDone(textView.getText().toString());
                    KeyboardUtils.INSTANCE.hideKeyboard(context, workoutSummaryViewHolder.etPoolLength);
                    return true;
                }

                // Other IME actions are not consumed and keep their default handling.
                return false;
            }
        });

        workoutSummaryViewHolder.etPoolLength.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only losing focus commits the value; gaining focus does nothing.
                if (!b) {
                    TextView textView = (TextView) view;
                    onPoolLengthDone(textView.getText().toString());
                    KeyboardUtils.INSTANCE.hideKeyboard(context, workoutSummaryViewHolder.etPoolLength);
                }
            }
        });

        workoutSummaryViewHolder.etPoolLength.setBackPressListener(new BackDismissEditText.BackPressListener() {
            @Override
            public void onBackPressed() {
                onPoolLengthDone(workoutSummaryViewHolder.etPoolLength.getText().toString());
                KeyboardUtils.INSTANCE.hideKeyboard(context, workoutSummaryViewHolder.etPoolLength);
            }
        });

        // The left side means meters and the right side yards, matching onMetersSelected and
        // onYardsSelected below.
        workoutSummaryViewHolder.toggleView.setRightText("y");
        workoutSummaryViewHolder.toggleView.setLeftText("m");

        // The selection is restored from item.poolCourse while no toggle listener is set; the new
        // listener is attached only afterwards, as with the pool-length field.
        workoutSummaryViewHolder.toggleView.setToggleListener(null);

        if (PoolCourse.SCY.equals(item.poolCourse)) {
            workoutSummaryViewHolder.toggleView.selectRight();
        } else {
            workoutSummaryViewHolder.toggleView.selectLeft();
        }

        workoutSummaryViewHolder.toggleView.setToggleListener(new MSPToggleView.ToggleListener() {
            @Override
            public void onLeftSelected() {
                if (listener == null)
                    return;

                listener.onMetersSelected();
            }

            @Override
            public void onRightSelected() {
                if (listener == null)
                    return;

                listener.onYardsSelected();
            }
        });
    }

    /**
     * Parses with Double.valueOf, so "25" reports 25.0 and "33.33" reports 33.33. Empty or
     * non-numeric text throws NumberFormatException, which is swallowed, so the listener is not
     * called.
     */
    private void onPoolLengthDone(String poolLengthString) {
        if (listener == null)
            return;

        try {
            double poolLength = Double.valueOf(poolLengthString);
            listener.onPoolLengthChanged(poolLength);
        } catch (NumberFormatException e) {
            // invalid input is ignored
        }
    }

    /**
     * The header shows the title and a repeat count. Reps of 0 or 1 show nothing, while 4 shows "
     * X 4".
     */
    private void bindSetGroup(final SetGroupHeaderViewHolder holder, final SetGroup setGroup) {
        holder.tvTitle.setText(setGroup.getTitle());

        int reps = setGroup.getReps();

        String repsText = reps <= 1 ? "" : (" X " + String.valueOf(reps));
        holder.tvReps.setText(repsText);

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This adapter always passes -1 as the position argument.
                listener.onEditSetGroupClick(setGroup, -1);
            }
        });
    }

    /**
     * Zone, rep and stroke views are set only in swim mode, and tvDrylandInfo only in strength
     * mode. Interval, edit and drag handle are bound in both modes.
     */
    private void bindSet(final SetViewHolder holder, final Set set) {
        if (!isAllStrength){
            bindZone(holder, set.getZone());
            bindRepInfo(holder, set);
        }else{
            bindStrengthInfo(holder, set);
        }
        bindInterval(holder, set);
        bindSetEdit(holder, set);
        bindMoveHandle(holder, set);
    }

    /**
     * Starts a drag as soon as the handle is pressed. Returning false leaves the touch unconsumed,
     * so the handle's normal touch handling still runs.
     */
    private void bindMoveHandle(final SetViewHolder setViewHolder, Set set) {
        setViewHolder.ivMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(setViewHolder);
                }
                return false;
            }
        });
    }

    /**
     * An interval of 0 means none and clears the text, which a reused holder needs. Any other
     * value shows "@", four spaces and the time from TimeUtils.getTimeDisplay.
     */
    private void bindInterval(SetViewHolder holder, Set set) {
        String intText = (set.getInterval() == 0) ? "" : ("@" + "    " + TimeUtils.getTimeDisplay(context, set.getInterval(), false));
        holder.tvSetInterval.setText(intText);
    }

    private void bindSetEdit(final SetViewHolder holder, final Set set) {
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditSetClick(set);
            }
        });
    }

    /**
     * The exercise name comes from the dryland helper obtained through PresenterFactory, and the
     * view is made visible explicitly.
     */
    private void bindStrengthInfo(final SetViewHolder holder, final Set set) {
        String drylandInfo = PresenterFactory.getDrylandHelper().getExerciseDisplay(set.getExerciseType());
        holder.tvDrylandInfo.setVisibility(View.VISIBLE);
        holder.tvDrylandInfo.setText(drylandInfo);
    }

    private void bindRepInfo(final SetViewHolder holder, final Set set) {

        String repInfo = getSetInfoString(set);
        holder.tvSetInfo.setText(repInfo);

        holder.tvSetStroke.setText(StringUtils.getShortStrokeDisplayText(context, set.getStroke()));

    }

    /**
     * Builds reps, the separator and distance; for example, 4 reps of 100 gives "4   ×   "
     * followed by getWorkoutDistanceDisplay(100).
     */
    private String getSetInfoString(Set set) {

        String repInfo = "";

        repInfo += String.valueOf(set.getReps());

        String reps = "   ×   ";

        repInfo += reps;


        repInfo += StringUtils.getWorkoutDistanceDisplay(set.getDistance());

        return repInfo;
    }

    /**
     * The zone stripe is set to GONE when the set has no zone, and is otherwise shown in the
     * zone's color. Both branches are needed because holders are reused across sets.
     */
    private void bindZone(final SetViewHolder holder, final Zone zone) {
        if (zone != null) {
            int color = ColorUtils.INSTANCE.getColorForZone(context, zone);
            holder.vZone.setVisibility(View.VISIBLE);
            holder.vZone.setBackgroundColor(color);
        } else {
            holder.vZone.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the summary first, then group, set, add set and add set group. An item with no field
     * set falls back to the set type.
     */
    @Override
    public int getItemViewType(int position) {

        EditWorkoutAdapterItem item = adapterItemList.get(position);

        if (item.workoutSummaryItem != null)
            return VIEW_TYPE_WORKOUT_SUMMARY;
        else if (item.setGroup != null)
            return VIEW_TYPE_SET_GROUP_HEADER;
        else if (item.set != null)
            return VIEW_TYPE_SET;
        else if (item.addSet != null)
            return VIEW_TYPE_ADD_SET;
        else if (item.addSetGroup != null)
            return VIEW_TYPE_ADD_SET_GROUP;
        else
            return VIEW_TYPE_SET;
    }

    @Override
    public int getItemCount() {
        return adapterItemList.size();
    }

    /**
     * Called while a row is dragged. Negative positions, such as RecyclerView.NO_POSITION, are
     * ignored. The list is not reordered here; the items at both positions are handed to
     * DragListener, leaving any reordering and notifying to its owner.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < 0 || toPosition < 0) {
            return;
        }

        EditWorkoutAdapterItem fromItem = adapterItemList.get(fromPosition);
        EditWorkoutAdapterItem toItem = adapterItemList.get(toPosition);

        dragListener.onMove(fromItem, toItem);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Holder for one set row; its views are looked up once at creation and reused on every bind.
     */
    public static class SetViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMove;
        TextView tvSetInfo;
        TextView tvSetStroke;
        TextView tvSetInterval;
        TextView tvDrylandInfo;
        View vZone;
        ImageView ivEdit;

        public SetViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            vZone = v.findViewById(R.id.vZone);
            ivMove = (ImageView) v.findViewById(R.id.ivMove);
            tvSetInfo = (TextView) v.findViewById(R.id.tvSetInfo);
            tvSetStroke = (TextView) v.findViewById(R.id.tvSetStroke);
            tvDrylandInfo = (TextView) v.findViewById(R.id.tvDrylandInfo);
            tvSetInterval = (TextView) v.findViewById(R.id.tvSetInterval);
            ivEdit = (ImageView) v.findViewById(R.id.ivEdit);
        }

    }

    /**
     * Holder for a set-group header with title, repeat count and edit icon.
     */
    public static class SetGroupHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvReps;
        ImageView ivEdit;

        public SetGroupHeaderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvReps = (TextView) v.findViewById(R.id.tvReps);
            ivEdit = (ImageView) v.findViewById(R.id.ivEdit);
        }

    }

    /**
     * etPoolLength is a BackDismissEditText so that the back key can commit the typed value.
     */
    public static class WorkoutSummaryViewHolder extends RecyclerView.ViewHolder {

        TextView tvDuration;
        TextView tvDistance;
        TextView tvCalories;
        BackDismissEditText etPoolLength;
        MSPToggleView toggleView;

        public WorkoutSummaryViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            tvDuration = (TextView) v.findViewById(R.id.tvDuration);
            tvDistance = (TextView) v.findViewById(R.id.tvDistance);
            tvCalories = (TextView) v.findViewById(R.id.tvCalories);
            etPoolLength = (BackDismissEditText) v.findViewById(R.id.etPoolLength);
            toggleView = (MSPToggleView) v.findViewById(R.id.toggleView);
        }
    }

    /**
     * llContent is the tappable area of the add-set row.
     */
    public static class AddSetViewHolder extends RecyclerView.ViewHolder {

        View llContent;

        public AddSetViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            llContent = v.findViewById(R.id.llContent);
        }
    }

    /**
     * Same shape as AddSetViewHolder, with the lookup done inline in the constructor.
     */
    public static class AddSetGroupViewHolder extends RecyclerView.ViewHolder {

        View llContent;

        public AddSetGroupViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.llContent);
        }
    }

    /**
     * Values for the summary card. The fields are private but are read by the enclosing adapter,
     * which Java allows for nested classes. The distance unit follows poolCourse.
     */
    public static class EditWorkoutSummaryItem {

        private final int distance;
        private final int durationSeconds;
        private final int calories;
        private final double poolLength;
        private final PoolCourse poolCourse;


        public EditWorkoutSummaryItem(int distance,
                                      int durationSeconds,
                                      int calories,
                                      double poolLength,
                                      PoolCourse poolCourse) {
            this.distance = distance;
            this.durationSeconds = durationSeconds;
            this.calories = calories;
            this.poolLength = poolLength;
            this.poolCourse = poolCourse;
        }

    }

    /**
     * One row of the list. Exactly one field is expected to be non-null, and it decides both the
     * view type and the bind branch.
     */
    public static class EditWorkoutAdapterItem {

        public final SetGroup setGroup;
        public final Set set;

        public final EditWorkoutSummaryItem workoutSummaryItem;
        public final AddSet addSet;
        public final AddSetGroup addSetGroup;

        public EditWorkoutAdapterItem(SetGroup setGroup,
                                      Set set,
                                      EditWorkoutSummaryItem workoutSummaryItem,
                                      AddSet addSet,
                                      AddSetGroup addSetGroup) {
            this.setGroup = setGroup;
            this.set = set;
            this.workoutSummaryItem = workoutSummaryItem;
            this.addSet = addSet;
            this.addSetGroup = addSetGroup;
        }

    }

    /**
     * Marks the add-set-group row; the wrapped group's index is what gets reported on tap.
     */
    public static class AddSetGroup {

        public final SetGroup setGroup;

        public AddSetGroup(SetGroup setGroup) {
            this.setGroup = setGroup;
        }

    }

    /**
     * Marks an add-set row for the wrapped group.
     */
    public static class AddSet {

        public final SetGroup setGroup;

        public AddSet(SetGroup setGroup) {

            this.setGroup = setGroup;
        }


    }

    /**
     * Receives every edit request from the list; nothing in this adapter changes workout data
     * itself.
     */
    public interface EditWorkoutListener {
        void onEditSetGroupClick(SetGroup setGroup, Integer position);

        void onEditSetClick(Set set);

        void onPoolLengthChanged(double poolLength);

        void onAddSetClick(SetGroup setGroup);

        void onAddSetGroupClick(int position);

        void onYardsSelected();

        void onMetersSelected();
    }

    /**
     * onStartDrag gets the holder whose handle was pressed, and onMove gets the items at the
     * dragged and target positions.
     */
    public interface DragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onMove(EditWorkoutAdapterItem fromItem, EditWorkoutAdapterItem toItem);
    }

}
