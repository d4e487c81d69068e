/*
 * Shows and updates the likes and comments on one completed workout or race. The list shown is
 * rebuilt from a social object that is fetched or created from the given id and the workout or
 * race id. A new comment is posted and then the whole object is fetched again, while a like only
 * flips the local liked flag once the server accepts it. When both a workout and a race are given,
 * the workout wins in every lookup.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.CommentItem;
import com.aldatra.android.app.presentation.SocialCommentsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SocialComment;
import com.aldatra.data.entity.SocialObject;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.social.SocialObjectQuery;

import java.util.ArrayList;
import java.util.List;

public class SocialCommentsPresenter extends LifecyclePresenter<SocialCommentsPresentation> {

    private final Api api;
    private final CompletedWorkout completedWorkout;
    private final Race race;
    private final String socialObjectId;

    public SocialCommentsPresenter(Api appApi,
                                   CompletedWorkout completedWorkout,
                                   Race race,
                                   String socialObjectId) {
        this.api = appApi;
        this.completedWorkout = completedWorkout;
        this.race = race;
        this.socialObjectId = socialObjectId;
    }

    /**
     * Order is header, liker list, each comment, footer; e.g. a completed workout with two
     * comments gives six items, and a null social object gives only the header items.
     */
    private List<CommentItem> createCommentItemList(SocialObject socialObject) {
        final List<CommentItem> list = new ArrayList<>();

        if (completedWorkout != null) {
            list.add(CommentItem.completedWorkoutItem(completedWorkout));
            list.add(CommentItem.showWorkoutItem());
        } else if (race != null) {
            list.add(CommentItem.raceItem(race));
        }

        if (socialObject != null) {
            list.add(CommentItem.socialLikerListItem(socialObject.likerList));
            if (socialObject.commentList != null) {

                for (SocialComment socialComment : socialObject.commentList) {
                    list.add(CommentItem.socialCommentItem(socialComment));
                }
            }
            list.add(CommentItem.footerItem());
        }
        return list;
    }

    /**
     * On a failed fetch the header items are still shown, and the liked flag is left unchanged.
     */
    private Receiver<SocialObject, Void> socialObjectReceiver = new Receiver<SocialObject, Void>() {
        @Override
        public void onSuccess(SocialObject result) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.hideKeyboard();

            view.showCommentItems(createCommentItemList(result));

            likedByUser = result.likedByUser;
            view.showLiked(likedByUser);
        }

        @Override
        public void onError(Void ignore) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.hideKeyboard();

            view.showCommentItems(createCommentItemList(null));
        }
    };

    /**
     * The returned object is not used; a successful comment triggers a new fetch so the list and
     * liked state come from the server.
     */
    private Receiver<SocialObject, Void> updateSocialObjectReceiver = new Receiver<SocialObject, Void>() {
        @Override
        public void onSuccess(SocialObject result) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.hideKeyboard();

            fetchLive();
        }

        @Override
        public void onError(Void ignore) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.hideKeyboard();
        }
    };

    /**
     * Mirrors whether the current user likes the object; set from each fetch and flipped after
     * each successful like request.
     */
    private boolean likedByUser;

    @Override
    public void afterCreateView() {
        fetchLive();
    }

    private void fetchLive() {
        if (view == null) {
            return;
        }
        view.showProgress(true);

        String completedWorkoutId = null;
        String raceId = null;
        if (completedWorkout != null) {
            completedWorkoutId = completedWorkout.getObjectId();
        } else if (race != null) {
            raceId = race.getObjectId();
        }

        // Passes the workout id or the race id, never both, together with the given social object
        // id.
        SocialObjectQuery query = SocialObjectQuery.fetchOrCreate(socialObjectId, completedWorkoutId, raceId);
        api.socialApi.loadSocialObject(query, socialObjectReceiver);
    }

    public void onReplyClick(String message) {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        view.hideKeyboard();

        String completedWorkoutId = null;
        String raceId = null;

        if (completedWorkout != null) {
            completedWorkoutId = completedWorkout.getObjectId();
        } else if (race != null) {
            raceId = race.getObjectId();
        }

        api.socialApi.comment(message, completedWorkoutId, raceId, updateSocialObjectReceiver);
    }

    public void onShowWorkoutClick() {
        if (view == null) {
            return;
        }
        if (completedWorkout != null && completedWorkout.getWorkout() != null) {
            // Passes a copy of the workout without its ids, with the original workout id passed
            // separately, together with the lap, heart-rate and location data and the image URL.
            view.navigateToWorkout(
                    Workout.copyWithoutIdAndOriginalId(completedWorkout.getWorkout()),
                    completedWorkout.getWorkout().getWorkoutId(),
                    completedWorkout.getLapSampleDataList(),
                    completedWorkout.getHeartRateDataList(),
                    completedWorkout.getLocationDataList(), completedWorkout.getImageUrl());
        }
    }

    /**
     * The flag flips only on success, so a failed request leaves the shown like state unchanged.
     */
    private Receiver<Void, Void> likeReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void result) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            likedByUser = !likedByUser;
            view.showLiked(likedByUser);
        }

        @Override
        public void onError(Void ignore) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
        }
    };

    /**
     * Likes are sent only for completed workouts; for a race the click has no effect. The request
     * asks for the opposite of the current state.
     */
    public void onLikeClick() {
        if (view == null) {
            return;
        }
        if (completedWorkout != null) {
            view.showProgress(true);
            api.socialApi.likeCompletedWorkout(completedWorkout.getObjectId(), !likedByUser, likeReceiver);
        }
    }
}
