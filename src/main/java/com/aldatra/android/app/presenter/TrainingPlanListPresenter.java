/*
 * Shows the list of featured training plans. afterCreateView turns on progress and asks for plan
 * metadata. tpReceiver turns each entry into a content item whose tap action loads the full plan
 * by id and then navigates to it. Progress is shown for each load and turned off on both success
 * and error.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.entity.RecommendedTrainingPlan;
import com.aldatra.android.app.presentation.TrainingPlanListPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.TPMeta;
import com.aldatra.data.entity.TrainingPlan;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanListPresenter extends LifecyclePresenter<TrainingPlanListPresentation> {

    private final Api api;
    private final boolean dryland;

    public TrainingPlanListPresenter(Api api, boolean dryland) {
        this.api = api;
        this.dryland = dryland;
    }

    /**
     * Created together with the presenter. Each callback returns early once the view is gone.
     */
    public final Receiver<List<TPMeta>, Void> tpReceiver = new Receiver<List<TPMeta>, Void>() {
        @Override
        public void onSuccess(List<TPMeta> data) {
            if (view == null) {
                return;
            }

            view.showProgress(false);

            List<ContentItem> content = transformTps(data);
            view.showContent(content);
        }

        @Override
        public void onError(Void data) {
            if (view == null) {
                return;
            }

            view.showProgress(false);
        }
    };

    private List<ContentItem> transformTps(List<TPMeta> data) {
        // With no data the list is empty and has no trailing blank item. Otherwise a blank-space
        // item always follows the plans.
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        List<ContentItem> content = new ArrayList<>();
        for (final TPMeta tp : data) {
            // Each plan is built with a null third argument and the pool course fixed to SCM,
            // whatever the metadata holds.
            RecommendedTrainingPlan plan = new RecommendedTrainingPlan(tp.getName(),
                    tp.getImageUrl(), null, PoolCourse.SCM, tp.getNumWeeks(), tp.getDescription(), tp.isFree());

            // The listener captures tp, which must be final to be used inside the anonymous class,
            // so each item loads its own plan id when tapped.
            content.add(ContentItem.trainingPlanItem(plan, new ContentItem.ActionListener() {
                @Override
                public void onAction(final View view) {
                    if (TrainingPlanListPresenter.this.view == null) {
                        return;
                    }

                    TrainingPlanListPresenter.this.view.showProgress(true);
                    api.trainingPlanApi.loadFeaturedTrainingPlan(tp.getObjectId(), new Receiver<TrainingPlan, Void>() {
                        @Override
                        public void onSuccess(TrainingPlan data) {
                            if (TrainingPlanListPresenter.this.view == null) {
                                return;
                            }

                            TrainingPlanListPresenter.this.view.showProgress(false);
                            TrainingPlanListPresenter.this.view.navigateToTrainingPlan(data, view);
                        }

                        @Override
                        public void onError(Void data) {
                            if (TrainingPlanListPresenter.this.view == null) {
                                return;
                            }

                            TrainingPlanListPresenter.this.view.showProgress(false);
                        }
                    });
                }
            }));
        }

        content.add(ContentItem.blankSpace());
        return content;
    }

    @Override
    public void afterCreateView() {
        if (view == null) {
            return;
        }

        view.showProgress(true);
        api.trainingPlanApi.loadMetaTrainingPlans(null, tpReceiver);
    }
}
