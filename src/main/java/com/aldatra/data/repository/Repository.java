/*
 * Base for cached data sources: subclasses supply a blocking live fetch, and this class decides
 * for each query whether to serve the DataStore copy or refresh it. A refresh happens when the
 * network is up and either the stored time is missing or past cacheTime, or, while the data is
 * still fresh, RefreshIfTrue returns true. An empty cache also forces a refresh. Failed or empty
 * live results fall back to stored data, and callers get an empty list rather than null. fetch
 * runs this work on a new thread under the policy timeout.
 */
package com.aldatra.data.repository;

import android.content.Context;

import com.aldatra.data.NetworkUtil;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.DataStore;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class Repository<S, Q> {

    public static class CachePolicy {
        private final long cacheTimeMilliseconds;
        private final long liveFetchTimeoutMilliseconds;
        private final RefreshIfTrue refreshIfTrue;

        private CachePolicy(Builder builder) {
            this.cacheTimeMilliseconds = builder.cacheTimeMilliseconds;
            this.refreshIfTrue = builder.refreshIfTrue;
            this.liveFetchTimeoutMilliseconds = builder.liveFetchTimeoutMilliseconds;
        }

        public static class Builder {
            private static final long DEFAULT_TIMEOUT_MS = 200_000L;
            private long cacheTimeMilliseconds;
            /**
             * Unless liveTimeOut is called, fetchBlocking times out after 200,000 ms; cacheTime
             * defaults to 0, so data counts as fresh only within the same millisecond it was
             * stored.
             */
            private long liveFetchTimeoutMilliseconds = DEFAULT_TIMEOUT_MS;
            private RefreshIfTrue refreshIfTrue;

            public Builder cacheTime(long cacheTimeMilliseconds) {
                this.cacheTimeMilliseconds = cacheTimeMilliseconds;
                return this;
            }

            public Builder refreshIfTrue(RefreshIfTrue refreshIfTrue) {
                this.refreshIfTrue = refreshIfTrue;
                return this;
            }

            public Builder liveTimeOut(long liveFetchTimeoutMilliseconds) {
                this.liveFetchTimeoutMilliseconds = liveFetchTimeoutMilliseconds;
                return this;
            }

            public CachePolicy build() {
                return new CachePolicy(this);
            }

        }

        /**
         * Consulted only while cached data is still within cacheTime, to force an early refresh.
         */
        public interface RefreshIfTrue {
            boolean isTrue();
        }
    }

    private static final long MIN_DEBUG_DELAY = 50L;
    /**
     * Zero disables the delay; setDebugDelay ignores values of 50 ms or less, so 40 leaves the
     * current value unchanged.
     */
    private long debugDelay = 0L;

    private final DataStore<List<S>, Q> dataStore;
    private final CachePolicy cachePolicy;
    protected final Context context;

    public Repository(Context context, DataStore<List<S>, Q> dataStore, CachePolicy cachePolicy) {
        this.context = context;
        this.dataStore = dataStore;
        this.cachePolicy = cachePolicy;
    }

    public void setDebugDelay(long debugDelay) {
        if (debugDelay > MIN_DEBUG_DELAY) {
            this.debugDelay = debugDelay;
        }
    }

    /*
     * queryInMemory is a blocking operation.
     */
    public List<S> queryInMemory(Q query) {
        return dataStore.queryInMemory(query);
    }

    /**
     * Runs on the calling thread; stale or empty data leads to refreshCache, which can block on
     * the live fetch.
     */
    public List<S> fetchBlockingReal(Q query) {
        if (shouldRefresh(query)) {
            return refreshCache(query);
        } else {
            List<S> cache = dataStore.query(query);
            if (cache == null || cache.isEmpty()) {
                return refreshCache(query);
            } else {
                return cache;
            }
        }
    }

    private List<S> refreshCache(Q query) {
        List<S> response = null;
        // Any exception from the sleep or the live fetch leaves response null, which falls through
        // to the stored data below.
        try {
            if (debugDelay > MIN_DEBUG_DELAY) {
                Thread.sleep(debugDelay);
            }
            response = fetchLiveBlocking(query);
        } catch (Exception e) {
        }

        // Only a non-empty live result overwrites the store, so an empty response never replaces
        // cached data.
        if (response != null && !response.isEmpty()) {
            dataStore.storeData(query, response);
        } else {
            response = dataStore.query(query);
        }

        if (response == null) {
            return new ArrayList<>();
        } else {
            return response;
        }
    }


    protected abstract List<S> fetchLiveBlocking(Q query) throws Exception;

    public Single<List<S>> fetchBlocking(Q query) {
        return Single.fromCallable(new Callable<List<S>>() {
            @Override
            public List<S> call() throws Exception {
                return Repository.this.fetchBlockingReal(query);
            }
        }).timeout(cachePolicy.liveFetchTimeoutMilliseconds, TimeUnit.MILLISECONDS);
    }

    /*
     * fetchBlockingLocal is a blocking operation.
     */
    public List<S> fetchBlockingLocal(Q query) {
        return dataStore.query(query);
    }

    public void fetch(Q query, Receiver<List<S>, Void> receiver) {
        fetchBlocking(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<S>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<S> list) {
                        receiver.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, including the timeout, reaches the receiver as
                        // onError(null).
                        receiver.onError(null);
                    }
                });
    }

    public void stop() {

    }

    public void softFlush() {
        dataStore.softFlush();
    }

    public void hardFlush() {
        dataStore.hardFlush();
    }

    private boolean shouldRefresh(Q query) {
        // Offline, cached data is used even when it is stale.
        if (!NetworkUtil.hasNetwork(context)) {
            return false;
        }

        long previousTime = dataStore.getPreviousTimeForQuery(query);
        long currentTime = System.currentTimeMillis();
        // With cacheTime 60,000 ms, data stored at 1,000,000 ms stays fresh until 1,060,000 ms. At
        // 1,060,001 ms it refreshes, and it also refreshes when no time was stored (0 or less).
        if (previousTime > 0 && (currentTime - previousTime) <= cachePolicy.cacheTimeMilliseconds) {
            if (cachePolicy.refreshIfTrue != null) {
                return cachePolicy.refreshIfTrue.isTrue();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
