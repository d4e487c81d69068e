/*
 * Debug implementation of the subscription API. Its SubscriptionRepository uses an
 * InMemoryDataStore, a 50-second cache, a debug config holding a fixed Subscription and a debug
 * delay of 400. Loads, price queries and update registration match SubscriptionApiDefault line for
 * line. purchase instead hard-flushes, swaps the debug config to a Subscription made from the
 * chosen pack's sku, then fetches the status query with fetchBlockingReal on a new thread and
 * delivers the first result on the Android main thread.
 */
package com.aldatra.data.api;

import android.app.Activity;
import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.InMemoryDataStore;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.subscription.PriceDisplayInfo;
import com.aldatra.data.repository.subscription.Prices;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.subscription.SubscriptionRepository;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SubscriptionApiTest implements Api.SubscriptionApi {

    private final SubscriptionRepository subscriptionRepository;

    public SubscriptionApiTest(Context context) {
        Repository.CachePolicy.Builder builder = new Repository.CachePolicy.Builder();
        // 50 * 1000L is 50,000, fifty seconds in milliseconds, much shorter than the three minutes
        // SubscriptionApiDefault uses.
        builder.cacheTime(50 * 1000L);
        final SubscriptionRepository subscriptionRepository = new SubscriptionRepository(context, new InMemoryDataStore<>(context), builder.build());
        this.subscriptionRepository = subscriptionRepository;
        // Seeds the repository's debug config with a fixed Subscription before any call is made;
        // purchase later replaces it.
        this.subscriptionRepository.setDebugConfig(new SubscriptionRepository.DebugConfig(false, new Subscription("com_aldatra_elite_trainanalyticsvideo_yearly_v1_stripe_v1")));
        this.subscriptionRepository.setDebugDelay(400L);
    }

    @Override
    public void loadSubscription(SubscriptionQuery query, final Receiver<Subscription, Void> receiver) {
        this.subscriptionRepository.fetch(query, new Receiver<List<Subscription>, Void>() {
            @Override
            public void onSuccess(List<Subscription> subscriptions) {
                if (subscriptions == null || subscriptions.isEmpty()) {
                    receiver.onError(null);
                    return;
                }
                receiver.onSuccess(subscriptions.get(0));
            }

            @Override
            public void onError(Void aError) {
                receiver.onError(null);
            }
        });
    }

    @Override
    public Single<List<Subscription>> loadSubscriptionBlocking(SubscriptionQuery query) {
        return this.subscriptionRepository.fetchBlocking(query);
    }

    @Override
    public Subscription loadSubscriptionLocalBlocking(SubscriptionQuery query) {
        List<Subscription> subscriptions = this.subscriptionRepository.fetchBlockingLocal(query);
        Subscription subscription = null;
        if (subscriptions != null && !subscriptions.isEmpty()) {
            subscription = subscriptions.get(0);
        }
        return subscription;
    }

    @Override
    public void purchase(final SubscriptionQuery.PremiumPack premiumPack, Activity activity, final Receiver<Subscription, Void> receiver) {
        // Single.fromCallable runs the purchase steps, including the blocking fetchBlockingReal,
        // on a new thread; the result is observed on the main thread.
        Single
                .fromCallable(new Callable<List<Subscription>>() {
                    @Override
                    public List<Subscription> call() throws Exception {
                        // Order matters: the hard flush and the new debug config are both in place
                        // before fetchBlockingReal runs, so the status query runs with the debug
                        // config set to a Subscription built from premiumPack.sku.
                        subscriptionRepository.hardFlush();
                        subscriptionRepository.setDebugConfig(new SubscriptionRepository.DebugConfig(false, new Subscription(premiumPack.sku)));
                        // The activity argument is not used here; a status query is fetched
                        // instead of SubscriptionQuery.purchase.
                        List<Subscription> subscriptions = subscriptionRepository.fetchBlockingReal(SubscriptionQuery.status());
                        return subscriptions;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Subscription>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Subscription> subscriptions) {
                        // A null or empty list becomes onError(null); otherwise the first
                        // subscription is returned, as the default purchase does.
                        if (subscriptions == null || subscriptions.isEmpty()) {
                            receiver.onError(null);
                            return;
                        }
                        receiver.onSuccess(subscriptions.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the callable, including those from fetchBlockingReal,
                        // arrive here and are reduced to onError(null).
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void registerForPurchaseUpdates(final Receiver<Subscription, Void> receiver) {
        // Same wrapping as SubscriptionApiDefault: each update hard-flushes the repository before
        // it is forwarded.
        this.subscriptionRepository.registerForPurchaseUpdates(new Receiver<Subscription, Void>() {
            @Override
            public void onSuccess(Subscription subscription) {
                subscriptionRepository.hardFlush();
                receiver.onSuccess(subscription);
            }

            @Override
            public void onError(Void aVoid) {
                receiver.onError(aVoid);
            }
        });
    }

    @Override
    public void unregisterForPurchaseUpdates(Receiver<Subscription, Void> receiver) {
        this.subscriptionRepository.unregisterForPurchaseUpdates(receiver);
    }

    @Override
    public void loadPrices(Receiver<Map<Prices, PriceDisplayInfo>, Void> receiver) {
        this.subscriptionRepository.getPrices(receiver);
    }

    @Override
    public void flush() {
        this.subscriptionRepository.hardFlush();
    }
}
