/*
 * Reads the screen size in pixels from the display metrics, and works out where a view sits on the
 * screen.
 */
package com.aldatra.android.app

import android.content.Context
import android.graphics.RectF
import android.view.View

object ScreenUtils {
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * The screen's width and height in pixels, as the page size of a page view.
     */
    fun getStaticDimens(context: Context): Pair<Int, Int> {
        val metrics = context.resources.displayMetrics
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Uses the measured size, not the laid-out size. A view at 10,20 that measures 100 by 50 gives
     * the rect from 10,20 to 110,70.
     */
    fun calculateRectOnScreen(view: View): RectF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.measuredWidth).toFloat(),
            (location[1] + view.measuredHeight).toFloat()
        )
    }
}
