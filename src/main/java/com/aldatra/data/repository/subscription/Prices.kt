/*
 * Names each subscription plan whose price is shown, keyed by plan family, billing period and
 * version.
 */
package com.aldatra.data.repository.subscription

enum class Prices {
    EC_YEAR,
    EC_YEAR_V2,
    SWIM_YEAR,
    SWIM_YEAR_V2,
    DRY_YEAR,
    DRY_YEAR_V2,
    EC_MONTH,
    EC_MONTH_V2,
    SWIM_MONTH,
    SWIM_MONTH_V2,
    DRY_MONTH,
    DRY_MONTH_V2
}
