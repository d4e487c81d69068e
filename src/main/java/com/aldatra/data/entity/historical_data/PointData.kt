/*
 * A single integer value over one time period, plus the stroke categories used to key the
 * historical data maps.
 */
package com.aldatra.data.entity.historical_data

import java.util.Date

class PointData(val startDate: Date, val endDate: Date, val value: Int) {
    enum class StrokeType {
        ALL,
        FREE,
        BACK,
        BREAST,
        FLY,
        IM,
        KICK
    }
}
