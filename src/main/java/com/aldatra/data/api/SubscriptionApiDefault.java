/*
 * Exposes subscription data through a SubscriptionRepository backed by SubDataStore with a
 * three-minute cache. Callback-style loads and purchases reduce the repository's list to its first
 * subscription, turning a null or empty list into onError(null). The blocking variants hand back
 * the repository's Single or a local result that may be null. Purchases and incoming purchase
 * updates hard-flush the repository first, and flush() does the same on demand.
 */
package com.aldatra.data.api;

import android.app.Activity;
import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.SubDataStore;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.subscription.PriceDisplayInfo;
import com.aldatra.data.repository.subscription.Prices;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.subscription.SubscriptionRepository;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public class SubscriptionApiDefault implements Api.SubscriptionApi {

    /**
     * The only state in the class; every method delegates to it.
     */
    private final SubscriptionRepository subscriptionRepository;

    public SubscriptionApiDefault(Context context) {
        Repository.CachePolicy.Builder builder = new Repository.CachePolicy.Builder();
        // 3 * 60 * 1000L is 180,000, three minutes in milliseconds.
        builder.cacheTime(3 * 60 * 1000L);
        SubDataStore dataStore = new SubDataStore(context);
        final SubscriptionRepository subscriptionRepository = new SubscriptionRepository(context, dataStore, builder.build());
        this.subscriptionRepository = subscriptionRepository;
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
        // Reads through fetchBlockingLocal on the calling thread. It returns null when the list is
        // null or empty, otherwise the list's first subscription.
        List<Subscription> subscriptions = this.subscriptionRepository.fetchBlockingLocal(query);
        Subscription subscription = null;
        if (subscriptions != null && !subscriptions.isEmpty()) {
            subscription = subscriptions.get(0);
        }
        return subscription;
    }

    @Override
    public void purchase(SubscriptionQuery.PremiumPack premiumPack, Activity activity, final Receiver<Subscription, Void> receiver) {
        // hardFlush runs before the purchase query is fetched, so the purchase fetch always
        // follows a hard flush.
        this.subscriptionRepository.hardFlush();
        this.subscriptionRepository.fetch(SubscriptionQuery.purchase(premiumPack, activity), new Receiver<List<Subscription>, Void>() {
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
    public void registerForPurchaseUpdates(final Receiver<Subscription, Void> receiver) {
        // The caller's receiver is wrapped: each update hard-flushes the repository before the
        // subscription is forwarded. Errors pass through with their own value instead of null.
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
        // Prices go straight from the repository to the caller's receiver.
        this.subscriptionRepository.getPrices(receiver);
    }

    @Override
    public void flush() {
        this.subscriptionRepository.hardFlush();
    }
}
