/*
 * Turns a store SKU string into the access levels and billing period a subscriber holds, then
 * answers access questions from that list. The SKU constructor derives both through the private
 * getAccessLevelList and static getPeriod helpers. The list constructor takes them ready-made and
 * leaves the SKU null. Access checks read both the list and the source set later by setSource, so
 * a source of "worldswimday" passes every access check whatever the list holds.
 */
package com.aldatra.data.entity;

import java.util.ArrayList;
import java.util.List;

public class Subscription {
  public enum AccessLevel { SWIM, DRYLAND, COACH }
  public enum Period { NONE, YEARLY, MONTHLY }

  private final List<AccessLevel> accessLevelList = new ArrayList<>();
  private Period period;
  private boolean purchaseFlow;
  private String source;
  private String sku;

  /**
   * COACH implies swim access too, so a coach-only list passes this check without a SWIM entry.
   */
  public boolean hasSwimAccess() {
    return isWorldSwimDay() || accessLevelList.contains(AccessLevel.SWIM) || accessLevelList.contains(AccessLevel.COACH);
  }

  public boolean hasDrylandAccess() {
    return isWorldSwimDay() || accessLevelList.contains(AccessLevel.DRYLAND) || accessLevelList.contains(AccessLevel.COACH);
  }

  public boolean isWorldSwimDay() {
    return source != null && source.equals("worldswimday");
  }

  /**
   * Any entry counts, so a list holding only DRYLAND still reports access.
   */
  public boolean hasAnyAccess() {
    return isWorldSwimDay() || !accessLevelList.isEmpty();
  }

  /**
   * The SKU must be non-null: getPeriod tolerates null, but getAccessLevelList calls sku.equals on
   * it.
   */
  public Subscription(final String strSKU) {
    sku = strSKU;
    period = getPeriod(sku);
    accessLevelList.clear();
    accessLevelList.addAll(getAccessLevelList(sku));
  }

  public Subscription(final List<AccessLevel> accessLevelList, final Period period) {
    this.accessLevelList.clear();
    this.accessLevelList.addAll(accessLevelList);
    this.period = period;
  }

  public boolean isPurchaseFlow() {
    return purchaseFlow;
  }

  public void setPurchaseFlow(final boolean purchaseFlow) {
    this.purchaseFlow = purchaseFlow;
  }

  public void setPeriod(final Period period) {
    this.period = period;
  }

  /**
   * Returns the internal list itself, so changes made through it alter what the access checks
   * report.
   */
  public List<AccessLevel> getAccessLevelList() {
    return accessLevelList;
  }

  public Period getPeriod() {
    return period;
  }

  public void setSource(final String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public String getSku() {
    return sku;
  }

  /**
   * The exact "eliteCoach" SKU returns at once with COACH alone. Every other test is independent
   * and adds to the list without removing duplicates. For example, "elite_coach_video" yields
   * COACH twice, once from the "video" test and once from "elite_coach".
   */
  private List<AccessLevel> getAccessLevelList(String sku) {
    final List<AccessLevel> accessLevelList = new ArrayList<>();
    if (sku.equals("eliteCoach")) {
      accessLevelList.add(AccessLevel.COACH);
      return accessLevelList;
    }

    if (sku.equals("dryland")) {
      accessLevelList.add(AccessLevel.DRYLAND);
    }

    if (sku.equals("swim") ) {
      accessLevelList.add(AccessLevel.SWIM);
    }

    if(LegacySkus.PREMIUM_1.equals(sku) || LegacySkus.MONTH_2.equals(sku)
            || LegacySkus.YEAR_2.equals(sku) || LegacySkus.YEAR_3.equals(sku)
            || LegacySkus.YEAR_4.equals(sku) || LegacySkus.MONTH_FREE.equals(sku)
            || sku.contains(LegacySkus.STRIPE_LEGACY_START) || sku.contains("video")
            || sku.contains("analytics") || sku.contains("train")) {
      // legacy accounts, plus skus containing video, analytics or train still count as Coach subscription
      accessLevelList.add(AccessLevel.COACH);
    }

    if (sku.contains("elite_swim"))    accessLevelList.add(AccessLevel.SWIM);
    if (sku.contains("elite_dryland")) accessLevelList.add(AccessLevel.DRYLAND);
    if (sku.contains("elite_coach"))   accessLevelList.add(AccessLevel.COACH);

    return accessLevelList;
  }

  /**
   * Exact legacy SKUs are matched before the substring tests, and "monthly" is tested before
   * "yearly", so a SKU containing both words reads as MONTHLY. For example, "elite_swim_yearly"
   * gives YEARLY, and a null or empty SKU gives NONE.
   */
  private static Period getPeriod(final String sku) {
    if(sku == null || sku.isEmpty()) return Period.NONE;
    // retro premium subs
    if(LegacySkus.PREMIUM_1.equals(sku) || LegacySkus.MONTH_2.equals(sku) || LegacySkus.MONTH_FREE.equals(sku))
      return Period.MONTHLY;
    if(LegacySkus.YEAR_2.equals(sku) || LegacySkus.YEAR_3.equals(sku) || LegacySkus.YEAR_4.equals(sku))
      return Period.YEARLY;
    // monthly subs
    if (sku.contains("monthly")) return Period.MONTHLY;
    // yearly subs
    if (sku.contains("yearly")) return Period.YEARLY;

    return Period.NONE;
  }

  /**
   * Legacy SKUs that are compared for exact equality, except STRIPE_LEGACY_START, which is matched
   * as a substring of the SKU.
   */
  private static class LegacySkus {
    private static final String STRIPE_LEGACY_START = "com.aldatra.premium";
    private static final String PREMIUM_1 = "premium_1";
    private static final String MONTH_2 = "premium_month_2";
    private static final String YEAR_2 = "premium_year_2";
    private static final String YEAR_3 = "premium_year_3";
    private static final String YEAR_4 = "premium_year_4";
    private static final String MONTH_FREE = "premium_1_month_free";
  }

}
