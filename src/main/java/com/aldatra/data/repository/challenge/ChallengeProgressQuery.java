/*
 * Immutable query naming the challenge whose progress entries are fetched.
 */
package com.aldatra.data.repository.challenge;

public class ChallengeProgressQuery {
    public final String challengeId;

    public ChallengeProgressQuery(String challengeId) {
        this.challengeId = challengeId;
    }
}
