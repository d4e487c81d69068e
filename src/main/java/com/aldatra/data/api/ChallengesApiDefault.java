/*
 * Serves the challenges API from three repositories. Active challenges live in the ChallengeDB
 * disk database with an hour's cache, past ones in ChallengeHistoryDB with a day's cache, and
 * leaderboards in memory per challenge id. The loads only pick a repository and a query. Joining
 * and leaving go through callChallengeFunction, which runs the cloud call on a new thread and
 * flushes the affected caches before answering on the main thread.
 */
package com.aldatra.data.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.InMemoryDataStore;
import com.aldatra.data.db.ReplaceDiskDataStore;
import com.aldatra.data.db.schema.ChallengeSchema;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.challenge.ChallengeProgressQuery;
import com.aldatra.data.repository.challenge.ChallengeProgressRepository;
import com.aldatra.data.repository.challenge.ChallengeQuery;
import com.aldatra.data.repository.challenge.ChallengeRepository;
import com.parse.ParseCloud;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Active challenges and past ones in separate disk databases, leaderboards in memory, and joining
 * or leaving through cloud functions.
 */
public class ChallengesApiDefault implements Api.ChallengesApi {
    private final ChallengeRepository challengeRepository;
    /**
     * Same repository class and schema as the active list, but with its own database and cache
     * time, so the two lists are stored apart.
     */
    private final ChallengeRepository challengeHistoryRepository;
    private final ChallengeProgressRepository challengeProgressRepository;

    public ChallengesApiDefault(Context appContext) {
        // Active challenges are refetched after an hour, past ones after a day.
        this.challengeRepository = new ChallengeRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "ChallengeDB",
                                1, new ChallengeSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.HOUR_IN_MILLIS).build());
        this.challengeHistoryRepository = new ChallengeRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "ChallengeHistoryDB",
                                1, new ChallengeSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS).build());
        // Leaderboards move quickly, so they are kept in memory for a few minutes only.
        this.challengeProgressRepository = new ChallengeProgressRepository(appContext,
                new InMemoryDataStore<List<ChallengeProgress>, ChallengeProgressQuery>(appContext),
                new Repository.CachePolicy.Builder().cacheTime(5 * DateUtils.MINUTE_IN_MILLIS).build());
    }

    @Override
    public void loadChallenges(Receiver<List<Challenge>, Void> receiver) {
        // true selects active challenges; loadChallengesHistory passes false.
        challengeRepository.fetch(new ChallengeQuery(true), receiver);
    }

    @Override
    public Single<List<Challenge>> loadChallengesBlocking() {
        return challengeRepository.fetchBlocking(new ChallengeQuery(true));
    }

    @Override
    public List<Challenge> loadChallengesLocalBlocking() {
        // Returns the list directly instead of through a callback or a Single.
        return challengeRepository.fetchBlockingLocal(new ChallengeQuery(true));
    }

    @Override
    public void loadChallengesHistory(Receiver<List<Challenge>, Void> receiver) {
        challengeHistoryRepository.fetch(new ChallengeQuery(false), receiver);
    }

    @Override
    public void loadLeaderBoard(String challengeId, Receiver<List<ChallengeProgress>, Void> receiver) {
        // Each challenge id makes its own query, so each challenge's leaderboard is fetched
        // separately.
        challengeProgressRepository.fetch(new ChallengeProgressQuery(challengeId), receiver);
    }

    @Override
    public void subscribeToChallenge(String challengeId, Receiver<Void, Void> receiver) {
        // Joining and leaving differ only in the cloud function name passed on.
        callChallengeFunction("joinChallenge", challengeId, receiver);
    }

    @Override
    public void unsubscribeToChallenge(String challengeId, Receiver<Void, Void> receiver) {
        callChallengeFunction("leaveChallenge", challengeId, receiver);
    }

    /**
     * On success the cached challenges and leaderboards are dropped, so the next load shows the
     * user in or out of the challenge.
     */
    private void callChallengeFunction(final String function, final String challengeId, final Receiver<Void, Void> receiver) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                // The id is the function's only parameter.
                params.put("challengeId", challengeId);
                ParseCloud.callFunction(function, params);
                // The flushes run on the worker thread and only after the cloud call returns; if
                // it throws, the caches stay as they were. The history repository is not flushed.
                challengeRepository.hardFlush();
                challengeProgressRepository.hardFlush();
                // A Single cannot emit null, so any non-null object marks success.
                return new Object();
            }
        })
                .subscribeOn(Schedulers.newThread())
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
                        // The cause is dropped; the receiver only learns that the call failed.
                        receiver.onError(null);
                    }
                });
    }
}
