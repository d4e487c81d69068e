package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.CustomProgressLayoutBinding

/**
 * Progress overlay that the screens show and hide through its visibility while they wait for
 * the server.
 */
class CustomProgressView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    private val binding: CustomProgressLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_progress_layout, this, true)
}
