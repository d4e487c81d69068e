/*
 * Immutable query holding the isActive flag sent with a challenge fetch.
 */
package com.aldatra.data.repository.challenge;

public class ChallengeQuery {
    public final boolean isActive;

    public ChallengeQuery(boolean isActive) {
        this.isActive = isActive;
    }
}
