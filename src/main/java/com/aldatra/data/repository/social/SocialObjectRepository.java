/*
 * Performs one social action per SocialObjectQuery by calling a Parse cloud function directly:
 * adding a comment, creating a social object, liking, or fetching likes and comments.
 * fetchLiveBlocking picks the action from the query's fields in a fixed priority order and wraps
 * the result in a list of at most one element. Fetch and create results go through a shared
 * SocialObjectCloudTransformer. Comment and like calls ignore the cloud response and return a
 * placeholder SocialObject built from nulls and false.
 */
package com.aldatra.data.repository.social;

import android.content.Context;

import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.SocialObject;
import com.aldatra.data.entity.social.SocialObjectCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete Repository class
 *
 */
public class SocialObjectRepository extends Repository<SocialObject, SocialObjectQuery> {
    /**
     * Built once in the constructor and reused by both fetch and createSocialObject.
     */
    private final SocialObjectCloudTransformer socialObjectCloudTransformer;

    public SocialObjectRepository(Context context,
                                  DataStore<List<SocialObject>, SocialObjectQuery> dataStore,
                                  CachePolicy cachePolicy) {
        super(context, dataStore, cachePolicy);

        socialObjectCloudTransformer = new SocialObjectCloudTransformer();
    }

    /**
     * The branch order is the rule: a workout comment wins over a race comment, and both win over
     * everything else. After those, a null or empty socialObjectId means create, so a like is only
     * sent when socialObjectId is non-empty. For example, a query with socialObjectId "s1" and
     * raceLikeId "r1" calls likeRace, while the same query with an empty id creates instead.
     */
    @Override
    protected List<SocialObject> fetchLiveBlocking(SocialObjectQuery socialObjectQuery) throws Exception {
        List<SocialObject> objects = new ArrayList<>();

        // Call the cloud function
        SocialObject socialObject = null;

        if (socialObjectQuery.completedWorkoutIdCommentPair != null) {
            String completedWorkoutId = socialObjectQuery.completedWorkoutIdCommentPair.first;
            String comment = socialObjectQuery.completedWorkoutIdCommentPair.second;

            socialObject = commentOnCompletedWorkout(completedWorkoutId, comment);
        } else if (socialObjectQuery.raceIdCommentPair != null) {
            String raceId = socialObjectQuery.raceIdCommentPair.first;
            String comment = socialObjectQuery.raceIdCommentPair.second;

            socialObject = commentOnRace(raceId, comment);
        } else if (socialObjectQuery.socialObjectId == null || socialObjectQuery.socialObjectId.isEmpty()) {
            socialObject = createSocialObject(socialObjectQuery.creatForCompletedWorkoutId, socialObjectQuery.creatForRaceId);
        } else if (socialObjectQuery.completedWorkoutLikeId != null) {
            socialObject = likeCompletedWorkout(socialObjectQuery.completedWorkoutLikeId);
        } else if (socialObjectQuery.raceLikeId != null) {
            socialObject = likeRace(socialObjectQuery.raceLikeId);
        } else {
            socialObject = fetch(socialObjectQuery.socialObjectId);
        }

        // A null result leaves the list empty instead of holding a null element.
        if (socialObject != null) {
            objects.add(socialObject);
        }

        return objects;
    }

    private SocialObject likeCompletedWorkout(String completedWorkoutId) throws ParseException {
        // Call the cloud function
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("completedWorkoutId", completedWorkoutId);

        // ParseCloud.callFunction runs synchronously and throws ParseException on failure, which
        // propagates out of fetchLiveBlocking. Its return value is discarded.
        ParseCloud.callFunction("likeCompletedWorkout", parameters);

        // Return an empty placeholder object
        return new SocialObject(null, null, false);
    }

    private SocialObject likeRace(String raceId) throws ParseException {
        // Call the cloud function
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("raceId", raceId);

        ParseCloud.callFunction("likeRace", parameters);

        // Return an empty placeholder object
        return new SocialObject(null, null, false);
    }

    private SocialObject commentOnCompletedWorkout(String completedWorkoutId, String comment) throws ParseException {
        // Call the cloud function
        Map<String, Object> parameters = new HashMap<>();
        // Comments on workouts and races share the addComment function and differ only in the type
        // string.
        parameters.put("type", "completedWorkout");
        parameters.put("typeId", completedWorkoutId);
        parameters.put("text", comment);

        ParseCloud.callFunction("addComment", parameters);

        // Return an empty placeholder object
        return new SocialObject(null, null, false);
    }

    private SocialObject commentOnRace(String raceId, String comment) throws ParseException {
        // Call the cloud function
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", "race");
        parameters.put("typeId", raceId);
        parameters.put("text", comment);

        ParseCloud.callFunction("addComment", parameters);

        // Return an empty placeholder object
        return new SocialObject(null, null, false);
    }

    private SocialObject fetch(String socialObjectId) throws ParseException {
        // Call the cloud function
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("socialObjectId", socialObjectId);

        // The unchecked cast expects the cloud result to be a map, and any other non-null type
        // throws ClassCastException.
        Map<String, Object> response = (Map<String, Object>) ParseCloud.callFunction("getLikesAndComments", parameters);

        // Transform JSON into our POJOs
        return socialObjectCloudTransformer.transformFrom(response);
    }

    private SocialObject createSocialObject(String completedWorkoutId, String raceId) throws ParseException {
        Map<String, Object> parameters = new HashMap<>();
        // Both ids are put even if null, since HashMap stores null values, so the request carries
        // whichever ids the query held.
        parameters.put("completedWorkoutId", completedWorkoutId);
        parameters.put("raceId", raceId);

        Map<String, Object> response = (Map<String, Object>) ParseCloud.callFunction("createSocialObject", parameters);

        return socialObjectCloudTransformer.transformFrom(response);
    }
}
