/*
 * Implements the social API on top of Parse Cloud functions and a cached social-object repository.
 * Following, followers, suggestions, Facebook users and search each run a blocking
 * ParseCloud.callFunction inside an RxJava Single on a new thread. Each converts the returned list
 * of maps with UserSearchResultCloudTransformer and delivers the result on the Android main
 * thread. Likes, privacy, notifications and completed workouts use callFunctionInBackground with a
 * FunctionCallback instead. Social objects and comments go through socialObjectRepository, which
 * comment() soft-flushes first via flush(). Every error this class reports to a receiver carries
 * null, so callers learn only that a call failed, not why.
 */
package com.aldatra.data.api;

import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.MapUtils;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.InMemoryDataStore;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.SocialObject;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.completed_workout.CompletedWorkoutParseTransformer;
import com.aldatra.data.entity.social.AldaTraNotification;
import com.aldatra.data.entity.social.NotificationCloudTransformer;
import com.aldatra.data.entity.social.UserSearchResultCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.social.SocialObjectQuery;
import com.aldatra.data.repository.social.SocialObjectRepository;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SocialApiDefault implements Api.SocialApi {
    /**
     * Serves loadSocialObject and comment, and is the repository flush() soft-flushes; the
     * constructor builds it over an InMemoryDataStore with a thirty-minute cache policy.
     */
    private final SocialObjectRepository socialObjectRepository;
    /**
     * Kept for the notification transformer and for the PreferenceApiDefault handed to
     * CompletedWorkoutParseTransformer.
     */
    private Context appContext;

    /**
     * Sent as paginateCount on every notification request, whatever start is.
     */
    private static final int NOTIFICATION_PAGE_SIZE = 50;

    public SocialApiDefault(Context context) {
        // 30 * 60 * 1000L is 1,800,000, thirty minutes in milliseconds; the L suffix keeps the
        // product a long.
        Repository.CachePolicy.Builder builder = new Repository.CachePolicy.Builder();
        builder.cacheTime(30 * 60 * 1000L);
        this.socialObjectRepository = new SocialObjectRepository(context, new InMemoryDataStore<>(context), builder.build());
        this.appContext = context;
    }

    @Override
    public void loadFollowing(final String userInfoId, final Receiver<List<UserSearchResult>, Void> receiver) {
        // Wraps the blocking ParseCloud.callFunction in a Single so it runs off the calling
        // thread. subscribeOn(Schedulers.newThread()) starts a fresh thread for each call, and
        // observeOn(mainThread) moves the result back to the Android main thread before the
        // receiver sees it.
        Single
                .fromCallable(new Callable<List<UserSearchResult>>() {
                    @Override
                    public List<UserSearchResult> call() throws Exception {
                        final Map<String, Object> params = new HashMap<String, Object>();
                        // A null userInfoId leaves the key out of params altogether rather than
                        // sending a null value.
                        if (userInfoId != null) {
                            params.put("userInfoId", userInfoId);
                        }

                        // Unchecked cast: if the cloud function returns something that is not a
                        // List, the ClassCastException is thrown inside call() and reaches onError
                        // below, just like a ParseException would.
                        final List<Map<String, Object>> list = (List<Map<String, Object>>) ParseCloud.callFunction("loadFollowing", params);

                        UserSearchResultCloudTransformer transformer = new UserSearchResultCloudTransformer();
                        List<UserSearchResult> userSearchResultList = transformer.transformFromList(list, false);

                        return userSearchResultList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<UserSearchResult>>() {
                    // The Disposable is not kept, so once subscribe runs nothing here can cancel
                    // the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserSearchResult> userSearchResults) {
                        // A null or empty list is treated as a failure, so the receiver gets
                        // onError(null) both when there are no results and when the call really
                        // failed.
                        if (userSearchResults == null || userSearchResults.isEmpty()) {
                            receiver.onError(null);
                            return;
                        }
                        receiver.onSuccess(userSearchResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped because the receiver's error type is Void.
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void loadFollowers(final String userInfoId, final Receiver<List<UserSearchResult>, Void> receiver) {
        // Same pipeline as loadFollowing, but it calls the loadFollowers cloud function; the same
        // empty-list-as-error rule applies.
        Single
                .fromCallable(new Callable<List<UserSearchResult>>() {
                    @Override
                    public List<UserSearchResult> call() throws Exception {
                        final Map<String, Object> params = new HashMap<String, Object>();
                        if (userInfoId != null) {
                            params.put("userInfoId", userInfoId);
                        }

                        final List<Map<String, Object>> list = (List<Map<String, Object>>) ParseCloud.callFunction("loadFollowers", params);

                        UserSearchResultCloudTransformer transformer = new UserSearchResultCloudTransformer();
                        List<UserSearchResult> userSearchResultList = transformer.transformFromList(list, false);

                        return userSearchResultList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<UserSearchResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserSearchResult> userSearchResults) {
                        if (userSearchResults == null || userSearchResults.isEmpty()) {
                            receiver.onError(null);
                            return;
                        }
                        receiver.onSuccess(userSearchResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void loadSuggestedFollowers(final String userInfoId, final Receiver<List<UserSearchResult>, Void> receiver) {
        // Like loadFollowing, but userInfoId is not used: an empty params map is sent to
        // loadSuggested.
        Single
                .fromCallable(new Callable<List<UserSearchResult>>() {
                    @Override
                    public List<UserSearchResult> call() throws Exception {
                        final Map<String, Object> params = new HashMap<String, Object>();

                        final List<Map<String, Object>> list = (List<Map<String, Object>>) ParseCloud.callFunction("loadSuggested", params);

                        UserSearchResultCloudTransformer transformer = new UserSearchResultCloudTransformer();
                        List<UserSearchResult> userSearchResultList = transformer.transformFromList(list, false);

                        return userSearchResultList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<UserSearchResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserSearchResult> userSearchResults) {
                        if (userSearchResults == null || userSearchResults.isEmpty()) {
                            receiver.onError(null);
                            return;
                        }
                        receiver.onSuccess(userSearchResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void loadFacebookFollowers(final String userInfoId, final Receiver<List<UserSearchResult>, Void> receiver) {
        // As in loadSuggestedFollowers, userInfoId is not sent; loadFacebookUsers is called with
        // empty params.
        Single
                .fromCallable(new Callable<List<UserSearchResult>>() {
                    @Override
                    public List<UserSearchResult> call() throws Exception {
                        final Map<String, Object> params = new HashMap<String, Object>();

                        final List<Map<String, Object>> list = (List<Map<String, Object>>) ParseCloud.callFunction("loadFacebookUsers", params);

                        UserSearchResultCloudTransformer transformer = new UserSearchResultCloudTransformer();
                        List<UserSearchResult> userSearchResultList = transformer.transformFromList(list, false);

                        return userSearchResultList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<UserSearchResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserSearchResult> userSearchResults) {
                        if (userSearchResults == null || userSearchResults.isEmpty()) {
                            receiver.onError(null);
                            return;
                        }
                        receiver.onSuccess(userSearchResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void search(final String searchTerm, final Receiver<List<UserSearchResult>, Void> receiver) {
        Single
                .fromCallable(new Callable<List<UserSearchResult>>() {
                    @Override
                    public List<UserSearchResult> call() throws Exception {
                        final Map<String, Object> params = new HashMap<String, Object>();
                        // searchTerm goes in under searchText even when it is null, since HashMap
                        // accepts null values.
                        params.put("searchText", searchTerm);

                        final List<Map<String, Object>> list = (List<Map<String, Object>>) ParseCloud.callFunction("searchUsers", params);

                        UserSearchResultCloudTransformer transformer = new UserSearchResultCloudTransformer();
                        List<UserSearchResult> userSearchResultList = transformer.transformFromList(list, false);

                        return userSearchResultList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<UserSearchResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserSearchResult> userSearchResults) {
                        // An empty match list also arrives as onError(null), the same call a
                        // failed request produces.
                        if (userSearchResults == null || userSearchResults.isEmpty()) {
                            receiver.onError(null);
                            return;
                        }
                        receiver.onSuccess(userSearchResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void follow(final String userInfoId, final Receiver<Void, Void> receiver) {
        // The callable returns new Object() because an RxJava 2 Single may not emit null; a null
        // return would be signalled as an error instead of success.
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Map<String, Object> params = new HashMap<String, Object>();
                // The cloud function receives the id under the key userId, not userInfoId.
                params.put("userId", userInfoId);
                ParseCloud.callFunction("follow", params);
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Success carries no data, because call() discards the cloud function's
                        // return value.
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void unFollow(final String userInfoId, final Receiver<Void, Void> receiver) {
        // Mirror of follow: it calls the unfollow cloud function with the same userId parameter.
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", userInfoId);
                ParseCloud.callFunction("unfollow", params);
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void loadSocialObject(SocialObjectQuery query, final Receiver<SocialObject, Void> receiver) {
        // The repository answers with a list and only its first element is passed on; a null or
        // empty list becomes onError(null).
        this.socialObjectRepository.fetch(query, new Receiver<List<SocialObject>, Void>() {
            @Override
            public void onSuccess(List<SocialObject> socialObjects) {
                if (socialObjects == null || socialObjects.isEmpty()) {
                    receiver.onError(null);
                    return;
                }
                receiver.onSuccess(socialObjects.get(0));
            }

            @Override
            public void onError(Void aError) {
                receiver.onError(null);
            }
        });
    }

    @Override
    public void comment(String text, String workoutId, String raceId, final Receiver<SocialObject, Void> receiver) {
        // flush() soft-flushes socialObjectRepository before the comment query is built and
        // fetched, so this fetch always follows that flush.
        flush();
        SocialObjectQuery query = null;
        // workoutId wins over raceId. With workoutId "w1" and raceId "r1", only
        // commentCompletedWorkout("w1", text) is built; raceId is used only when workoutId is null
        // or empty.
        if (workoutId != null && !workoutId.isEmpty()) {
            query = SocialObjectQuery.commentCompletedWorkout(workoutId, text);
        } else if (raceId != null && !raceId.isEmpty()) {
            query = SocialObjectQuery.commentRace(raceId, text);
        }
        if (query != null) {
            this.socialObjectRepository.fetch(query, new Receiver<List<SocialObject>, Void>() {
                @Override
                public void onSuccess(List<SocialObject> socialObjects) {
                    if (socialObjects == null || socialObjects.isEmpty()) {
                        receiver.onError(null);
                        return;
                    }
                    receiver.onSuccess(socialObjects.get(0));
                }

                @Override
                public void onError(Void aError) {
                    receiver.onError(null);
                }
            });
        }
    }

    @Override
    public void likeCompletedWorkout(String workoutId, boolean like, final Receiver<Void, Void> receiver) {
        // The shared addLike/removeLike cloud functions tell targets apart by the type string;
        // this method sends completedWorkout with the workout id as typeId.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "completedWorkout");
        params.put("typeId", workoutId);
        final String path;
        // A like value of true selects addLike and false selects removeLike; the params are
        // identical either way.
        if (like) {
            path = "addLike";
        } else {
            path = "removeLike";
        }

        // The request goes through the Parse SDK's background call instead of RxJava. Only the
        // ParseException decides the outcome, and the returned map is ignored.
        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Map<String, Object>>() {
            @Override
            public void done(Map<String, Object> dict, ParseException e) {
                if (e == null) {
                    receiver.onSuccess(null);
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void likeRace(String raceId, boolean like, final Receiver<Void, Void> receiver) {
        final Map<String, Object> params = new HashMap<String, Object>();
        // Same like flow as likeCompletedWorkout, with the type race.
        params.put("type", "race");
        params.put("typeId", raceId);

        final String path;
        if (like) {
            path = "addLike";
        } else {
            path = "removeLike";
        }

        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Map<String, Object>>() {
            @Override
            public void done(Map<String, Object> object, ParseException e) {
                if (e == null) {
                    receiver.onSuccess(null);
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void likeBlog(String blogPostId, boolean like, final Receiver<Void, Void> receiver) {
        final Map<String, Object> params = new HashMap<String, Object>();
        // Same again, with the type blogPost and the blog post id as typeId.
        params.put("type", "blogPost");
        params.put("typeId", blogPostId);

        final String path;
        if (like) {
            path = "addLike";
        } else {
            path = "removeLike";
        }

        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Map<String, Object>>() {
            @Override
            public void done(Map<String, Object> map, ParseException e) {
                if (e == null) {
                    receiver.onSuccess(null);
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void flush() {
        // Only the social-object repository is affected; none of the cloud-function methods here
        // hold local state for it to clear.
        this.socialObjectRepository.softFlush();
    }

    @Override
    public void becomePrivate(boolean becomePrivate, final Receiver<Void, Void> receiver) {
        final Map<String, Object> params = new HashMap<String, Object>();
        // The boolean is sent as is, so the one becomePrivate function handles both directions.
        params.put("becomePrivate", becomePrivate);

        final String path = "becomePrivate";

        // FunctionCallback<Object> is used because the result is never read; e alone picks onError
        // or onSuccess.
        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e != null) {
                    receiver.onError(null);
                } else {
                    receiver.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void loadNotifications(int start, final Receiver<List<AldaTraNotification>, Void> receiver) {
        // A logged-in Parse user is needed for the userId parameter; with none, the method returns
        // before any request is made.
        final ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        // start is passed through unchanged as paginateStart, paired with the fixed page size of
        // 50.
        params.put("paginateStart", start);
        params.put("paginateCount", NOTIFICATION_PAGE_SIZE);
        params.put("userId", parseUser.getObjectId());

        final String path = "getNotificationsForUser";

        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Map<String, Object>>() {
            @Override
            public void done(Map<String, Object> object, ParseException e) {
                // Get notifications as list returned from parse
                if (e == null) {
                    // Even a call with no exception counts as a failure unless the response map
                    // has a notifications entry.
                    if (object == null || object.isEmpty() || !object.containsKey("notifications")) {
                        receiver.onError(null);
                        return;
                    }
                    // The containsKey check above guarantees the key exists; safeGetList is given
                    // an empty ArrayList as its fallback.
                    List<Map<String, Object>> notificationList = MapUtils.safeGetList(object, "notifications", new ArrayList<Map<String, Object>>());
                    // A new transformer is built for each response, using appContext.
                    List<AldaTraNotification> notifications = new NotificationCloudTransformer(appContext).transformFromList(notificationList, false);
                    receiver.onSuccess(notifications);
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void loadUnreadNotificationCount(final Receiver<Integer, Void> receiver) {
        final ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", parseUser.getObjectId());

        final String path = "getUnreadNotificationCountForUser";

        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Number>() {
            @Override
            public void done(Number object, ParseException e) {
                // Success needs both e == null and a non-null Number. intValue() narrows the
                // result, so a count of 7 returned as a Long reaches the receiver as 7.
                if (e == null && object != null) {
                    receiver.onSuccess(object.intValue());
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void markNotificationRead(String notificationId, final Receiver<Void, Void> receiver) {
        final Map<String, Object> params = new HashMap<String, Object>();
        // The cloud function takes a list of ids, so the single id is wrapped in a one-element
        // list.
        List<String> notificationList = new ArrayList<>();
        notificationList.add(notificationId);
        params.put("notificationIds", notificationList);

        final String path = "setNotificationsReadStatus";

        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<Number>() {
            @Override
            public void done(Number object, ParseException e) {
                // Success needs a non-null numeric result as well as no exception; the number
                // itself is not passed on.
                if (e == null && object != null) {
                    receiver.onSuccess(null);
                } else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void loadCompletedWorkout(final String workoutId, final Receiver<CompletedWorkout, Void> receiver) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("workoutId", workoutId);

        final String path = "getCompletedWorkout_v3";

        ParseCloud.callFunctionInBackground(path, params, new FunctionCallback<ParseObject>() {
            @Override
            public void done(final ParseObject object, final ParseException e) {
                try {
                    // The transformer gets a fresh PreferenceApiDefault built on appContext for
                    // each response.
                    CompletedWorkoutParseTransformer transformer = new CompletedWorkoutParseTransformer(
                            new PreferenceApiDefault(appContext));
                    // transformFrom runs before e is checked; any exception it throws is caught
                    // below and reported as onError(null).
                    CompletedWorkout completedWorkout = transformer.transformFrom(object);
                    // Success needs both no ParseException and a non-null transformed workout.
                    if (e == null && completedWorkout != null) {
                        receiver.onSuccess(completedWorkout);
                    } else {
                        receiver.onError(null);
                    }
                } catch (Exception e1) {
                    // The catch also covers the receiver's own onSuccess, so an exception thrown
                    // by the caller's callback ends here as an onError call.
                    receiver.onError(null);
                }
            }
        });

    }
}
