/*
 * Integer total, average, maximum and minimum for one stroke category.
 */
package com.aldatra.data.entity.historical_data

class Summary(val total: Int, val avg: Int, val max: Int, val min: Int)
