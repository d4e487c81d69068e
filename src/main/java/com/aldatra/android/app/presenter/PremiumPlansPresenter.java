/*
 * Runs a plan-selection screen. When the view is created it shows blocking progress, registers for
 * purchase updates and loads prices. When the prices arrive they are stored and subscription
 * status is requested; either outcome of that request clears the blocking progress and redraws the
 * price labels. The monthly and yearly choices act on one shared EliteSkus object and redraw the
 * prices, and the start-trial click buys a PremiumPack built from that same object, so the period
 * chosen at click time decides what is bought. Purchase results come back to the presenter itself,
 * while updates go to a separate receiver until beforeDestroyView unregisters it.
 */
package com.aldatra.android.app.presenter;

import android.app.Activity;
import android.util.Log;

import com.aldatra.android.app.presentation.PremiumPlansPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.subscription.PriceDisplayInfo;
import com.aldatra.data.repository.subscription.Prices;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import java.util.HashMap;
import java.util.Map;

public class PremiumPlansPresenter extends LifecyclePresenter<PremiumPlansPresentation>
    implements Receiver<Subscription, Void> {

  private static final double STANDARD_MONTH_MONTHLY = 7.99;
  private static final double STANDARD_MONTH_YEARLY = 4.99;
  private static final double STANDARD_YEAR_YEARLY = 59.99;

  private static final double ONE_PACK_MONTH_STRIKE = -1.0;
  private static final double ONE_PACK_MONTH_PRICE = 7.99;
  private static final double ONE_PACK_YEAR_STRIKE = -1.0;
  private static final double ONE_PACK_YEAR_PRICE = 59.99;
  private static final double TWO_PACK_MONTH_STRIKE = -1.0;
  private static final double TWO_PACK_MONTH_PRICE = 15.98;
  private static final double TWO_PACK_YEAR_STRIKE = 119.98;
  private static final double TWO_PACK_YEAR_PRICE = 99.99;
  private static final double THREE_PACK_MONTH_STRIKE = 23.97;
  private static final double THREE_PACK_MONTH_PRICE = 19.99;
  private static final double THREE_PACK_YEAR_STRIKE = 179.97;
  private static final double THREE_PACK_YEAR_PRICE = 119.99;

  private final Api api;
  private Subscription subscription;
  /**
   * Shared by price drawing and purchase. monthly() and yearly() are called on this instance and
   * their results are dropped, so the selection has to live in this object.
   */
  private SubscriptionQuery.EliteSkus eliteSkus = new SubscriptionQuery.EliteSkus();
  /**
   * Starts empty so it is never null before the first load. pricesReceiver replaces it as a whole.
   */
  private Map<Prices, PriceDisplayInfo> pricesMap = new HashMap<>();

  private Receiver<Map<Prices, PriceDisplayInfo>, Void> pricesReceiver =
      new Receiver<Map<Prices, PriceDisplayInfo>, Void>() {
        @Override
        public void onSuccess(Map<Prices, PriceDisplayInfo> pricesMap) {
          // The prices are stored before status is requested, so the status callbacks run with the
          // map already set.
          PremiumPlansPresenter.this.pricesMap = pricesMap;
          api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), subscriptionStatusReceiver);
        }

        // On a price failure, status is never requested, so the blocking progress from
        // afterCreateView stays up on this path.
        @Override
        public void onError(Void aVoid) {

        }
      };

  /**
   * Handles purchase updates pushed while the screen is registered. Success confirms and leaves
   * the screen; an error only clears the non-blocking progress.
   */
  private Receiver<Subscription, Void> subscriptionUpdateReceiver = new Receiver<Subscription, Void>() {
    @Override
    public void onSuccess(Subscription subscription) {
      // Callbacks may arrive after the view is detached, so each handler returns early when view
      // is null.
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


  private Receiver<Subscription, Void> subscriptionStatusReceiver = new Receiver<Subscription, Void>() {
    @Override
    public void onSuccess(Subscription subscription) {
      if (view == null) return;
      PremiumPlansPresenter.this.subscription = subscription;
      view.showBlockingProgress(false);
      // Passes false for all three flags whatever the loaded subscription holds.
      view.showCurrentPlan(false, false, false);
      updatePrices();
    }

    @Override
    public void onError(Void aVoid) {
      // The subscription field keeps its earlier value, which is null on first load, and the
      // prices are still drawn.
      if (view == null) return;
      view.showBlockingProgress(false);
      updatePrices();
    }
  };

  public PremiumPlansPresenter(Api api) {
    this.api = api;
  }

  @Override
  public void afterCreateView() {
    if (view == null) return;

    view.showBlockingProgress(true);
    // Registering before the load starts means updates that arrive while prices and status load
    // are already received.
    api.subscriptionApi.registerForPurchaseUpdates(subscriptionUpdateReceiver);
    api.subscriptionApi.loadPrices(pricesReceiver);
  }

  @Override
  public void beforeDestroyView() {
    // Undoes the registration from afterCreateView before the base teardown runs.
    api.subscriptionApi.unregisterForPurchaseUpdates(subscriptionUpdateReceiver);
    super.beforeDestroyView();
  }

  /**
   * Draws all three price areas from the current eliteSkus. It runs after the status load and
   * after each period change.
   */
  private void updatePrices(){
    if (view == null) return;
    //calculate strike through price
    //calculate total price
    //calculate monthly/yearly prices
    view.showStrikeThroughPrice(getStrikeThroughPrice(eliteSkus));
    view.showTotalPrice(getTotalPrice(eliteSkus));
    view.showBillingPrices(getMonthlyPrice(eliteSkus), getYearlyPrice(eliteSkus));
  }

  private String getStrikeThroughPrice(SubscriptionQuery.EliteSkus eliteSkus) {

    return "";
  }

  private String getTotalPrice(SubscriptionQuery.EliteSkus eliteSkus) {
    return "";
  }

  private String getMonthlyPrice(SubscriptionQuery.EliteSkus eliteSkus) {
    return "";
  }

  private String getYearlyPrice(SubscriptionQuery.EliteSkus eliteSkus) {
    return "";
  }

  public void onAnalyticsSelected(boolean selected) {

  }

  public void onTrainSelected(boolean selected) {

  }

  public void onTechniqueSelected(boolean selected) {

  }

  public void onStartTrialClick(Activity activity) {
    if (view == null) return;
    view.showProgress(true);

    // Passes this presenter as the receiver, so its onSuccess or onError clears the progress
    // turned on above.
    api.subscriptionApi.purchase(new SubscriptionQuery.PremiumPack(eliteSkus), activity, this);
  }

  public void onMonthlySelected() {
    eliteSkus.monthly();
    updatePrices();
  }


  public void onYearlySelected() {
    eliteSkus.yearly();
    updatePrices();
  }

  @Override
  public void onSuccess(Subscription subscription) {
    if (view == null) return;
    view.showProgress(false);
    // A result still in the purchase flow only hides the progress and keeps the screen open.
    if (subscription.isPurchaseFlow()) return;

    // Builds a debug tag from each access level followed by "_" and then the period. For example,
    // levels A and B with period P give "A_B_P".
    StringBuilder sb = new StringBuilder();
    for (Subscription.AccessLevel level : subscription.getAccessLevelList()) {
      sb.append(level.toString());
      sb.append("_");
    }
    sb.append(subscription.getPeriod().toString());
    Log.d("BANANA", sb.toString());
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
