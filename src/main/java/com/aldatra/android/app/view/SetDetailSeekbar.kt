/*
 * Builds a relative layout whose content comes from the set-detail seekbar layout. The layout is
 * inflated through data binding and attached as this view's child. Beyond keeping the context and
 * binding, the class adds no behaviour.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.android.app.databinding.SetDetailCustomSeekbarBinding

class SetDetailSeekbar : TrackedRelativeLayout {

    private var mContext: Context? = null
    private lateinit var binding: SetDetailCustomSeekbarBinding

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // A null context makes this throw a NullPointerException.
        initView(context!!)
    }

    private fun initView(context: Context) {
        mContext = context
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, the inflated views are added straight into this layout.
        binding = DataBindingUtil.inflate(
            mInflater, R.layout.set_detail_custom_seekbar, this, true
        )
    }

}
