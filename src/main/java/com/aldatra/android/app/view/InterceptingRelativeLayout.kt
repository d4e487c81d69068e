package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * Relative Layout that watches intercepted touch events and triggers [TouchListener] when a touch is released
 */
class InterceptingRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
        RelativeLayout(context, attrs, defStyle) {
    var touchListener: TouchListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only the release is reported; the event is still passed on unchanged, so children keep
        // receiving touches.
        if (ev?.action == MotionEvent.ACTION_UP) {
            touchListener?.onTouch()
        }
        return super.onInterceptTouchEvent(ev)
    }

    interface TouchListener {
        fun onTouch()
    }
}
