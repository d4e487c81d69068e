package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ToolbarOnboardingBinding

/**
 * Toolbar of the onboarding screens: a back button, which the screens listen to through
 * binding.ivBackButton, and a title.
 */
class ToolbarOnboardingView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    val binding: ToolbarOnboardingBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toolbar_onboarding, this, true)

    fun getTitle(): CharSequence = binding.tvTitle.text

    fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }
}
