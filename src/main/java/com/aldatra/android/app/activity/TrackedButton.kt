/*
 * Button that reports a control interaction each time a touch is released, under a tracking name
 * resolved once at construction. The name starts as the class's simple name, is replaced by the
 * view's id entry name, and then by the first attribute of the Tracking styleable when that is set
 * and non-empty.
 */
package com.aldatra.android.app.activity

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.aldatra.android.app.R

open class TrackedButton : AppCompatButton {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)
    constructor(context: Context) : this(context, null)
    /**
     * This runs after the three-argument constructor has already set the default name. If the id
     * lookup throws, for example for a view without an id, the styled attribute is never read.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0){
        var from = 0
        var styled : TypedArray? = null
        try {
            from = id
            trackingName = resources.getResourceEntryName(from)
            styled = context.obtainStyledAttributes(
                attrs,
                R.styleable.Tracking,
                0,
                0
            )
            val trackingKey = styled.getString(0)
            if (!trackingKey.isNullOrEmpty()) {
                trackingName = trackingKey
            }
        } catch (e: Exception){
        } finally {
            styled?.recycle()
        }
    }

    private var trackingName : String = javaClass.simpleName

    /**
     * The event is reported before delegating, so the super result is returned unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event != null && event.action == MotionEvent.ACTION_UP){
            trackView(this, trackingName, "Control")
        }
        return super.onTouchEvent(event)

    }

}
