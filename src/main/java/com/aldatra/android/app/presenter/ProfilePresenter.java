/*
 * Builds the profile screen: a header overview (totals, followers, name, image, pool course and an
 * upsell flag) above a list of achievement and activity rows. afterCreateView first shows
 * on-device data, then replaces it with a network load, and the view's scroll callback appends
 * further activity pages. profileItemList, profileOverview and subscription are shared by all
 * three paths. fetchCachedData and fetchLiveData assign profileOverview and subscription on a
 * background thread, and the view reads them on the main thread. Paging stays off until the
 * network load succeeds, so pages are only appended to the live list.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.ActionInfoTitle;
import com.aldatra.android.app.entity.FollowerInfo;
import com.aldatra.android.app.entity.ProfileItem;
import com.aldatra.android.app.entity.ProfileOverview;
import com.aldatra.android.app.presentation.ProfilePresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.RxUtils;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.StrokeChartData;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.feed.FeedItemQuery;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.user_info.UserInfo;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProfilePresenter extends LifecyclePresenter<ProfilePresentation> {

  /**
   * Page 0 is loaded with the first screen, so scroll paging starts at page 1.
   */
  private static final int INITIAL_PAGE = 1;
  private final Api api;
  private final boolean upsellTestActive;
  /**
   * Index of the next feed page to request; it is only incremented after a page arrives, so a
   * failed page is requested again on the next scroll.
   */
  private int loadedPages = INITIAL_PAGE;

  /**
   * Rows currently shown; the cached load and the live load replace it, and paging appends to it.
   */
  private List<ProfileItem> profileItemList = new ArrayList<>();

  private ProfileOverview profileOverview;
  /**
   * Set only by a successful live load; until then showBottomProgress refuses to start paging.
   */
  private boolean isDataLive;
  /**
   * Read by transformUserInfoTop, so it must be assigned before each call to that method.
   */
  private Subscription subscription;

  public ProfilePresenter(Api api, boolean upsellTestActive) {
    this.api = api;
    this.upsellTestActive = upsellTestActive;
  }

  @Override public void afterCreateView() {
    if (view == null) {
      return;
    }
    // The spinner stays up through the cached load and is hidden only when the live load succeeds
    // or fails.
    view.showProgress(true);
    fetchCachedData();
  }

  /**
   * A completed workout takes precedence over a race when both are present; feed items with
   * neither are dropped, and a null list yields an empty one.
   */
  private List<ProfileItem> transformFeed(List<FeedItem> feedItems) {
    List<ProfileItem> items = new ArrayList<>();
    if (feedItems == null) {
      return items;
    }
    for (FeedItem feedItem : feedItems) {
      if (feedItem.getCompletedWorkout() != null) {
        items.add(new ProfileItem.Builder().completedWorkout(feedItem.getCompletedWorkout()).build());
      } else if (feedItem.getRace() != null) {
        items.add(new ProfileItem.Builder().race(feedItem.getRace()).build());
      }
    }

    return items;
  }

  private void fetchCachedData() {
    // Runs the on-device loads off the main thread. Row order is the achievements header and list
    // (only when there are any), then the activities title, then page 0 of the feed.
    Single.fromCallable(() -> {
      List<ProfileItem> items = new ArrayList<>();
      // User
      Api.UserApi.LoginResult result = api.userApi.loadCurrentUserLocalBlocking();
      // Loaded before transformUserInfoTop, which reads this field to decide the upsell flag.
      subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
      profileOverview = transformUserInfoTop(result.userInfo,
          result.user.getPoolCourse());

      // Achievements
      List<Achievement> achievements = api.achievementsApi.loadUserAchievementsLocalBlocking();
      if (achievements != null && !achievements.isEmpty()) {
        items.addAll(transformAchievements(achievements));
      }

      // Feed
      List<FeedItem> activities = api.feedApi.loadMyActivityLocalBlocking(new FeedItemQuery(0, false, "completedWorkout"));
      items.add(new ProfileItem.Builder().actionTitle(
          new ActionInfoTitle(null, null, R.string.activities, null, null, null, null))
          .build());
      items.addAll(transformFeed(activities));

      return items;
    }).subscribeOn(Schedulers.newThread())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new SingleObserver<List<ProfileItem>>() {
      @Override
      public void onSubscribe(Disposable disposable) {

      }

      @Override
      public void onSuccess(List<ProfileItem> profileItemList) {
        // With no view the live load is not started either.
        if (view == null) {
          return;
        }
        ProfilePresenter.this.profileItemList = profileItemList;

        // Shows cached rows while the spinner stays up; isDataLive is still false, so scroll
        // paging is blocked.
        view.showProfileItems(profileOverview, ProfilePresenter.this.profileItemList);
        fetchLiveData();
      }

      // A failure in any local read, such as a missing stored user, still falls through to the
      // network load.
      @Override
      public void onError(Throwable throwable) {
        // No worries, we'll grab from the API next
        fetchLiveData();
      }
    });
  }

  private void fetchLiveData() {
    // Page 0 of the feed comes back already prefixed with the activities title row, as in the
    // cached path.
    Single<Api.UserApi.LoginResult> userSingle = api.userApi.loadCurrentUserBlocking();
    Single<List<Achievement>> achievementsSingle = api.achievementsApi.loadUserAchievementsBlocking();
    Single<List<ProfileItem>> activitiesSingle = api.feedApi.loadMyActivityBlockiing(new FeedItemQuery(0, false, "completedWorkout"))
        .map(new Function<List<FeedItem>, List<ProfileItem>>() {
          @Override
          public List<ProfileItem> apply(List<FeedItem> feedItems) throws Exception {
            List<ProfileItem> items = new ArrayList<>();
            items.add(new ProfileItem.Builder().actionTitle(
                new ActionInfoTitle(null, null, R.string.activities, null, null, null, null)).build());
            items.addAll(transformFeed(feedItems));
            return items;
          }
        });

    // RxUtils.addMerge combines the three mapped singles into one collection of rows. The user
    // single contributes no rows: its only effect is to refresh subscription and profileOverview
    // for the header.
    RxUtils.addMerge(  userSingle.map(new Function<Api.UserApi.LoginResult, List<ProfileItem>>() {
      @Override
      public List<ProfileItem> apply(Api.UserApi.LoginResult result)
          throws Exception {
        // When the result lacks user info, the overview from the cached load is kept.
        if (result != null && result.userInfo != null) {
          subscription =
              api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
          profileOverview = transformUserInfoTop(result.userInfo,
              result.user.getPoolCourse());
        }

        return new ArrayList<>();
      }
    }), achievementsSingle.map(new Function<List<Achievement>, List<ProfileItem>>() {
          @Override
          public List<ProfileItem> apply(List<Achievement> achievements)
              throws Exception {
            // With no achievements, the section is omitted, header included.
            if (achievements != null && !achievements.isEmpty()) {
              return transformAchievements(achievements);
            } else {
              return new ArrayList<>();
            }
          }
        }), activitiesSingle)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Collection<ProfileItem>>() {
          @Override
          public void onSubscribe(Disposable disposable) {
          }

          @Override
          public void onSuccess(
              Collection<ProfileItem> profileItems) {
            if (view == null) {
              return;
            }
            // Copied into a new ArrayList so paging can append to it.
            profileItemList = new ArrayList<>(profileItems);
            isDataLive = true;
            view.showProgress(false);
            view.showProfileItems(profileOverview, profileItemList);
          }

          @Override
          public void onError(Throwable throwable) {
            // On failure the cached rows stay on screen and isDataLive stays false, so paging
            // remains off.
            if (view == null) {
              return;
            }
            view.showProgress(false);
          }
        });
  }

  private ProfileOverview transformUserInfoTop(UserInfo info, PoolCourse pc) {
    final boolean subscriptionActive;
    // A null subscription counts as active, so no upsell is shown. Example: with upsellTestActive
    // true and a subscription whose hasAnyAccess() is false, the overview's last argument is true.
    if (subscription == null) {
      // fail open
      subscriptionActive = true;
    } else {
      subscriptionActive = subscription.hasAnyAccess();
    }

    ProfileOverview overview =
        new ProfileOverview(info.getTotalWorkoutsCompleted(),
            info.getTotalDistance(), info.getTotalTime(), new FollowerInfo(info.getNumFollowers(), info.getNumFollowing()),
            info.getFirstName(), info.getLastName(), info.getImageUrl(), pc,
            upsellTestActive && !subscriptionActive);

    return overview;
  }

  /**
   * Returns only a stats title row; the chart data argument is not read.
   */
  private List<ProfileItem> transformStats(List<StrokeChartData> strokeCharts) {
    List<ProfileItem> items =  new ArrayList<>();
    ActionInfoTitle title = new ActionInfoTitle();
    title.setTitleRes(R.string.stats);
    items.add(new ProfileItem.Builder().actionTitle(title).build());
    return items;
  }

  /**
   * Returns two rows: a header whose view-all action opens the full achievements list, then one
   * row holding the whole list.
   */
  private List<ProfileItem> transformAchievements(List<Achievement> achievements) {
    List<ProfileItem> items = new ArrayList<>();
    ActionInfoTitle title = new ActionInfoTitle();
    title.setTitleRes(R.string.achievements);
    title.setActionRes(R.string.view_all);
    title.setActionListener(() -> {
      // Checked when the action is clicked, because the view may be gone by then.
      if (view == null) {
        return;
      }
      view.navigateToAchievementsList();
    });

    items.add(new ProfileItem.Builder().actionTitle(title).build());
    items.add(new ProfileItem.Builder().achievementList(achievements).build());

    return items;
  }

  public void onFollowersClick() {
    if (view == null) {
      return;
    }
    view.navigateToFollowers();
  }

  public void onFollowingClick() {
    if (view == null) {
      return;
    }
    view.navigateToFollowing();
  }

  public void onAddFollowerClick() {
    if (view == null) {
      return;
    }

    view.navigateToAddFollowers();
  }

  public void onTimesClick() {
    if (view == null) {
      return;
    }

    view.navigateToTopTimes();
  }

  public void onAnalyticsClick() {
    if (view == null) {
      return;
    }

    // Blocking local read on the calling thread; without a stored user the analytics screen opens
    // with SCM.
    Api.UserApi.LoginResult result = api.userApi.loadCurrentUserLocalBlocking();

    final PoolCourse poolCourse;
    if (result == null || result.user == null) {
      poolCourse = PoolCourse.SCM;
    } else {
      poolCourse = result.user.getPoolCourse();
    }

    view.navigateToAnalytics(poolCourse);
  }

  public void onCompletedWorkoutClick(CompletedWorkout item) {
    // Items without a workout do nothing on click.
    if (item.getWorkout() == null) {
      return;
    }

    api.workoutApi.transferWorkout(item);
    String firstWoid = item.getWorkout().getWorkoutId();
    // The workout is passed as a copy without its ids, and its original workout id is given
    // separately in both id arguments.
    view.navigateToWorkout(Workout.copyWithoutIdAndOriginalId(item.getWorkout()),
        firstWoid,
        firstWoid,
        item.getLapSampleDataList(),
        item.getHeartRateDataList(),
        item.getLocationDataList(),
        item.getImageUrl());
  }

  public void onScrolledToBottom() {
    // showBottomProgress returns true only when it has just added the loading row, which also
    // stops a second fetch while one is running.
    if(showBottomProgress(true)) {
      fetchPage(loadedPages);
    }
  }

  private void fetchPage(final int page) {
    api.feedApi.loadMyActivity(new FeedItemQuery(page, false, "completedWorkout"),
        new Receiver<List<FeedItem>, Void>() {
          @Override
          public void onSuccess(List<FeedItem> feedItems) {
            if (view == null) {
              return;
            }

            // Remove the bottom progress (set to show when fetch started).
            showBottomProgress(false);

            ProfilePresenter.this.profileItemList.addAll(transformFeed(feedItems));
            loadedPages++;

            view.showProfileItems(profileOverview, profileItemList);
          }

          @Override
          public void onError(Void aVoid) {
            // Remove the bottom progress so a later scroll can request this page again.
            showBottomProgress(false);
          }
        });
  }

  /**
   * Adds (show true) or removes (show false) a trailing loading row and refreshes the view.
   * Returns true only when it added the row, which needs a view, a non-empty list, live data and a
   * last row that is not already loading. With an empty list it does nothing and returns false.
   */
  private boolean showBottomProgress(boolean show) {
    if (view == null) {
      return false;
    }

    if (profileItemList == null || profileItemList.isEmpty()) {
      // Pull to refresh...ignore for now
    } else {
      if (!isDataLive) {
        return false;
      }

      ProfileItem lastItem = profileItemList.get(profileItemList.size() - 1);
      if (show && !lastItem.loading) {
        profileItemList.add(new ProfileItem.Builder().loadingItem().build());
        view.showProfileItems(profileOverview, profileItemList);
        return true;
      } else if (!show && lastItem.loading) {
        // Only a trailing loading row is removed; otherwise the list is just redisplayed.
        profileItemList.remove(profileItemList.size() - 1);
      }

      view.showProfileItems(profileOverview, profileItemList);
    }

    return false;
  }
}
