/*
 * Intent extra keys for passing the analytics query, data type and pool course.
 */
package com.aldatra.android.app.activity

object AnalyticsKeys {
    const val KEY_POOL_COURSE = "poolCourse"
    const val KEY_QUERY = "query"
    const val KEY_DATA_TYPE = "dataType"
}
