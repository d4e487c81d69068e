/*
 * Decides what a premium landing screen shows. After the view is created it loads prices and then
 * subscription status. Based on that status it either marks the user as elite, opens the full plan
 * list, or falls back to showMessage. The start click buys a fixed pack with analytics, train and
 * video set and a yearly period. Purchase results return to the presenter itself, while pushed
 * updates go to a receiver that is registered and unregistered with the view.
 */
package com.aldatra.android.app.presenter;

import android.app.Activity;

import com.aldatra.android.app.presentation.PremiumPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.subscription.PriceDisplayInfo;
import com.aldatra.data.repository.subscription.Prices;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import java.util.HashMap;
import java.util.Map;

public class PremiumPresenter extends LifecyclePresenter<PremiumPresentation>
    implements Receiver<Subscription, Void> {

  private final Api api;
  /**
   * Replaced as a whole when prices load. The empty start keeps it non-null until then.
   */
  private Map<Prices, PriceDisplayInfo> pricesMap = new HashMap<>();

  private Receiver<Subscription, Void> subscriptionUpdateReceiver = new Receiver<Subscription, Void>() {
    @Override
    public void onSuccess(Subscription subscription) {
      if (view == null) return;
      view.showSubscriptionSuccess();
      view.navigateBack();
    }

    @Override
    public void onError(Void o) {
      if (view == null) return;
      view.showProgress(false);
      view.showSubscriptionError();
    }
  };


  private Receiver<Map<Prices, PriceDisplayInfo>, Void> pricesReceiver =
      new Receiver<Map<Prices, PriceDisplayInfo>, Void>() {
        @Override
        public void onSuccess(Map<Prices, PriceDisplayInfo> pricesMap) {
          PremiumPresenter.this.pricesMap = pricesMap;
          // Status is requested only after a price load succeeds, so the landing decision always
          // follows stored prices.
          api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), initialStatusReceiver);
        }

        @Override
        public void onError(Void aVoid) {
          // The blocking progress from afterCreateView is not cleared on this path, because status
          // is never requested.
          if (view == null) return;
          view.showErrorLoadingPrices();
        }
      };

  private Receiver<Subscription, Void> initialStatusReceiver = new Receiver<Subscription, Void>() {
    @Override
    public void onSuccess(Subscription subscription) {
      if (view == null) return;
      view.showBlockingProgress(false);

      // Any access wins first. For a subscription with no access whose level list holds one level,
      // the next check opens all plans; a null subscription or an empty list reaches showMessage.
      if (subscription != null && subscription.hasAnyAccess()) {
        view.showUserElite();
        return;
      }

      if (subscription != null && subscription.getAccessLevelList() != null && !subscription.getAccessLevelList().isEmpty()) {
        view.navigateToAllPlans();
      } else {
        showMessage();
      }
    }

    @Override
    public void onError(Void aVoid) {
      if (view == null) return;
      view.showBlockingProgress(false);
      // A status error is handled the same way as having no subscription.
      showMessage();
    }
  };

  private void showMessage() {
  }

  public PremiumPresenter(Api api) {
    this.api = api;
  }

  @Override
  public void afterCreateView() {
    if (view == null) return;

    view.showBlockingProgress(true);
    api.subscriptionApi.registerForPurchaseUpdates(subscriptionUpdateReceiver);
    api.subscriptionApi.loadPrices(pricesReceiver);
  }

  @Override
  public void beforeDestroyView() {
    api.subscriptionApi.unregisterForPurchaseUpdates(subscriptionUpdateReceiver);
    super.beforeDestroyView();
  }

  public void onStartEliteClick(Activity activity) {
    if (view == null) return;
    // This progress is cleared in onSuccess or onError once the purchase answers.
    view.showProgress(true);

    SubscriptionQuery.EliteSkus skus = new SubscriptionQuery.EliteSkus()
        .analytics(true)
        .train(true)
        .video(true)
        .yearly();
    api.subscriptionApi.purchase(new SubscriptionQuery.PremiumPack(skus), activity, this);
  }

  public void onAllPlansClick() {
    if (view == null) return;
    view.navigateToAllPlans();
  }

  @Override
  public void onSuccess(Subscription subscription) {
    if (view == null) return;
    view.showProgress(false);
    // Results still in the purchase flow keep the screen open and only hide the progress.
    if (subscription.isPurchaseFlow()) return;

    view.showSubscriptionSuccess();
    view.navigateBack();
  }

  @Override
  public void onError(Void aVoid) {
    if (view == null) return;
    view.showProgress(false);
    view.showSubscriptionError();
  }
}
