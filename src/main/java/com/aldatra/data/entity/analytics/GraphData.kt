/*
 * One graph value covering the time span from startDate to endDate.
 */
package com.aldatra.data.entity.analytics

import java.util.Date

data class GraphData(val startDate: Date, val endDate: Date, val value: Number)
