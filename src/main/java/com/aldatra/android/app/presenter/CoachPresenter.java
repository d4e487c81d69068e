/*
 * Builds the coach screen's list of content items in two passes: fetchCachedData reads locally
 * stored subscription, user, plans, challenges and videos on a new thread and shows them, then
 * fetchLiveData requests the same data remotely and replaces the list. Each transform method turns
 * one kind of entity into a section, usually a title row with a view-all action followed by cards.
 * It returns an empty list when there is nothing to show, so the caller can drop that section. The
 * subscription and loginResult fields are filled during these loads and read later by the
 * transforms and by the world swim day card. Click listeners re-check that the view is still
 * attached before navigating.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.ActionInfoTitle;
import com.aldatra.android.app.entity.CardContent;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.entity.FeaturedVideo;
import com.aldatra.android.app.entity.RecommendedTrainingPlan;
import com.aldatra.android.app.presentation.CoachPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.RxUtils;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TPMeta;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.TrainingPlanWeek;
import com.aldatra.data.entity.Video;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.training_plan.TrainingPlanQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CoachPresenter extends LifecyclePresenter<CoachPresentation> {

    private final Api api;
    /**
     * Last known subscription status. It is set from local storage in fetchCachedData and
     * overwritten with the first remote subscription in fetchLiveData, then handed to the view
     * together with the items.
     */
    private Subscription subscription;
    /**
     * Current user read from local storage. When it is null, plan cards fall back to
     * PoolCourse.SCM and the recommendation query keeps its default skill level.
     */
    private Api.UserApi.LoginResult loginResult;

    public CoachPresenter(final Api api) {
        this.api = api;
    }

    /**
     * Builds the recommended-plan section from only the first plan in the list and ignores the
     * rest. The card's pool course comes from the logged-in user, or is SCM when no user has been
     * loaded.
     */
    private List<ContentItem> transformRecommendedTp(final List<TrainingPlan> recommended) {
        if(recommended == null || recommended.isEmpty()) {
            return new ArrayList<>();
        }

        final TrainingPlan trainingPlan = recommended.get(0);
        final List<ContentItem> contentItems = new ArrayList<>();
        final ActionInfoTitle recommendedTPTitle = new ActionInfoTitle();
        recommendedTPTitle.setTitleRes(R.string.recommended_plan);
        recommendedTPTitle.setActionRes(R.string.view_all);
        recommendedTPTitle.setActionListener(() -> {
            // The view may be detached by the time the user taps, so each listener returns early
            // instead of calling into a null view.
            if(view == null) return;

            view.navigateToTrainingPlanList();
        });
        contentItems.add(ContentItem.titleItem(recommendedTPTitle));

        // The week list is used without a null check, because its size becomes the card's week
        // count.
        final List<TrainingPlanWeek> weeks = trainingPlan.getTrainingPlanWeeks();
        contentItems.add(ContentItem.trainingPlanItem(new RecommendedTrainingPlan(
                        trainingPlan.getTitle(),
                        trainingPlan.getImageUrl(),
                        trainingPlan,
                        loginResult == null ? PoolCourse.SCM : loginResult.user.getPoolCourse(),
                        weeks.size(),
                        trainingPlan.getDescription(),
                        trainingPlan.isFree()
                ),
                view -> {
                    // The lambda parameter shadows the field named view. The presenter's view is
                    // therefore reached through this.view, while the tapped View is passed on to
                    // navigation.
                    if(this.view == null) return;

                    this.view.navigateToTraingPlan(trainingPlan, false, view);
                }));
        return contentItems;
    }

    /**
     * Builds a title with an info text and a view-all action, followed by one horizontal list
     * holding one card per challenge, in input order.
     */
    private List<ContentItem> transformChallenges(final List<Challenge> challenges) {
        if(challenges == null || challenges.isEmpty()) return new ArrayList<>();

        final List<ContentItem> contentItems = new ArrayList<>();
        final ActionInfoTitle challengesTitle = new ActionInfoTitle();
        challengesTitle.setTitleRes(R.string.challenges);
        challengesTitle.setActionRes(R.string.view_all);
        // The info text is resolved to a String here through the application context, while the
        // title and action stay resource ids.
        final String infoText = api.getAppContext().getString(R.string.challenges_info);
        challengesTitle.setInfo(infoText);
        challengesTitle.setActionListener(() -> {
            if(view == null) return;

            view.navigateToChallenges();
        });
        contentItems.add(ContentItem.titleItem(challengesTitle));

        final List<CardContent> cardContentList = new ArrayList<>();
        for(Challenge challenge : challenges) {
            cardContentList.add(new CardContent(
                    challenge.imageUrl, -1,
                    challenge.name, challenge.description,
                    view -> {
                        if(this.view == null) return;

                        this.view.navigateToChallenge(challenge, view);
                    }
            ));
        }
        contentItems.add(ContentItem.cardContentList(cardContentList, ContentItem.CardSection.ViewType.H_LIST));
        return contentItems;
    }

    /**
     * Works like transformRecommendedTp but uses the current-plan title and a my-training-plan
     * item, and opens the plan with the flag set to true. Again only the first plan is shown.
     */
    private List<ContentItem> transformCurrentTp(final List<TrainingPlan> current) {
        if(current == null || current.isEmpty()) {
            return new ArrayList<>();
        }

        final TrainingPlan trainingPlan = current.get(0);
        final List<ContentItem> contentItems = new ArrayList<>();
        final ActionInfoTitle recommendedTPTitle = new ActionInfoTitle();
        recommendedTPTitle.setTitleRes(R.string.current_training_plan);
        recommendedTPTitle.setActionRes(R.string.view_all);
        recommendedTPTitle.setActionListener(() -> {
            if(view == null) return;

            view.navigateToTrainingPlanList();
        });
        contentItems.add(ContentItem.titleItem(recommendedTPTitle));

        final List<TrainingPlanWeek> weeks = trainingPlan.getTrainingPlanWeeks();
        contentItems.add(ContentItem.myTrainingPlanItem(new RecommendedTrainingPlan(
                        trainingPlan.getTitle(),
                        trainingPlan.getImageUrl(),
                        trainingPlan,
                        loginResult == null ? PoolCourse.SCM : loginResult.user.getPoolCourse(),
                        weeks.size(),
                        trainingPlan.getDescription(),
                        trainingPlan.isFree()
                ),
                view -> {
                    if(this.view == null) return;

                    this.view.navigateToTraingPlan(trainingPlan, true, view);
                }));
        return contentItems;
    }

    /**
     * Prefixes the plan cards with a title. When there are no metas, neither the title nor the
     * trailing blank space is produced.
     */
    private List<ContentItem> transformMetaTps(final List<TPMeta> metas) {
        if(metas == null || metas.isEmpty()) return new ArrayList<>();

        final List<ContentItem> contentItems = new ArrayList<>();
        final ActionInfoTitle tpsTitle = new ActionInfoTitle();
        tpsTitle.setTitleRes(R.string.training_plans);
        tpsTitle.setActionRes(R.string.view_all);
        tpsTitle.setActionListener(() -> {
            if(view == null) return;

            view.navigateToTrainingPlanList();
        });
        contentItems.add(ContentItem.titleItem(tpsTitle));

        contentItems.addAll(transformTps(metas));
        return contentItems;
    }

    /**
     * Meta entries carry only summary data, so each card is built without a full TrainingPlan
     * (null) and always with SCM as the pool course. The full plan is fetched only when the card
     * is tapped.
     */
    private List<ContentItem> transformTps(final List<TPMeta> metas) {
        if(metas == null || metas.isEmpty()) return new ArrayList<>();

        final List<ContentItem> contentItems = new ArrayList<>();
        for(TPMeta tp : metas) {
            contentItems.add(ContentItem.trainingPlanItem(
                    new RecommendedTrainingPlan(
                            tp.getName(), tp.getImageUrl(),
                            null,
                            PoolCourse.SCM,
                            tp.getNumWeeks(),
                            tp.getDescription(),
                            tp.isFree()
                    ),
                    new ContentItem.ActionListener() {
                        @Override
                        public void onAction(View v) {
                            if(view == null) return;

                            // Progress stays visible until the load reports success or error. Both
                            // callbacks hide it unless the view has gone.
                            view.showProgress(true);
                            api.trainingPlanApi.loadFeaturedTrainingPlan(tp.getObjectId(), new Receiver<TrainingPlan, Void>() {
                                @Override
                                public void onSuccess(TrainingPlan trainingPlan) {
                                    if(view == null) return;

                                    view.showProgress(false);
                                    view.navigateToTraingPlan(trainingPlan, false, v);
                                }

                                @Override
                                public void onError(Void aVoid) {
                                    if(view == null) return;

                                    view.showProgress(false);
                                }
                            });
                        }
                    }
            ));
        }
        // A blank spacer closes the plans section. It is added only when at least one meta exists.
        contentItems.add(ContentItem.blankSpace());
        return contentItems;
    }

    /**
     * Returns a colored banner card only when the subscription source is exactly worldswimday. It
     * returns null for any other source or for a null subscription, and callers skip a null
     * result.
     */
    private ContentItem createWSDContentItem(final Subscription subscription) {
        if(subscription == null) return null;

        if("worldswimday".equals(subscription.getSource())) {
            final ContentItem.ColorActionCard colorActionCard = new ContentItem.ColorActionCard(
                    R.string.happy_world_swim_day,
                    R.string.elite_for_free_all_weekend,
                    R.color.msp_orange,
                    -1
            );
            return ContentItem.colorActionCard(colorActionCard, new ContentItem.ActionListener() {
                @Override
                public void onAction(View view) {
                    if (CoachPresenter.this.view == null) return;

                    // Opens the external world swim day site when the banner is tapped.
                    CoachPresenter.this.view.navigateToUrl("https://worldswimday.org");
                }
            });
        }
        return null;
    }

    /**
     * Builds a title with a view-all action, followed by a single featured-videos item holding one
     * entry per video. Tapping an entry opens that video.
     */
    private List<ContentItem> transformVideos(final List<Video> videos, final Subscription subscription) {
        if(videos == null || videos.isEmpty()) return new ArrayList<>();

        final List<ContentItem> contentItems = new ArrayList<>();
        final ActionInfoTitle videosTitle = new ActionInfoTitle();
        videosTitle.setTitleRes(R.string.training_videos);
        videosTitle.setActionRes(R.string.view_all);
        videosTitle.setActionListener(() -> {
            if(this.view == null) return;

            this.view.navigateToVideoList();
        });
        contentItems.add(ContentItem.titleItem(videosTitle));

        final List<FeaturedVideo> featuredVideos = new ArrayList<>();
        for(Video video : videos) {
            featuredVideos.add(new FeaturedVideo(
                    video.getTitle(), video.getDescription(),
                    video.getUrl(), video.getImageUrl(),
                    () -> {
                        if(this.view == null) return;

                        this.view.navigateToVideo(video);
                    }));
        }
        contentItems.add(ContentItem.featuredVideosItem(featuredVideos));
        return contentItems;
    }

    @Override
    public void afterCreateView() {
        if(view == null) return;

        fetchCachedData();
    }

    /**
     * Runs all local reads in one callable on a new thread and delivers the assembled list on the
     * main thread. The field assignments inside the callable make subscription and loginResult
     * available to the transforms called later in the same callable.
     */
    private void fetchCachedData() {
        if(view == null) return;

        view.showProgress(true);
        Single.<List<ContentItem>>fromCallable(() -> {

            subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
            loginResult = api.userApi.loadCurrentUserLocalBlocking();
            final TrainingPlanQuery.Recommendation q = api.trainingPlanApi.loadRecommendationLocalBlocking();
            if(loginResult != null) {
                // The recommendation query is narrowed by the user's skill level, using the enum
                // ordinal as the numeric level.
                q.setSkillLevel(loginResult.user.getSkillLevel().ordinal());
            }

            final List<ContentItem> recommendedTrainingPlanItems = transformRecommendedTp(api.trainingPlanApi.loadRecommendedTrainingPlanLocalBlocking(true, q));
            final List<ContentItem> myTrainingPlanItems = transformCurrentTp(api.trainingPlanApi.loadCurrentTrainingPlanLocalBlocking(true));
            final List<ContentItem> challengeItems = transformChallenges(api.challengesApi.loadChallengesLocalBlocking());

            // Section order: world swim day card, challenges, then the current plan or the
            // recommended plan, then videos and finally all plans.
            final List<ContentItem> contentItems = new ArrayList<>();
            final ContentItem wsdItem = createWSDContentItem(subscription);
            if(wsdItem != null) contentItems.add(wsdItem);
            if(!challengeItems.isEmpty()) contentItems.addAll(challengeItems);
            // A current plan takes precedence; the recommended plan is shown only when no current
            // plan exists.
            if(!myTrainingPlanItems.isEmpty()) contentItems.addAll(myTrainingPlanItems);
            else if(!recommendedTrainingPlanItems.isEmpty()) contentItems.addAll(recommendedTrainingPlanItems);

            contentItems.addAll(transformVideos(api.videoApi.loadFeaturedVideosLocalBlocking(), subscription));
            contentItems.addAll(transformMetaTps(api.trainingPlanApi.loadMetaTrainingPlansLocalBlocking(null)));
            return contentItems;
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<ContentItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<ContentItem> items) {
                if(view == null) return;

                view.showTopProgress(false);
                view.showProgress(false);

                // A trailing blank space is added after the last section, and a copy of the list
                // is handed to the view.
                items.add(ContentItem.blankSpace());
                view.showContentItems(new ArrayList<>(items), subscription);

                // The live pass starts only after the cached list is shown. It is also started
                // from onError, so a failing local read still leads to a remote load.
                final TrainingPlanQuery.Recommendation q = api.trainingPlanApi.loadRecommendationLocalBlocking();
                if(loginResult != null) {
                    q.setSkillLevel(loginResult.user.getSkillLevel().ordinal());
                }
                fetchLiveData(q);
            }

            @Override
            public void onError(Throwable e) {
                // Progress is not hidden here; the live pass clears it when it finishes, on either
                // success or error.
                final TrainingPlanQuery.Recommendation q = api.trainingPlanApi.loadRecommendationLocalBlocking();
                if(loginResult != null) {
                    q.setSkillLevel(loginResult.user.getSkillLevel().ordinal());
                }
                fetchLiveData(q);
            }
        });
    }

    /**
     * Requests the same data remotely and combines four section builders through RxUtils.addMerge
     * into one collection. The resulting list replaces the cached one in the view.
     */
    private void fetchLiveData(final TrainingPlanQuery.Recommendation recommendation) {
        final Single<List<TrainingPlan>> currentTp = api.trainingPlanApi.loadCurrentTrainingPlanBlocking(true);
        final Single<List<TrainingPlan>> recommendedTp = api.trainingPlanApi.loadRecommendedTrainingPlanBlocking(
                recommendation, true);
        final Single<List<Video>> videos = api.videoApi.loadFeaturedVideosBlocking();
        final Single<List<TPMeta>> metaTPs = api.trainingPlanApi.loadMetaTrainingPlansBLocking(null);
        final Single<List<Subscription>> subscription = api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status());

        RxUtils.addMerge(
                api.challengesApi.loadChallengesBlocking().map(new Function<List<Challenge>, List<ContentItem>>() {
                    @Override
                    public List<ContentItem> apply(List<Challenge> challenges) throws Exception {
                        return transformChallenges(challenges);
                    }
                }),
                Single.zip(
                        recommendedTp, currentTp,
                        (trainingPlans, trainingPlans2) -> {
                            // Same precedence as in the cached pass. For example, one current plan
                            // and three recommended plans produce only the current-plan section.
                            if(trainingPlans2 != null && !trainingPlans2.isEmpty()) return transformCurrentTp(trainingPlans2);
                            return transformRecommendedTp(trainingPlans);
                        }),
                Single.zip(
                        subscription,
                        videos,
                        (subscriptions, videos1) -> {
                            // Without a subscription result the videos section is left out
                            // entirely. Otherwise the first subscription is stored in the field as
                            // a side effect, and onSuccess then uses it for the world swim day
                            // card.
                            if(subscriptions == null || subscriptions.isEmpty()) return new ArrayList<ContentItem>();

                            return transformVideos(videos1, CoachPresenter.this.subscription = subscriptions.get(0));
                        }),
                Single.zip(
                        subscription,
                        metaTPs,
                        (subscriptions, metas) -> {
                            // The plans section is likewise dropped when no subscription was
                            // returned.
                            if(subscriptions == null || subscriptions.isEmpty()) return new ArrayList<ContentItem>();

                            return transformMetaTps(metas);
                        })
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Collection<ContentItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Collection<ContentItem> items) {
                if(view == null) return;

                view.showTopProgress(false);
                view.showProgress(false);

                final List<ContentItem> contentItems = new ArrayList<>(items);
                final ContentItem wsdItem = createWSDContentItem(CoachPresenter.this.subscription);
                // The banner is inserted at index 0, so it sits above whatever sections were
                // merged.
                if(wsdItem != null) contentItems.add(0, wsdItem);
                contentItems.add(ContentItem.blankSpace());
                view.showContentItems(contentItems, CoachPresenter.this.subscription);
            }

            @Override
            public void onError(Throwable e) {
                if(view == null) return;

                // On failure the cached list stays on screen; only the progress indicators are
                // cleared.
                view.showTopProgress(false);
                view.showProgress(false);
            }
        });
    }

    /**
     * Repeats the full sequence: cached load first, then the live load.
     */
    public void onRefresh() {
        fetchCachedData();
    }

    /**
     * Opens a plan from outside the content list, so there is no source View to pass along.
     */
    public void onTPClick(final TrainingPlan trainingPlan) {
        if(view == null) return;

        view.navigateToTraingPlan(trainingPlan, false, null);
    }

}
