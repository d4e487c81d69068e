/*
 * Keeps an engagement point score in preferences and decides when to offer a rating dialog. The
 * score is loaded once in the constructor, each inc method adds a fixed amount and stores the
 * total straight away, and canShowRatingDialog compares the score with two thresholds, recording
 * for each threshold that it has asked.
 */
package com.aldatra.data.entity;

import com.aldatra.data.Api;

public class EngagementApiDefault implements Api.EngagementApi {

    private static final String POINT_PREF_NAME = "engage_points";
    private static final String RATE_PREF_NAME = "rated_app";
    private static final String THRESH_1_PREF_NAME = "thresh_1";
    private static final String THRESH_2_PREF_NAME = "thresh_2";
    private static final int SMALL_INC = 1;
    private static final int MEDIUM_INC = 3;
    private static final int LARGE_INC = 5;
    private static final int X_LARGE_INC = 15;
    private static final int THRESHOLD_1 = 15;
    private static final int THRESHOLD_2 = 45;

    private final Api.PreferenceApi preferenceApi;
    private int points;

    public EngagementApiDefault(final Api.PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
        load();
    }

    @Override
    public void incSmall() {
        points += SMALL_INC;
        store();
    }

    @Override
    public void incMedium() {
        points += MEDIUM_INC;
        store();
    }

    @Override
    public void incLarge() {
        points += LARGE_INC;
        store();
    }

    @Override
    public void incXLarge() {
        points += X_LARGE_INC;
        store();
    }

    /**
     * Returns true at most once per threshold and never after setRated; the thresholds are strict,
     * so 16 points pass the first one but 15 do not.
     */
    @Override
    public boolean canShowRatingDialog() {
        final boolean hasRated = preferenceApi.loadStoredBool(RATE_PREF_NAME);
        final boolean askedAtLevel1 = preferenceApi.loadStoredBool(THRESH_1_PREF_NAME);
        final boolean askedAtLevel2 = preferenceApi.loadStoredBool(THRESH_2_PREF_NAME);
        if (hasRated) {
            return false;
        } else if (!askedAtLevel1 && points > THRESHOLD_1) {
            preferenceApi.storeBool(THRESH_1_PREF_NAME, true);
            return true;
        } else if (!askedAtLevel2 && points > THRESHOLD_2) {
            preferenceApi.storeBool(THRESH_2_PREF_NAME, true);
            return true;
        }

        return false;
    }

    @Override
    public void setRated() {
        preferenceApi.storeBool(RATE_PREF_NAME, true);
    }

    private void store() {
        preferenceApi.storeInt(POINT_PREF_NAME, points);
    }

    private void load() {
        points = preferenceApi.loadStoredInt(POINT_PREF_NAME);
    }

}
