/*
 * Bundles every input a SocialObjectRepository fetch can act on: an id to fetch, comment targets
 * with their text, like and unlike ids, and ids to create a social object for. The three factory
 * methods each fill only the fields for one action and leave the rest null. The repository then
 * picks the action from which fields are non-null. Equality and hashing cover all nine fields.
 */
package com.aldatra.data.repository.social;

import androidx.core.util.Pair;

import java.util.Objects;

/**
 * A query contains the specific criteria for data to be fetched
 */
public class SocialObjectQuery {
    public final String socialObjectId;
    /**
     * first is the completed workout id, second is the comment text.
     */
    public final Pair<String, String> completedWorkoutIdCommentPair;
    /**
     * first is the race id, second is the comment text.
     */
    public final Pair<String, String> raceIdCommentPair;
    public final String completedWorkoutLikeId;
    public final String raceLikeId;
    public final String completedWorkoutUnlikeId;
    public final String raceUnlikeId;
    /**
     * Used together with creatForRaceId when socialObjectId is null or empty, and both are sent in
     * the same create request.
     */
    public final String creatForCompletedWorkoutId;
    public final String creatForRaceId;

    public SocialObjectQuery(String socialObjectId,
                             Pair<String, String> completedWorkoutIdCommentPair,
                             Pair<String, String> raceIdCommentPair,
                             String completedWorkoutLikeId,
                             String raceLikeId,
                             String completedWorkoutUnlikeId,
                             String raceUnlikeId,
                             String creatForCompletedWorkoutId,
                             String creatForRaceId) {
        this.socialObjectId = socialObjectId;
        this.completedWorkoutIdCommentPair = completedWorkoutIdCommentPair;
        this.raceIdCommentPair = raceIdCommentPair;
        this.completedWorkoutLikeId = completedWorkoutLikeId;
        this.raceLikeId = raceLikeId;
        this.completedWorkoutUnlikeId = completedWorkoutUnlikeId;
        this.raceUnlikeId = raceUnlikeId;
        this.creatForCompletedWorkoutId = creatForCompletedWorkoutId;
        this.creatForRaceId = creatForRaceId;
    }

    /**
     * Sets the id plus both create ids. The repository fetches when socialObjectId is non-empty
     * and otherwise creates from the two ids, so fetchOrCreate(null, "w1", null) leads to a create
     * request carrying completed workout id w1.
     */
    public static SocialObjectQuery fetchOrCreate(String socialObjectId, String completedWorkoutId, String raceId) {
        return new SocialObjectQuery(socialObjectId, null, null, null, null, null, null, completedWorkoutId, raceId);
    }

    public static SocialObjectQuery commentRace(String raceId, String comment) {
        return new SocialObjectQuery(null, null, new Pair<>(raceId, comment), null, null, null, null, null, null);
    }

    public static SocialObjectQuery commentCompletedWorkout(String completedWorkoutId, String comment) {
        return new SocialObjectQuery(null, new Pair<>(completedWorkoutId, comment), null, null, null, null, null, null, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass comparison means a subclass instance never equals a SocialObjectQuery. Pair
        // fields compare by their first and second values.
        if (obj == null || getClass() != obj.getClass()) return false;
        SocialObjectQuery that = (SocialObjectQuery) obj;
        return Objects.equals(socialObjectId, that.socialObjectId)
                && Objects.equals(completedWorkoutIdCommentPair, that.completedWorkoutIdCommentPair)
                && Objects.equals(raceIdCommentPair, that.raceIdCommentPair)
                && Objects.equals(completedWorkoutLikeId, that.completedWorkoutLikeId)
                && Objects.equals(completedWorkoutUnlikeId, that.completedWorkoutUnlikeId)
                && Objects.equals(raceLikeId, that.raceLikeId)
                && Objects.equals(raceUnlikeId, that.raceUnlikeId)
                && Objects.equals(creatForCompletedWorkoutId, that.creatForCompletedWorkoutId)
                && Objects.equals(creatForRaceId, that.creatForRaceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal queries produce equal hash
        // codes.
        return Objects.hash(socialObjectId, completedWorkoutIdCommentPair,
                raceIdCommentPair, completedWorkoutLikeId, completedWorkoutUnlikeId,
                raceLikeId, raceUnlikeId, creatForCompletedWorkoutId, creatForRaceId);
    }
}
