/*
 * A tracked layout whose entire content is the view_price_comparison layout, inflated once at
 * construction and attached as its children; it adds nothing beyond that.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout

class PriceComparisonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
        TrackedRelativeLayout(context, attrs, defStyle) {
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_price_comparison, this)
    }
}
