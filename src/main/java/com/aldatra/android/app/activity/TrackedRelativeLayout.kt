/*
 * RelativeLayout that resolves a tracking name the same way as the other tracked views: the
 * class's simple name, then the id's entry name, then a non-empty first Tracking styleable
 * attribute. It does not override touch handling, so nothing here reports interactions.
 */
package com.aldatra.android.app.activity

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.aldatra.android.app.R

open class TrackedRelativeLayout : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context?) : this(context, null)
    /**
     * A thrown id lookup skips the attribute read, leaving the earlier name in place.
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

}
