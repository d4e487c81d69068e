/*
 * Three optional historical data sets: by duration, by quantity and by distance.
 */
package com.aldatra.data.entity.historical_data

class TotalHistoricalData(val durationData : HistoricalData?, val quantityData : HistoricalData?, val distanceData : HistoricalData?)
