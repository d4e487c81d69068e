/*
 * Models one subscription request: a purchase carrying a premium pack and the activity to buy
 * from, or a status check carrying neither. Equality and hashing look only at the pack, so the
 * activity never makes two requests differ. PremiumPack holds a SKU string, given directly or
 * taken once from an EliteSkus builder. EliteSkus keeps the SKU constants and builds a SKU in one
 * of two ways. Any of its per-plan flags picks a fixed SKU; otherwise the train, analytics and
 * video flags and the billing period are joined into one string.
 */
package com.aldatra.data.repository.subscription;

import android.app.Activity;

import java.util.Objects;

public class SubscriptionQuery {

    /**
     * Null for a status query, which is how status and purchase requests are told apart.
     */
    public final PremiumPack premiumPack;
    /**
     * Null for a status query, and left out of equals and hashCode.
     */
    public final Activity activity;

    /**
     * Private, so instances come only from purchase or status.
     */
    private SubscriptionQuery(PremiumPack premiumPack, Activity activity) {
        this.premiumPack = premiumPack;
        this.activity = activity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriptionQuery that = (SubscriptionQuery) o;
        // Only the pack is compared: two purchases of the same SKU from different activities are
        // equal, and any two status queries are equal since both packs are null.
        return Objects.equals(premiumPack, that.premiumPack);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(premiumPack);
    }

    public static SubscriptionQuery purchase(PremiumPack premiumPack, Activity activity) {
        return new SubscriptionQuery(premiumPack, activity);
    }

    public static SubscriptionQuery status() {
        return new SubscriptionQuery(null, null);
    }

    public static class PremiumPack {
        public final String sku;

        /**
         * buildSku runs once here, so later changes to the builder do not change this sku; it is
         * the empty string when the builder has no flag set.
         */
        public PremiumPack(EliteSkus eliteSkus) {
            this.sku = eliteSkus.buildSku();
        }

