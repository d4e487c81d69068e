/*
 * Shows a read-only preview of a training plan in a light-themed material dialog titled with the
 * plan's title. show() builds the dialog, then fills its RecyclerView through a
 * TrainingPlanAdapter whose callbacks all do nothing. The rows come from createComponentList,
 * which flattens the plan into optional description rows followed by, for each week, a header row
 * and one row per entry. The adapter is also told the plan is not the user's own, that there is no
 * next entry, and which pool course to use.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.adapter.TrainingPlanAdapter;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.TrainingPlanWeek;

import java.util.ArrayList;
import java.util.List;

public class TpPreviewDialog extends TrackedDialog {

    private final TrainingPlan trainingPlan;
    private final PoolCourse poolCourse;

    /**
     * Rebuilt by build() on every show().
     */
    private MaterialDialog dialog;

    private RecyclerView recyclerView;
    private TrainingPlanAdapter trainingPlanAdapter;

    public TpPreviewDialog(Context context, TrainingPlan trainingPlan , PoolCourse poolCourse) {
        super(context);
        this.trainingPlan = trainingPlan;
        this.poolCourse = poolCourse;
    }

    private void build(){
        this.dialog = new MaterialDialog.Builder(context)
                .title(trainingPlan.getTitle())
                .theme(Theme.LIGHT)
                .customView(R.layout.view_tp_preview_dialog, false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();
        initViews();
    }

    private void initViews(){
        recyclerView = dialog.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Every callback is empty, so tapping start, complete, skip, cancel or an entry in the
        // preview has no effect.
        trainingPlanAdapter = new TrainingPlanAdapter(new TrainingPlanAdapter.TrainingPlanListener() {
            @Override
            public void onEntryStartClick(TrainingPlanEntry trainingPlanEntry) {}

            @Override
            public void onMarkCompleteClick(TrainingPlanEntry trainingPlanEntry) {}

            @Override
            public void onCancelPlanClick() {}

            @Override
            public void onEntryClick(TrainingPlanEntry trainingPlanEntry) {}

            @Override
            public void onToggleDrylandClick() {}

            @Override
            public void onSkipClick(TrainingPlanEntry trainingPlanEntry) {}

            @Override
            public void onUnSkipClick(TrainingPlanEntry trainingPlanEntry) {}
        }, context);

        recyclerView.setAdapter(trainingPlanAdapter);

        List<TrainingPlanAdapter.TrainingPlanComponent> components = createComponentList(trainingPlan);
        trainingPlanAdapter.setTrainingPlanComponentList(components);
        // These settings are made before notifyDataSetChanged so that the rebind already sees
        // them.
        trainingPlanAdapter.setUserTrainingPlan(false);
        trainingPlanAdapter.setNextEntry(null);
        trainingPlanAdapter.setPoolCourse(poolCourse);
        trainingPlanAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the adapter's rows in display order. Example: a plan with only a secondary
     * description and two weeks holding 3 and 2 entries gives 1 description row, then week 1
     * header, 3 entry rows, week 2 header, 2 entry rows, for 8 rows in all.
     */
    private  List<TrainingPlanAdapter.TrainingPlanComponent> createComponentList(TrainingPlan trainingPlan){

        List<TrainingPlanAdapter.TrainingPlanComponent> componentList = new ArrayList<>();
        List<TrainingPlanWeek> weeks = trainingPlan.getTrainingPlanWeeks();


        // A null description adds no row; an empty string still adds one.
        if(trainingPlan.getDescriptionSecondary() != null){
            TrainingPlanAdapter.TrainingPlanComponent cmp0 = new TrainingPlanAdapter.TrainingPlanComponent(null, null, R.string.who_is_it_for, trainingPlan.getDescriptionSecondary(), null, false, null);
            componentList.add(cmp0);
        }


        if(trainingPlan.getDescriptionTertiary() != null){
            // Same shape as the row above but with the sixth argument true instead of false.
            TrainingPlanAdapter.TrainingPlanComponent cmp2 = new TrainingPlanAdapter.TrainingPlanComponent(null, null, R.string.how_does_it_work, trainingPlan.getDescriptionTertiary(), null, true, null);
            componentList.add(cmp2);
        }


        // The week list must not be null, since iterating it would throw a NullPointerException.
        for(TrainingPlanWeek trainingPlanWeek : weeks){

            // A week header carries only the week; -1 stands in the string-resource slot where
            // there is no title.
            TrainingPlanAdapter.TrainingPlanComponent cmp3 = new TrainingPlanAdapter.TrainingPlanComponent(trainingPlanWeek, null, -1, null, null, false, null);
            componentList.add(cmp3);

            List<TrainingPlanEntry> entryList = trainingPlanWeek.getEntryList();

            // Entries keep their list order; a week with no entries still shows its header row.
            for(int i=0; i<entryList.size(); i++){

                TrainingPlanEntry trainingPlanEntry = entryList.get(i);
                TrainingPlanAdapter.TrainingPlanComponent cmp = new TrainingPlanAdapter.TrainingPlanComponent(null, trainingPlanEntry, -1, null, null, true, null);
                componentList.add(cmp);
            }
        }

        return componentList;
    }

    public void show(){
        super.show();
        build();
        dialog.show();
    }

}
