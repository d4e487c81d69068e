/*
 * Runs a paged activity feed screen. A refresh clears the state and fetches page zero: the local
 * store is shown first, then a network load replaces it. Later pages come only from the network,
 * when the user scrolls to the bottom. transformChallenges and transformFeed turn loaded entities
 * into display rows, reading the shared loginResult and subscription fields to flag the user's own
 * items and to decide on an upsell row. Loads run on a new thread and deliver on the Android main
 * thread, where feedList is updated and pushed to the view; pageRequest keeps the latest request
 * so refresh can dispose it.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.entity.ActionInfoTitle;
import com.aldatra.android.app.entity.CardContent;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.entity.FeedListItem;
import com.aldatra.android.app.presentation.FeedPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.RxUtils;
import com.aldatra.data.db.SharedPrefDataStore;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.feed.FeedItemQuery;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class FeedPresenter extends LifecyclePresenter<FeedPresentation> {
    private final Api api;
    /**
     * Gates the upsell row in transformFeed, together with the subscription level and the stored
     * "feed_upsell_seen" flag.
     */
    private final boolean upsellTestActive;
    /**
     * The list always handed to the view: page zero results replace it, later pages append to it,
     * and showFeedBottomProgress may add or remove a trailing loading row.
     */
    private List<FeedListItem> feedList = new ArrayList<>();
    /**
     * Counts successful live loads since the last refresh and serves as the next page number.
     * Cached loads do not advance it, so after page zero loads from cache and then live it is 1,
     * and the next scroll asks for page 1.
     */
    private int loadedPages = 0;
    /**
     * Written by the cached load and by the live page-zero load, and read while building rows;
     * while null, no workout or race is flagged as the user's own.
     */
    private Api.UserApi.LoginResult loginResult;
    /**
     * Reloaded from local storage before each transformFeed call; a null value counts as having
     * access, so no upsell row is added.
     */
    private Subscription subscription;
    /**
     * Set on the first successful live load and never reset here; until then
     * showFeedBottomProgress does nothing, so scrolling cannot page while only cached rows are
     * shown.
     */
    private boolean isDataLive;
    /**
     * Set in each onSubscribe, so it holds only the most recently started request.
     */
    private Disposable pageRequest;

    public FeedPresenter(Api api, boolean upsellTestActive) {
        this.api = api;
        this.upsellTestActive = upsellTestActive;
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;
        view.showMiddleProgress(true);
        refresh();
    }

    /**
     * Reads the current user, the subscription, cached challenges (page zero only) and cached feed
     * items from local storage off the main thread, then shows them as a quick first result.
     */
    private void fetchCachedData(FeedItemQuery feedItemQuery){
        Single.fromCallable(new Callable<List<FeedListItem>>() {
            @Override
            public List<FeedListItem> call() throws Exception {
                List<FeedListItem> feedItems = new ArrayList<>();
                // These two fields must be set before transformFeed runs below, because it reads
                // both to choose the upsell row and own-item flags.
                loginResult = api.userApi.loadCurrentUserLocalBlocking();
                subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
                if(feedItemQuery.page == 0){
                    //cached challenges only for the first page
                    feedItems.addAll(transformChallenges(api.challengesApi.loadChallengesLocalBlocking()));
                }
                feedItems.addAll(transformFeed(api.feedApi.loadFeedItemLocalBlocking(feedItemQuery)));
                if(feedItems.size() == 0) return null;
                return feedItems;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<FeedListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets refresh cancel this load if it is still
                        // pending.
                        pageRequest = d;
                    }

                    @Override
                    public void onSuccess(List<FeedListItem> feedListItems) {
                        // The view may have been detached by the time the result reaches the main
                        // thread.
                        if(FeedPresenter.this.view == null) return;
                        // Removes a trailing loading row; while isDataLive is false this returns
                        // without doing anything.
                        showFeedBottomProgress(false);

                        if(feedItemQuery.page == 0){
                            // The cached result list becomes feedList itself, so the live load and
                            // the loading row later change this same list object.
                            FeedPresenter.this.feedList = feedListItems;
                        } else{
                            FeedPresenter.this.feedList.addAll(feedListItems);
                        }
                        FeedPresenter.this.view.showFeedItems(FeedPresenter.this.feedList);
                        FeedPresenter.this.view.showMiddleProgress(false);
                        FeedPresenter.this.view.showTopProgress(false);

                        // Cached page zero is only a placeholder: the network load starts right
                        // after it is shown and replaces feedList when it succeeds.
                        if(feedItemQuery.page == 0) {
                            fetchLiveData(feedItemQuery);
                        }
                    }

                    // Any failure in the local reads falls through to the network load for the
                    // same query.
                    @Override
                    public void onError(Throwable e) {
                        //if cache is empty, fetch data
                        fetchLiveData(feedItemQuery);
                    }
                });
    }

    /**
     * Builds network Singles that are each mapped to a list of rows so they can be combined. For
     * page zero, challenges, feed and current user are passed to RxUtils.addMerge; other pages use
     * only the feed request.
     */
    private void fetchLiveData(FeedItemQuery feedItemQuery){
        Single<List<FeedListItem>> challenges = api.challengesApi.loadChallengesBlocking()
                .map(new Function<List<Challenge>, List<FeedListItem>>() {
                    @Override
                    public List<FeedListItem> apply(List<Challenge> challenges) {
                        return transformChallenges(challenges);
                    }
                });

        Single<List<FeedListItem>> feed = api.feedApi.loadFeedBlockiing(feedItemQuery)
                .map(new Function<List<FeedItem>, List<FeedListItem>>() {
                    @Override
                    public List<FeedListItem> apply(List<FeedItem> feedItems) throws Exception {
                        // The subscription is reloaded from local storage right before
                        // transformFeed reads it for the upsell decision.
                        subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
                        return transformFeed(feedItems);
                    }
                });

        Single<List<FeedListItem>> loginResult = api.userApi.loadCurrentUserBlocking()
                .map(new Function<Api.UserApi.LoginResult, List<FeedListItem>>() {
                    @Override
                    public List<FeedListItem> apply(Api.UserApi.LoginResult loginResult) throws Exception {
                        // This request contributes no rows; it only stores the user that
                        // transformFeed and later loads use to flag the user's own items.
                        FeedPresenter.this.loginResult = loginResult;
                        return new ArrayList<>();
                    }
                });

        // Pages after zero skip the challenges and user requests.
        Single<? extends Collection<FeedListItem>> single = feed;

        //challenges and the current user are only loaded for the first page
        if(feedItemQuery.page == 0) single = RxUtils.addMerge(challenges, feed, loginResult);

        single.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Collection<FeedListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pageRequest = d;
                    }

                    @Override
                    public void onSuccess(Collection<FeedListItem> feedListItems) {
                        if(FeedPresenter.this.view == null) return;

                        // Marks live data as present, which lets showFeedBottomProgress add a
                        // loading row and so enables paging.
                        isDataLive = true;
                        showFeedBottomProgress(false);

                        if(feedItemQuery.page == 0){
                            // Copied into a new ArrayList because the combined result is only a
                            // Collection, while feedList must be a List that can be appended to
                            // and have a loading row added or removed.
                            FeedPresenter.this.feedList = new ArrayList<>(feedListItems);
                        } else{
                            FeedPresenter.this.feedList.addAll(feedListItems);
                        }
                        // After page zero succeeds this becomes 1, so the next bottom scroll
                        // requests page 1; a failed load leaves it unchanged and the same page is
                        // asked for again.
                        loadedPages++;
                        view.showMiddleProgress(false);
                        view.showTopProgress(false);
                        view.showFeedItems(FeedPresenter.this.feedList);
                    }

                    // A failed live load removes the progress indicators and the bottom loading row,
                    // and loadedPages is not advanced.
                    @Override
                    public void onError(Throwable e) {
                        if(FeedPresenter.this.view == null) return;
                        showFeedBottomProgress(false);
                        view.showMiddleProgress(false);
                        view.showTopProgress(false);
                    }
                });
    }

    /**
     * Page zero goes through the cache first, then the network; every other page goes straight to
     * the network.
     */
    private void fetchPage(int page, boolean showFriends){
        FeedItemQuery feedItemQuery = new FeedItemQuery(page, showFriends, "all");

        if(page != 0) {
            fetchLiveData(feedItemQuery);
        } else{
            fetchCachedData(feedItemQuery);
        }
    }

    /**
     * Returns no rows for a null or empty list, so no challenges title is shown. Otherwise it
     * returns two rows: a "challenges" title, then one horizontal card section with one card per
     * challenge.
     */
    private List<FeedListItem> transformChallenges(List<Challenge> challenges){
        if(challenges == null || challenges.isEmpty()) return new ArrayList<>();

        List<CardContent> cardContentList = new ArrayList<>();
        for(final Challenge challenge : challenges){
            // Each card's click navigates to its own challenge, captured here, unless the view has
            // been detached.
            cardContentList.add(new CardContent(challenge.imageUrl, -1, challenge.name, challenge.description, view -> {
                if(FeedPresenter.this.view == null) return;
                FeedPresenter.this.view.navigateToChallenge(challenge, view);
            }));
        }

        FeedListItem item = FeedListItem.cardSectionItem(new ContentItem.CardSection(cardContentList, ContentItem.CardSection.ViewType.H_LIST, .7f, .5f));
        List<FeedListItem> feedListItems = new ArrayList<>();

        ActionInfoTitle actionInfoTitle = new ActionInfoTitle();
        actionInfoTitle.setTitle(api.getAppContext().getString(com.aldatra.android.app.R.string.challenges));

        feedListItems.add(FeedListItem.actionTitle(actionInfoTitle));
        feedListItems.add(item);

        return feedListItems;
    }

    /**
     * Always starts with an "activities" title row, so the result is never empty, even for no feed
     * items. An optional upsell row follows, then one row per item. A completed workout takes
     * precedence over a race, and a race over a blog post; items with none of the three are
     * dropped.
     */
    private List<FeedListItem> transformFeed(List<FeedItem> feedItems){
        List<FeedListItem> feedListItems = new ArrayList<>();

        ActionInfoTitle actionInfoTitle = new ActionInfoTitle();
        actionInfoTitle.setTitle(api.getAppContext().getString(com.aldatra.android.app.R.string.activities));
        feedListItems.add(FeedListItem.actionTitle(actionInfoTitle));

        //0 only when a known subscription has no access
        final int subLevel = subscription != null && !subscription.hasAnyAccess() ? 0 : 1;

        // Example: with the test active, a non-null subscription whose hasAnyAccess is false, and
        // the flag not stored as seen, the upsell row goes right after the title. onUpsellDismiss
        // sets the flag and refreshes, which drops the row.
        boolean shouldShowUpsellSeen = api.preferenceApi.loadStoredBool("feed_upsell_seen");

        if(upsellTestActive && subLevel == 0 && !shouldShowUpsellSeen) {
            feedListItems.add(FeedListItem.upsell());
        }

        if(feedItems == null || feedItems.isEmpty()) return feedListItems;

        for(final FeedItem feedItem : feedItems){
            if(feedItem.getCompletedWorkout() != null){
                // True only when the workout's user id matches the logged-in user; false whenever
                // loginResult is null.
                boolean isUserItem = loginResult != null && loginResult.user.getUserId().equals(feedItem.getCompletedWorkout().getUserId());
                feedListItems.add(FeedListItem.completedWorkoutItem(feedItem.getCompletedWorkout(), new FeedListItem.ActionListener() {
                    @Override
                    public void onAction(View imageView) {
                        if(FeedPresenter.this.view == null) return;
                        CompletedWorkout completedWorkout = feedItem.getCompletedWorkout();
                        // The workout is read again at click time, and the tap is ignored if it
                        // has no workout.
                        if(completedWorkout == null || completedWorkout.getWorkout() == null) return;

                        api.workoutApi.transferWorkout(completedWorkout);

                        // The user's own workout is opened as it is; someone else's is opened as a
                        // copy without its ids, while the original workout id is still passed
                        // separately below.
                        Workout workout = isUserItem ? completedWorkout.getWorkout() : Workout.copyWithoutIdAndOriginalId(completedWorkout.getWorkout());

                        FeedPresenter.this.view.navigateToWorkout(workout, completedWorkout.getWorkout().getWorkoutId(),
                                completedWorkout.getLapSampleDataList(),
                                completedWorkout.getHeartRateDataList(),
                                completedWorkout.getLocationDataList(),
                                completedWorkout.getImageUrl(),
                                completedWorkout.getObjectId());
                    }
                }, isUserItem));
            } else if(feedItem.getRace() != null){
                boolean isUserRace = loginResult != null && loginResult.user.getUserId().equals(feedItem.getRace().getUserId());

                feedListItems.add(FeedListItem.raceItem(feedItem.getRace(), new FeedListItem.ActionListener() {
                    @Override
                    public void onAction(View imageView) {
                        if(FeedPresenter.this.view == null) return;
                        FeedPresenter.this.view.navigateToRace(feedItem.getRace(), imageView);
                    }
                }, isUserRace));
            } else if(feedItem.getBlogPost() != null){
                feedListItems.add(FeedListItem.blogItem(feedItem.getBlogPost(), new FeedListItem.ActionListener() {
                    @Override
                    public void onAction(View view) {
                        if(FeedPresenter.this.view == null) return;
                        // The analytics call runs before navigation and cannot stop it, since
                        // logBlogView swallows its own failures.
                        logBlogView(feedItem.getBlogPost());
                        FeedPresenter.this.view.navigateToBlogPost(feedItem.getBlogPost(), view);
                    }
                }));
            }
        }
        return feedListItems;
    }

    /**
     * Every exception is caught and ignored, including the NullPointerException raised when the
     * local subscription is null, so a failed log never breaks the blog click.
     */
    private void logBlogView(BlogPost blogPost){
        try {
            Subscription subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
            api.analyticsApi.logBlogView(blogPost.getId(), subscription.hasAnyAccess());
        } catch(Exception e){
        }
    }

    /**
     * Adds or removes a trailing loading row and returns true only when it has just added one.
     * onScrolledToBottom treats true as the go-ahead to fetch, so a repeat scroll while the row is
     * present returns false and starts no second request. It returns false without touching the
     * view when the view is detached, the list is empty, or no live data has loaded yet.
     */
    private boolean showFeedBottomProgress(boolean shouldShow){
        if(view == null) return false;
        if(feedList == null || feedList.isEmpty()) return false;

        if(!isDataLive) return false;

        FeedListItem lastItem = feedList.get(feedList.size() - 1);

        if(shouldShow && !lastItem.loading){
            feedList.add(FeedListItem.loadingItem());
            view.showFeedItems(feedList);
            return true;
        }

        if(!shouldShow && lastItem.loading){
            feedList.remove(feedList.size() - 1);
        }

        // Reached when removing the row or when there is nothing to change; the list is pushed to
        // the view either way.
        view.showFeedItems(feedList);
        return false;
    }

    /**
     * Fetches the page numbered loadedPages, using the stored friends filter, but only when a new
     * loading row was just added.
     */
    public void onScrolledToBottom(){
        boolean addedProgress = showFeedBottomProgress(true);
        if(!addedProgress) return;

        boolean showFriends = (boolean) api.preferenceApi.loadStoredDataLocalBlocking(createPrefQuery()).value;

        fetchPage(loadedPages, showFriends);
    }

    public void onRefresh(){
        // The feed, content and social stores are flushed before reloading, so a pull-to-refresh
        // goes beyond the plain refresh used elsewhere.
        api.feedApi.flush();
        api.contentApi.flush();
        api.socialApi.flush();
        refresh();
    }

    /**
     * Empties the visible list and shows the middle spinner before a full reload; used after a
     * filter change and after a successful delete.
     */
    private void clearAndRefresh(){
        if(view == null) return;
        view.showFeedItems(new ArrayList<>());
        view.showMiddleProgress(true);
        onRefresh();
    }

    private void refresh(){
        // Disposing the pending request stops a late result from an older load being delivered
        // into the list that is cleared below.
        if(pageRequest != null) pageRequest.dispose();
        loadedPages = 0;
        feedList.clear();
        // A stored true maps to FRIENDS and false to ME, and the result is turned back into the
        // showFriends boolean for the query.
        FeedListItem.SelectionType selectionType = (boolean) api.preferenceApi.loadStoredDataLocalBlocking(createPrefQuery()).value ?
                FeedListItem.SelectionType.FRIENDS : FeedListItem.SelectionType.ME;

        fetchPage(loadedPages, FeedListItem.SelectionType.FRIENDS.equals(selectionType));
    }

    /**
     * Does nothing when the chosen type already matches the stored flag. Otherwise it flips the
     * flag and reloads from scratch; for example, stored false (ME) with FRIENDS chosen stores
     * true.
     */
    public void onSelectionTypeChanged(FeedListItem.SelectionType selectionType){
        if(view == null) return;

        boolean showFriends = (boolean) api.preferenceApi.loadStoredDataLocalBlocking(createPrefQuery()).value;
        FeedListItem.SelectionType currentType = showFriends ? FeedListItem.SelectionType.FRIENDS : FeedListItem.SelectionType.ME;

        if(currentType.equals(selectionType)) return;
        api.preferenceApi.storeDataBlocking(createPrefQuery(), new SharedPrefDataStore.StoredData(SharedPrefDataStore.Type.BOOLEAN, !showFriends));
        clearAndRefresh();
    }

    /**
     * Every read and write of the friends filter goes through this one boolean key.
     */
    private SharedPrefDataStore.SharedPrefQuery createPrefQuery(){
        return new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "feedFollowing");
    }

    public void onEditCompletedWorkoutClick(CompletedWorkout completedWorkout){
        if(view == null) return;
        view.navigateToCompletedWorkout(completedWorkout);
    }

    public void onDeleteCompletedWorkoutClick(CompletedWorkout completedWorkout){
        if(view == null) return;
        // The spinner stays up until deleteWorkoutReceiver reports; on success the whole feed is
        // cleared and reloaded.
        view.showMiddleProgress(true);
        api.workoutApi.deleteCompletedWorkout(completedWorkout.getObjectId(), deleteWorkoutReceiver);
    }

    public void onShareCompletedWorkoutClick(CompletedWorkout completedWorkout){
        if(view == null) return;
        view.navigateToShareWorkout(completedWorkout.getWorkout());
    }

    public void onLikeClick(CompletedWorkout completedWorkout, boolean shouldLike){
        // All three like methods share two receivers: likes report success or failure to the view,
        // while unlike results are ignored.
        api.socialApi.likeCompletedWorkout(completedWorkout.getObjectId(), shouldLike, shouldLike ? likeReceiver : unlikeReceiver);
    }

    public void onLikeClick(Race race, boolean shouldLike){
        api.socialApi.likeRace(race.getObjectId(), shouldLike, shouldLike ? likeReceiver : unlikeReceiver);
    }

    public void onLikeClick(BlogPost blogPost, boolean shouldLike){
        api.socialApi.likeBlog(blogPost.getId(), shouldLike, shouldLike ? likeReceiver : unlikeReceiver);
    }

    public void onUpsellDismiss(){
        if(view == null) return;
        // Stores the seen flag and reloads, so the upsell row is left out from the next
        // transformFeed on.
        api.preferenceApi.storeBool("feed_upsell_seen", true);
        refresh();
    }

    public void onUpsellClick(){
        if(view == null) return;
        view.navigateToUpsell();
    }

    /**
     * Hides the spinner either way; only success triggers a full clear and reload.
     */
    private Receiver<Object, Void> deleteWorkoutReceiver = new Receiver<Object, Void>() {
        @Override
        public void onSuccess(Object o) {
            if(view == null) return;
            view.showMiddleProgress(false);
            view.showSuccessDeletingWorkout();
            clearAndRefresh();
        }

        @Override
        public void onError(Void aVoid) {
            if(view == null) return;
            view.showMiddleProgress(false);
            view.showErrorDeletingWorkout();
        }
    };

    private Receiver<Void, Void> unlikeReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void aVoid) {

        }

        @Override
        public void onError(Void aVoid) {

        }
    };

    private Receiver<Void, Void> likeReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            if(view == null) return;
            view.showLikeSuccess();
        }

        @Override
        public void onError(Void aVoid) {
            if(view == null) return;
            view.showLikeError();
        }
    };
}