        public PremiumPack(String sku) {
            this.sku = sku;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PremiumPack that = (PremiumPack) o;
            // Compared by SKU string alone; two packs with null sku are equal.
            return Objects.equals(sku, that.sku);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sku);
        }
    }

    public static class ElitePacks{

        public static final String SWIM = "swim";
        public static final String DRYLAND = "dryland";
        public static final String ELITE_COACH = "eliteCoach";

    }

    /**
     * A mutable builder: setters return this so calls can be chained before buildSku.
     */
    public static class EliteSkus {
        public static final String EC_SWIM_PARTIAL = "elite_swim";
        public static final String EC_DRY_PARTIAL = "elite_dryland";
        public static final String EC_COACH_PARTIAL = "elite_coach";

        public static final String SEPARATOR = "_";
        public static final String START = "com_aldatra_elite";
        public static final String VERSION_1 = "v1";
        public static final String MONTHLY = "monthly";
        public static final String YEARLY = "yearly";
        public static final String TRAIN = "train";
        public static final String ANALYTICS = "analytics";
        public static final String VIDEO = "video";
        public static final String PLATFORM = "android";

        /**
         * Defaults to false, so the built SKU is yearly unless monthly() is called.
         */
        private boolean monthly;
        private boolean train;
        private boolean analytics;
        private boolean video;


        /**
         * Checked by buildSku before the feature flags, in declared order; the first one that is
         * true decides the SKU.
         */
        public boolean ecSwimMonth;
        public boolean ecSwimYear;
        public boolean ecDryMonth;
        public boolean ecDryYear;
        public boolean ecCoachMonth;
        public boolean ecCoachYear;

        public static final String EC_SWIM_MONTH = "com_aldatra_elite_swim_monthly_v1_android";
        public static final String EC_SWIM_YEAR = "com_aldatra_elite_swim_yearly_v1_android";
        public static final String EC_DRY_MONTH = "com_aldatra_elite_dryland_monthly_v1_android";
        public static final String EC_DRY_YEAR = "com_aldatra_elite_dryland_yearly_v1_android";
        public static final String EC_COACH_MONTH = "com_aldatra_elite_coach_monthly_v1_android";
        public static final String EC_COACH_YEAR = "com_aldatra_elite_coach_yearly_v1_android";

        public static final String EC_SWIM_MONTH_V2 = "com_aldatra_elite_swim_monthly_v2_android";
        public static final String EC_SWIM_YEAR_V2 = "com_aldatra_elite_swim_yearly_v2_android";
        public static final String EC_DRY_MONTH_V2 = "com_aldatra_elite_dryland_monthly_v2_android";
        public static final String EC_DRY_YEAR_V2 = "com_aldatra_elite_dryland_yearly_v2_android";
        public static final String EC_COACH_MONTH_V2 = "com_aldatra_elite_coach_monthly_v2_android";
        public static final String EC_COACH_YEAR_V2 = "com_aldatra_elite_coach_yearly_v2_android";

        public EliteSkus train(boolean train) {
            this.train = train;
            return this;
        }

        public EliteSkus analytics(boolean analytics) {
            this.analytics = analytics;
            return this;
        }

        public EliteSkus video(boolean video) {
            this.video = video;
            return this;
        }

        public EliteSkus monthly() {
            this.monthly = true;
            return this;
        }

        public EliteSkus yearly() {
            this.monthly = false;
            return this;
        }

        public boolean isTrain() {
            return train;
        }

        public boolean isAnalytics() {
            return analytics;
        }

        public boolean isVideo() {
            return video;
        }

        public boolean isMonthly() {
            return monthly;
        }

        /**
         * If ecDryYear and ecCoachMonth are both true, ecDryYear is reached first and EC_DRY_YEAR
         * is returned. If none of the six flags is set, the feature flags are used; train alone
         * and yearly gives com_aldatra_elite_train_yearly_v1_android.
         */
        public String buildSku() {
            if (ecSwimMonth) {
                return EC_SWIM_MONTH;
            }

            if (ecSwimYear) {
                return EC_SWIM_YEAR;
            }

            if (ecDryMonth) {
                return EC_DRY_MONTH;
            }

            if (ecDryYear) {
                return EC_DRY_YEAR;
            }

            if (ecCoachMonth) {
                return EC_COACH_MONTH;
            }

            if (ecCoachYear) {
                return EC_COACH_YEAR;
            }

            // The billing period is read only on this path; the fixed SKUs above already name
            // their own period.
            if(this.train||video||analytics){

                StringBuilder skuBuilder = new StringBuilder(START);

                // Parts are joined in the order train, analytics, video with no separator between
                // them; for example train and video, monthly, gives
                // com_aldatra_elite_trainvideo_monthly_v1_android.
                skuBuilder.append(SEPARATOR).
                        append(this.train?TRAIN:"").
                        append(this.analytics?ANALYTICS:"").
                        append(this.video?VIDEO:"").
                        append(SEPARATOR).
                        append(this.monthly?MONTHLY:YEARLY).
                        append(SEPARATOR).
                        append(VERSION_1).
                        append(SEPARATOR).
                        append(PLATFORM);

                return skuBuilder.toString();
            }

            // No flag of either kind set gives an empty SKU rather than null.
            return "";
        }

        /**
         * Spells out the same format as buildSku's feature path; this value equals buildSku with
         * only train set and monthly().
         */
        public static String getMonthBundle1Sku() {
            return "com_aldatra_elite_" + TRAIN + SEPARATOR + MONTHLY + SEPARATOR + VERSION_1 + SEPARATOR + PLATFORM;
        }

        public static String getMonthBundle2Sku() {
            return "com_aldatra_elite_" + TRAIN + VIDEO + SEPARATOR + MONTHLY + SEPARATOR + VERSION_1 + SEPARATOR + PLATFORM;
        }

        /**
         * Parts follow buildSku's order, train then analytics then video, so these match a builder
         * with all three flags set.
         */
        public static String getMonthBundle3Sku() {
            return "com_aldatra_elite_" + TRAIN + ANALYTICS + VIDEO + SEPARATOR + MONTHLY + SEPARATOR + VERSION_1 + SEPARATOR + PLATFORM;
        }

        public static String getYearBundle1Sku() {
            return "com_aldatra_elite_" + TRAIN + SEPARATOR+ YEARLY + SEPARATOR + VERSION_1 + SEPARATOR + PLATFORM;
        }

        public static String getYearBundle2Sku() {
            return "com_aldatra_elite_" + TRAIN + VIDEO + SEPARATOR + YEARLY + SEPARATOR + VERSION_1 + SEPARATOR + PLATFORM;
        }

        public static String getYearBundle3Sku() {
            return "com_aldatra_elite_" + TRAIN + ANALYTICS + VIDEO + SEPARATOR + YEARLY + SEPARATOR + VERSION_1 + SEPARATOR + PLATFORM;
        }
    }
}
