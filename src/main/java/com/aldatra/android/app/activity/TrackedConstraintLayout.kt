/*
 * ConstraintLayout that reports a control interaction on each released touch. Its tracking name is
 * the class's simple name, replaced by the view's id entry name, and then by the first Tracking
 * styleable attribute when that is non-empty.
 */
package com.aldatra.android.app.activity

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.aldatra.android.app.R

open class TrackedConstraintLayout : ConstraintLayout {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)
    constructor(context: Context?) : this(context, null)
    /**
     * This is the inflation path; the three-argument constructor has already set the default name.
     * A failed id lookup, such as for a view without an id, skips the attribute read and keeps the
     * default.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0){
        var from = 0
        var styled : TypedArray? = null
        try {
            from = id
            trackingName = resources.getResourceEntryName(from)
            styled = context?.obtainStyledAttributes(
                attrs,
                R.styleable.Tracking,
                0,
                0
            )
            val trackingKey = styled?.getString(0)
            if (!trackingKey.isNullOrEmpty()) {
                trackingName = trackingKey
            }
        } catch (e: Exception){
        } finally {
            styled?.recycle()
        }
    }

    private var trackingName : String = javaClass.simpleName

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event != null && event.action == MotionEvent.ACTION_UP){
            trackView(this, trackingName, "Control")
        }
        return super.onTouchEvent(event)

    }




}
