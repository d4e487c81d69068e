/*
 * Declares the void callbacks for a challenge detail screen: header fields, join and leave state
 * with their results, the leaderboard, an invite and navigation. Every method returns void, so
 * data reaches the screen only through these calls.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.adapter.ChallengeDetailsAdapter;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.entity.UserSearchResult;

import java.util.Date;
import java.util.List;

public interface ChallengeDetailsPresentation {
    void showProgress(boolean show);
    void showImage(String imageUrl);
    void showTitle(String title);
    void showDescription(String description);
    void showDates(Date startDate, Date endDate);
    void showJoined();
    void showJoin();
    void showIcon(String icon);
    /**
     * Takes two lists of adapter-level positions, the current user's ChallengeProgress and the
     * rank as a plain int. The signature sets no range for the rank.
     */
    void showLeaderBoard(List<ChallengeDetailsAdapter.ChallengeProgressPosition> users, List<ChallengeDetailsAdapter.ChallengeProgressPosition> agegroup, ChallengeProgress currentUser, int currentUserRank);
    void navigateToUpsell();
    void showJoinError();
    void showJoinSuccess();
    void showLeaveError();
    void showLeaveSuccess();
    void showInvite(String title, String url);
    /**
     * Takes UserSearchResult items, not the ChallengeProgressPosition type that showLeaderBoard
     * uses.
     */
    void updateLeaderboard(List<UserSearchResult> users);
    void navigateToProfileOverview(UserSearchResult user);
    void navigateBack(boolean shareTo);
}
