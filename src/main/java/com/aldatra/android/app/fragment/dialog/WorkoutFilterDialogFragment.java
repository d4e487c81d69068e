/*
 * A bottom sheet that edits one WorkoutFilter: skill level through three mutually exclusive
 * checkboxes, workout types through eight independent checkboxes, and distance and duration
 * through two range seek bars. setFilter must be called before the view is created, because
 * onViewCreated reads the filter to set every control's starting state; setFilterListener is
 * optional. Each change reads all controls back into that same filter object through updateFilter
 * and passes it to onFilterChanged, so the caller sees edits live. The apply button reports
 * onFilterClosed and dismisses the sheet, which always opens fully expanded.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.WorkoutFilter;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.WorkoutType;

import java.util.ArrayList;
import java.util.List;

public class WorkoutFilterDialogFragment extends  BottomSheetDialogFragment {

    /**
     * The object given to setFilter; updateFilter assigns its fields in place rather than building
     * a new filter.
     */
    private WorkoutFilter workoutFilter;
    private FilterListener filterListener;

    private CrystalRangeSeekbar distanceBar;

    private CrystalRangeSeekbar durationBar;

    private TextView tvMinDistance;

    private TextView tvMaxDistance;

    private TextView tvMinDuration;

    private TextView tvMaxDuration;

    private CheckBox cbBeginner;

    private CheckBox cbIntermediate;

    private CheckBox cbAdvanced;

    private CheckBox cbFree;

    private CheckBox cbDistance;

    private CheckBox cbSprint;

    private CheckBox cbKick;

    private CheckBox cbIM;

    private CheckBox cbFly;

    private CheckBox cbBack;

    private CheckBox cbBreast;


    private View apply;


    /**
     * Keeps exactly one level checked. Unchecking Beginner is undone by setChecked(true), which
     * fires this listener again with isChecked true, so that second call clears the other two
     * levels, reattaches listeners and reports the filter.
     */
    private final CompoundButton.OnCheckedChangeListener beginnerListener = (compoundButton, isChecked) -> {

        if(!isChecked){
            cbBeginner.setChecked(true);
            return;
        }
        // checkBeginner detaches the other level listeners before unchecking those boxes;
        // otherwise their own !isChecked branch would check them again. setLevelListeners then
        // restores them.
        checkBeginner();
        setLevelListeners();

        updateFilter();

        if(filterListener != null){
            filterListener.onFilterChanged(workoutFilter);
        }
    };

    /**
     * Same rule as beginnerListener, with Intermediate as the box that stays checked.
     */
    private final CompoundButton.OnCheckedChangeListener intermediateListener = (compoundButton, isChecked) -> {

        if(!isChecked){
            cbIntermediate.setChecked(true);
            return;
        }

        checkIntermediate();
        setLevelListeners();

        updateFilter();

        if(filterListener != null){
            filterListener.onFilterChanged(workoutFilter);
        }
    };

    /**
     * Same rule as beginnerListener, with Advanced as the box that stays checked.
     */
    private final CompoundButton.OnCheckedChangeListener advancedListener = (compoundButton, isChecked) ->  {

        if(!isChecked){
            cbAdvanced.setChecked(true);
            return;
        }

        checkAdvanced();
        setLevelListeners();

        updateFilter();
        if(filterListener != null){
            filterListener.onFilterChanged(workoutFilter);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_workout_filter, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Forces the sheet fully open on show so all filter controls are visible without dragging
        // it up.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog dlg = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the Material library's id for the sheet container inside a
            // BottomSheetDialog.
            FrameLayout bottomSheet = dlg.findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    public void setFilterListener(FilterListener filterListener){
        this.filterListener = filterListener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apply = view.findViewById(R.id.buttonApply);
        distanceBar = view.findViewById(R.id.distanceBar);
        durationBar = view.findViewById(R.id.durationBar);
        tvMinDistance = view.findViewById(R.id.tvMinDistance);
        tvMaxDistance = view.findViewById(R.id.tvMaxDistance);
        tvMinDuration = view.findViewById(R.id.tvMinDuration);
        tvMaxDuration = view.findViewById(R.id.tvMaxDuration);
        cbBeginner = view.findViewById(R.id.cbBeginner);
        cbIntermediate = view.findViewById(R.id.cbIntermediate);
        cbAdvanced = view.findViewById(R.id.cbAdvanced);
        cbFree = view.findViewById(R.id.cbFree);
        cbDistance = view.findViewById(R.id.cbDistance);
        cbSprint = view.findViewById(R.id.cbSprint);
        cbKick = view.findViewById(R.id.cbKick);
        cbIM = view.findViewById(R.id.cbIM);
        cbFly = view.findViewById(R.id.cbFly);
        cbBack = view.findViewById(R.id.cbBack);
        cbBreast = view.findViewById(R.id.cbBreast);

        // workoutFilter must be set by now, and its level must not be null, because a switch on a
        // null enum throws a NullPointerException.
        showSkillLevel(workoutFilter.level);
        showWorkoutType(workoutFilter.workoutTypeList);
        // This calls the private show() below, which sets up the apply button and seek bars, not
        // DialogFragment.show.
        show();

        // Listeners are attached only after the starting state is set, so the setChecked calls in
        // showSkillLevel and showWorkoutType report no changes.
        cbFree.setOnCheckedChangeListener(onCheckedChangeListener);
        cbDistance.setOnCheckedChangeListener(onCheckedChangeListener);
        cbSprint.setOnCheckedChangeListener(onCheckedChangeListener);
        cbKick.setOnCheckedChangeListener(onCheckedChangeListener);
        cbIM.setOnCheckedChangeListener(onCheckedChangeListener);
        cbFly.setOnCheckedChangeListener(onCheckedChangeListener);
        cbBack.setOnCheckedChangeListener(onCheckedChangeListener);
        cbBreast.setOnCheckedChangeListener(onCheckedChangeListener);

        setLevelListeners();
    }

    /**
     * Unchecks the other two levels with their listeners removed, so those removals do not bounce
     * back; callers must reattach with setLevelListeners.
     */
    private void checkBeginner(){
        cbIntermediate.setOnCheckedChangeListener(null);
        cbIntermediate.setChecked(false);

        cbAdvanced.setOnCheckedChangeListener(null);
        cbAdvanced.setChecked(false);
    }

    private void checkIntermediate(){
        cbBeginner.setOnCheckedChangeListener(null);
        cbBeginner.setChecked(false);

        cbAdvanced.setOnCheckedChangeListener(null);
        cbAdvanced.setChecked(false);
    }

    private void checkAdvanced(){
        cbBeginner.setOnCheckedChangeListener(null);
        cbBeginner.setChecked(false);

        cbIntermediate.setOnCheckedChangeListener(null);
        cbIntermediate.setChecked(false);
    }


    private void setLevelListeners(){
        cbBeginner.setOnCheckedChangeListener(beginnerListener);
        cbIntermediate.setOnCheckedChangeListener(intermediateListener);
        cbAdvanced.setOnCheckedChangeListener(advancedListener);
    }

    /**
     * The boxes are offset from the enum: NOVICE checks Beginner, BEGINNER checks Intermediate and
     * INTERMEDIATE checks Advanced. Any other level leaves all three unchecked, and getLevel then
     * reads NOVICE.
     */
    private void showSkillLevel(Level level){
        cbBeginner.setChecked(false);
        cbIntermediate.setChecked(false);
        cbAdvanced.setChecked(false);

        switch (level){
            case NOVICE:
                cbBeginner.setChecked(true);
                break;
            case BEGINNER:
                cbIntermediate.setChecked(true);
                break;
            case INTERMEDIATE:
                cbAdvanced.setChecked(true);
                break;
        }

    }


    /**
     * Clears all eight boxes and then checks one per listed type; duplicates are harmless, and
     * types not in the switch are ignored.
     */
    private void showWorkoutType(List<WorkoutType> workoutTypeList){
        cbFree.setChecked(false);
        cbDistance.setChecked(false);
        cbSprint.setChecked(false);
        cbKick.setChecked(false);
        cbIM.setChecked(false);
        cbFly.setChecked(false);
        cbBack.setChecked(false);
        cbBreast.setChecked(false);

        for(WorkoutType workoutType : workoutTypeList){
            switch (workoutType){
                case FREE:
                    cbFree.setChecked(true);
                    break;
                case DISTANCE:
                    cbDistance.setChecked(true);
                    break;
                case SPRINT:
                    cbSprint.setChecked(true);
                    break;
                case KICK:
                    cbKick.setChecked(true);
                    break;
                case IM:
                    cbIM.setChecked(true);
                    break;
                case FLY:
                    cbFly.setChecked(true);
                    break;
                case BACK:
                    cbBack.setChecked(true);
                    break;
                case BREAST:
                    cbBreast.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Reads every control, not just the one that changed, so the filter always matches the whole
     * sheet.
     */
    private void updateFilter(){
        workoutFilter.workoutTypeList = createWorkoutTypeList();
        workoutFilter.level = getLevel();
        workoutFilter.maxDistance = getMaxDistance();
        workoutFilter.minDistance = getMinDistance();
        workoutFilter.maxMinutes = getMaxMinutes();
        workoutFilter.minMinutes = getMinMinutes();
    }

    private int getMinMinutes(){
        // intValue truncates toward zero, so a value of 45.9 is stored as 45.
        return durationBar.getSelectedMinValue().intValue();
    }

    private int getMaxMinutes(){
        return durationBar.getSelectedMaxValue().intValue();
    }

    private int getMinDistance(){
        return distanceBar.getSelectedMinValue().intValue();
    }

    private int getMaxDistance(){
        return distanceBar.getSelectedMaxValue().intValue();
    }

    /**
     * Reverses the mapping in showSkillLevel; the first checked box wins, and NOVICE is the
     * fallback when none is checked.
     */
    private Level getLevel(){
        if(cbBeginner.isChecked()){
            return Level.NOVICE;
        }else if(cbIntermediate.isChecked()){
            return Level.BEGINNER;
        }else if(cbAdvanced.isChecked()){
            return Level.INTERMEDIATE;
        }else{
            return Level.NOVICE;
        }
    }

    /**
     * Output order follows the checkbox order here, not the order of the filter's original list;
     * with nothing checked the list is empty.
     */
    private List<WorkoutType> createWorkoutTypeList(){

        List<WorkoutType> workoutTypeList = new ArrayList<>();

        if(cbFree.isChecked()){
            workoutTypeList.add(WorkoutType.FREE);
        }
        if(cbDistance.isChecked()){
            workoutTypeList.add(WorkoutType.DISTANCE);
        }
        if(cbSprint.isChecked()){
            workoutTypeList.add(WorkoutType.SPRINT);
        }
        if(cbKick.isChecked()){
            workoutTypeList.add(WorkoutType.KICK);
        }
        if(cbIM.isChecked()){
            workoutTypeList.add(WorkoutType.IM);
        }
        if(cbFly.isChecked()){
            workoutTypeList.add(WorkoutType.FLY);
        }
        if(cbBack.isChecked()){
            workoutTypeList.add(WorkoutType.BACK);
        }
        if(cbBreast.isChecked()){
            workoutTypeList.add(WorkoutType.BREAST);
        }

        return workoutTypeList;
    }


    /**
     * Shared by all eight workout-type boxes and runs on checking and unchecking alike.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            updateFilter();
            if(filterListener != null){
                filterListener.onFilterChanged(workoutFilter);
            }
        }
    };


    /**
     * Sets up the apply button and both seek bars; it must run after the views are looked up in
     * onViewCreated.
     */
    private void show(){

        apply.setOnClickListener(view -> {
            if(filterListener != null) {
                filterListener.onFilterClosed();
            }
            dismiss();
        });

        // Start values come from the filter and take effect on the apply() call that follows.
        distanceBar.setMinStartValue(workoutFilter.minDistance);
        distanceBar.setMaxStartValue(workoutFilter.maxDistance);

        distanceBar.apply();

        durationBar.setMinStartValue(workoutFilter.minMinutes);
        durationBar.setMaxStartValue(workoutFilter.maxMinutes);

        durationBar.apply();

        distanceBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {

                String distanceMeasurement = getContext().getString(R.string.meters);
                // Labels read meters unless the filter's pool course is SCY, which switches them
                // to yards; poolCourse must not be null here.
                if(workoutFilter.poolCourse.equals(PoolCourse.SCY)){
                    distanceMeasurement = getContext().getString(R.string.yards);
                }

                tvMinDistance.setText(minValue.intValue() + " " + distanceMeasurement);
                // A value of 10000 or more gets a "+" to show an open upper end: 10000 reads
                // "10000 + meters", while 9500 reads "9500 meters".
                if(maxValue.intValue() >= 10000){
                    tvMaxDistance.setText(maxValue.intValue() + " + " + distanceMeasurement);
                }else{
                    tvMaxDistance.setText(maxValue.intValue() + " " + distanceMeasurement);
                }

                updateFilter();
                if(filterListener != null){
                    filterListener.onFilterChanged(workoutFilter);
                }
            }
        });

        durationBar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {

            // Same open-end labelling for time: 100 reads "100 + min.", while 60 reads "60 min.".
            if(maxValue.intValue() >= 100){
                tvMaxDuration.setText(maxValue.intValue() + " + min.");
            }else{
                tvMaxDuration.setText(maxValue.intValue() + " min.");
            }

            tvMinDuration.setText(minValue.intValue() + " min.");

            updateFilter();
            if(filterListener != null){
                filterListener.onFilterChanged(workoutFilter);
            }
        });

    }

    /**
     * Must be called before the view is created, since onViewCreated reads this filter straight
     * away.
     */
    public void setFilter(WorkoutFilter workoutFilter){
        this.workoutFilter = workoutFilter;
    }


    /**
     * onFilterChanged receives the same WorkoutFilter instance on every change; onFilterClosed
     * fires only from the apply button, just before the sheet is dismissed.
     */
    public interface FilterListener{

        void onFilterChanged(WorkoutFilter workoutFilter);
        void onFilterClosed();
    }
}
