/*
 * Builds the list of content items for the workout library screen and hands it to the attached
 * view, together with the current subscription. It loads twice: first from local storage on a new
 * thread, then with live calls for the user, subscription and workouts of the day, redrawing the
 * list each time. The `dryland` flag and the fields `loginResult` and `subscription` are shared by
 * the loaders and by the click listeners built into the items. `loginResult` is written by both
 * loads and read when cards are tapped. It must be set before those taps can navigate.
 */
package com.aldatra.android.app.presenter;

import android.content.Context;
import android.view.View;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.FeaturedWorkoutAdapter;
import com.aldatra.android.app.entity.ActionInfoTitle;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.entity.TodayWod;
import com.aldatra.android.app.presentation.LibraryPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.RxUtils;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.workout.WorkoutQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LibraryPresenter extends LifecyclePresenter<LibraryPresentation> {

    private final Api api;
    private final Context context;

    /**
     * Null until a cached or live load yields a user; the tap handlers return early while it is
     * still null.
     */
    private Api.UserApi.LoginResult loginResult = null;
    /**
     * True unless the stored "librarySwim" preference is set. It picks which workout types appear,
     * which skill level is queried and which swim flag is sent. Nothing in this class reassigns it
     * after construction.
     */
    private boolean dryland;

    /**
     * Level used in place of the user's own skill level whenever `dryland` is true.
     */
    private final Level drylandLevel;

    private int[] featuredWorkoutColorRes = new int[] {
            R.color.featured_blue_1,
            R.color.featured_blue_2,
            R.color.featured_blue_3,
            R.color.featured_blue_4,
            R.color.featured_blue_5,
            R.color.featured_blue_6
    };
    /**
     * Status subscription passed to the view with each list. It is first set from the local load,
     * then replaced by the first live result when that result is non-empty.
     */
    private Subscription subscription;

    /**
     * Both preferences are read once here, so later changes to them do not reach an existing
     * presenter.
     */
    public LibraryPresenter(Context context, Api api) {
        this.context = context;
        this.api = api;
        this.dryland = !api.preferenceApi.loadStoredBool("librarySwim");
        this.drylandLevel = api.preferenceApi.loadStrengthSkill();
    }

    private List<ContentItem> transformFeaturedWorkouts(List<WorkoutShell> workouts) {
        List<ContentItem> list = new ArrayList<>();
        if (workouts == null || workouts.isEmpty()) {
            return list;
        }

        ActionInfoTitle title = new ActionInfoTitle();
        title.setTitleRes(R.string.world_swim_day_workouts);
        list.add(ContentItem.titleItem(title));

        // Split the shells into two rows at the midpoint; only as many as there are colors get shown.
        int i = 0;
        List<FeaturedWorkoutAdapter.ColorWorkoutShell> colorWorkoutShellList = new ArrayList<>();
        for (WorkoutShell workoutShell : workouts) {
            if (i == workouts.size() / 2) {
                list.add(ContentItem.featuredWorkoutsItem(colorWorkoutShellList));
                colorWorkoutShellList = new ArrayList<>();
            }
            if (i < featuredWorkoutColorRes.length) {
                colorWorkoutShellList.add(new FeaturedWorkoutAdapter.ColorWorkoutShell(featuredWorkoutColorRes[i], workoutShell));
            }
            i++;
        }

        list.add(ContentItem.featuredWorkoutsItem(colorWorkoutShellList));

        return list;
    }

    /**
     * Returns null for a null login, otherwise three items in order: the library title with its
     * view-all action, the saved-workouts card, and one library-cards item for the chosen types.
     * Callers pass it straight to addAll, so they must rule out a null login first; a null
     * collection would make addAll throw.
     */
    private List<ContentItem> transformLibrary(Api.UserApi.LoginResult loginResult) {
        List<ContentItem> list = null;
        if (loginResult == null) {
            return list;
        }

        // The same list backs both the view-all query and the category cards, so the two always
        // show the same types.
        List<WorkoutType> workoutTypes = new ArrayList<>();
        if (dryland) {
            workoutTypes.add(WorkoutType.UPPER_BODY);
            workoutTypes.add(WorkoutType.LOWER_BODY);
            workoutTypes.add(WorkoutType.TOTAL_BODY);
            workoutTypes.add(WorkoutType.SHOULDERS);
            workoutTypes.add(WorkoutType.CORE);
        } else {
            workoutTypes.add(WorkoutType.FREE);
            workoutTypes.add(WorkoutType.DISTANCE);
            workoutTypes.add(WorkoutType.IM);
            workoutTypes.add(WorkoutType.KICK);
            workoutTypes.add(WorkoutType.SPRINT);
            workoutTypes.add(WorkoutType.FLY);
            workoutTypes.add(WorkoutType.BACK);
            workoutTypes.add(WorkoutType.BREAST);
        }

        list = new ArrayList<>();
        ActionInfoTitle title = new ActionInfoTitle();
        title.setTitleRes(R.string.workout_library);
        title.setActionRes(R.string.view_all);
        // The listener captures this call's `loginResult` parameter and `workoutTypes`, not the
        // field, so it queries with the user from the load that built the item.
        title.setActionListener(() -> {
            // The title item can outlive the view's attachment, so taps after detach are ignored.
            if (view == null) return;
            WorkoutQuery getWorkoutQuery = new WorkoutQuery(
                    loginResult.user.getPoolCourse(),
                    workoutTypes,
                    dryland ? drylandLevel : loginResult.user.getSkillLevel(),
                    loginResult.user.getCustomPoolUnit(),
                    -1, -1, -1, -1,
                    loginResult.user.getCustomPoolDistance(),
                    !dryland, false);

            view.navigateToWorkoutList(getWorkoutQuery, dryland);
        });
        list.add(ContentItem.titleItem(title));

        {
            list.add(ContentItem.colorActionCard(new ContentItem.ColorActionCard(R.string.saved_workouts, -1, -1, -1), new ContentItem.ActionListener() {
                @Override
                public void onAction(View view) {
                    // The `view` parameter of onAction shadows the presenter's field, hence the
                    // qualified access.
                    if (LibraryPresenter.this.view == null) return;
                    LibraryPresenter.this.view.navigateToSavedWorkouts();
                }
            }));
        }

        list.add(ContentItem.libraryCards(workoutTypes));

        return list;
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;
        fetchCachedData();
    }

    /**
     * Cached-first load. It shows progress, builds items from local data off the main thread,
     * shows them, then starts the live fetch. The progress indicator stays on until the live path
     * hides it.
     */
    private void fetchCachedData() {
        if (view == null) return;
        view.showProgress(true);

        Single.fromCallable(
                new Callable<List<ContentItem>>() {
                    @Override
                    public List<ContentItem> call() throws Exception {
                        // The field is set here on the background thread before any items are
                        // built, so onSuccess can pass it to the view.
                        subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());

                        loginResult = api.userApi.loadCurrentUserLocalBlocking();
                        // Returning null from fromCallable makes RxJava 2 signal a
                        // NullPointerException to onError. With no local user, the flow therefore
                        // skips the cached list and goes straight to the live fetch.
                        if (loginResult == null) {
                            return null;
                        }

                        List<ContentItem> contentItems = new ArrayList<>();

                        // Workout-of-the-day items come first and library items after. Example:
                        // one cached workout of the day gives title, today card, library title,
                        // saved card, library cards.
                        contentItems.addAll(transformWods(
                                api.workoutApi.loadWorkoutOfTheDayLocalBlocking(
                                        loginResult.user.getPoolCourse(),
                                        dryland ? drylandLevel : loginResult.user.getSkillLevel(),
                                        loginResult.user.getCustomPoolDistance(), !dryland),
                                subscription));
                        contentItems.addAll(transformLibrary(loginResult));
                        return contentItems;

                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ContentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<ContentItem> list) {
                        if (view == null) return;

                        // A blank trailing item is appended after the content; the live path does
                        // the same.
                        list.add(ContentItem.blankSpace());
                        view.showContentItems(new ArrayList<>(list), LibraryPresenter.this.subscription);

                        if (loginResult != null && loginResult.user != null && loginResult.user.getPoolCourse() != null) {
                            view.setPoolCourse(loginResult.user.getPoolCourse());
                        }

                        // The live fetch starts only after the cached list is shown or has failed,
                        // so cached content appears first.
                        fetchLiveData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetchLiveData();
                    }
                });
    }

    /**
     * Needs `loginResult` already set, because it reads the user's pool course, distance and level
     * without a null check; fetchLiveData sets it just before calling this.
     */
    private void continueLiveFetch() {

        Single<List<WorkoutOfTheDayWrapper>> workoutOfTheDaySingle = api.workoutApi.loadWorkoutOfTheDayBlocking(
                loginResult.user.getPoolCourse(),
               dryland ? drylandLevel : loginResult.user.getSkillLevel(),
                loginResult.user.getCustomPoolDistance(), !dryland);
        // zip waits for both the live subscription and the workouts of the day. RxUtils.addMerge
        // combines that result with the library items into one collection Single.
        RxUtils.addMerge(
                Single.zip(api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status()),
                        workoutOfTheDaySingle,
                        new BiFunction<List<Subscription>, List<WorkoutOfTheDayWrapper>, List<ContentItem>>() {
                            @Override
                            public List<ContentItem> apply(List<Subscription> subscriptions, List<WorkoutOfTheDayWrapper> workoutOfTheDays) throws Exception {

                                // With no subscriptions the whole workout-of-the-day section is
                                // dropped, even if workouts arrived, and the `subscription` field
                                // keeps its earlier value.
                                if (subscriptions == null || subscriptions.isEmpty()) {
                                    return new ArrayList<>();
                                }
                                // Only the first subscription is kept and shown to the view.
                                subscription = subscriptions.get(0);

                                return transformWods(workoutOfTheDays, subscriptions.get(0));
                            }
                        }),
                Single.fromCallable(new Callable<List<ContentItem>>() {
                    @Override
                    public List<ContentItem> call() throws Exception {
                        return transformLibrary(loginResult);
                    }
                })
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Collection<ContentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Collection<ContentItem> list) {
                        if (view == null) return;
                        // Only the live path clears both progress indicators, on success and on
                        // error alike.
                        view.showProgress(false);
                        view.showTopProgress(false);
                        list.add(ContentItem.blankSpace());
                        if (loginResult != null && loginResult.user != null && loginResult.user.getPoolCourse() != null) {
                            view.setPoolCourse(loginResult.user.getPoolCourse());
                        }
                        // The `subscription` field is read here after the zip may have replaced
                        // it.
                        view.showContentItems(new ArrayList<ContentItem>(list), subscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.showTopProgress(false);
                        view.showProgress(false);
                    }
                });
    }

    /**
     * Refreshes the user from the live source before the rest of the live load. On error it only
     * hides the indicators and leaves the cached list on screen.
     */
    private void fetchLiveData() {
        api.userApi.loadCurrentUser(new Receiver<Api.UserApi.LoginResult, Void>() {
            @Override
            public void onSuccess(Api.UserApi.LoginResult loginResult) {
                // Stored before continuing, because continueLiveFetch and the tap handlers read
                // the field.
                LibraryPresenter.this.loginResult = loginResult;
                continueLiveFetch();
            }

            @Override
            public void onError(Void cloudData) {
                if (view == null) return;
                view.showTopProgress(false);
                view.showProgress(false);
            }
        });
    }

    /**
     * Reruns the whole chain, cached then live, rather than only the live part.
     */
    public void onRefresh() {
        fetchCachedData();
    }

    /**
     * Opens the workout list for one category card, with the same query as the library's view-all
     * action but only that type.
     */
    public void onWorkoutTypeClick(WorkoutType workoutType) {
        // Both guards are needed because the query below reads several fields of the loaded user.
        if (view == null || loginResult == null) return;
        List<WorkoutType> workoutTypes = new ArrayList<>();
        workoutTypes.add(workoutType);
        WorkoutQuery query = new WorkoutQuery(
                loginResult.user.getPoolCourse(),
                workoutTypes,
                dryland ? drylandLevel : loginResult.user.getSkillLevel(),
                loginResult.user.getCustomPoolUnit(),
                -1, -1, -1, -1,
                loginResult.user.getCustomPoolDistance(),
                !dryland, false);
        view.navigateToWorkoutList(query, dryland);
    }

    /**
     * Loads the featured workout behind a shell for the user's pool and opens it as a copy without
     * ids, handing the shell's id over separately.
     */
    public void onWorkoutShellClick(final WorkoutShell workoutShell) {
        if (view == null || loginResult == null) return;
        view.showProgress(true);
        api.workoutApi.loadWorkout(workoutShell.workoutId, loginResult.user.getPoolCourse(), new Receiver<Workout, Void>() {
            @Override
            public void onSuccess(Workout workout) {
                if (view == null) return;
                view.showProgress(false);
                // No image URL or source view is passed for a shell, unlike the workout-of-the-day
                // path.
                view.navigateToWorkout(Workout.copyWithoutIdAndOriginalId(workout), null, workoutShell.workoutId, null);
            }

            @Override
            public void onError(Void error) {
                if (view == null) return;
                view.showProgress(false);
            }
        });
    }
    /**
     * Returns an empty list, with no title, when there are no workouts of the day. Otherwise it
     * returns a title whose history action opens the list for the current mode, plus one card for
     * today's workout.
     */
    private List<ContentItem> transformWods(List<WorkoutOfTheDayWrapper> workoutOfTheDays, Subscription subscription) {
        List<ContentItem> list = new ArrayList<>();
        if (workoutOfTheDays == null || workoutOfTheDays.isEmpty()) {
            return list;
        }

        ActionInfoTitle title = new ActionInfoTitle();
        title.setTitleRes(R.string.workout_of_the_day);
        title.setActionRes(R.string.history);
        title.setActionListener(() -> {
            if (view == null) return;
            view.navigateToWodList(dryland);
        });
        list.add(ContentItem.titleItem(title));

        // Only the first wrapper is shown. Example: a list of three wrappers yields one today
        // card, for index 0.
        WorkoutOfTheDayWrapper workoutOfTheDay = workoutOfTheDays.get(0);

        list.add(ContentItem.todayWod(
                new TodayWod(
                        workoutOfTheDay.workoutOfTheDay.title,
                        workoutOfTheDay.workoutOfTheDay.imageUrl,
                        workoutOfTheDay.workoutOfTheDay.getWorkout()
                ),
                new ContentItem.ActionListener() {
                    @Override
                    public void onAction(View view) {
                        if (LibraryPresenter.this.view == null) return;

                        boolean hasAccess;
                       if(dryland)
                       {
                           hasAccess = subscription != null && subscription.hasSwimAccess();
                       }
                       else
                       {
                           hasAccess = subscription != null && subscription.hasDrylandAccess();
                       }
                        if(hasAccess)
                        {
                            // A new Workout is built from the day's workout and given the day's
                            // title, then copied without ids. The day's own workout id, the image
                            // URL and the tapped view are handed over separately.
                            Workout workout = new Workout(workoutOfTheDay.workoutOfTheDay.getWorkout());
                            workout.setTitle(workoutOfTheDay.workoutOfTheDay.title);
                            LibraryPresenter.this.view.navigateToWorkout(Workout.copyWithoutIdAndOriginalId(workout), workoutOfTheDay.workoutOfTheDay.imageUrl, workoutOfTheDay.workoutOfTheDay.getWorkout().getWorkoutId(), view);
                        }
                        else
                            LibraryPresenter.this.view.showPremiumScreen();

                    }
                }
        ));

        return list;
    }
}
