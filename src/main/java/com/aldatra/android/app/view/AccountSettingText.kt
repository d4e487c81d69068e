/*
 * Provides a single title row that inflates its data-binding layout into itself when constructed.
 * The title's text and color can then be set from outside.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.android.app.databinding.ItemAccountSettingTextBinding

class AccountSettingText(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : TrackedRelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context?) : this(context, null)

    /**
     * A null context throws here before the primary constructor runs.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context!!, attrs, 0)

    private var typeface: Typeface? = null
    private var typefaceType = 0
    private lateinit var binding : ItemAccountSettingTextBinding
    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.item_account_setting_text, this, true)
    }

    fun setText(title: String){
        binding.tvTitle.text = title
    }
    /**
     * Expects a color resource id, which is resolved through resources, not a raw color int.
     */
    fun setTextColor(color: Int){
        binding.tvTitle.setTextColor(resources.getColor(color))
    }

    /**
     * Both secondary constructors delegate to the primary one, so this block inflates the binding
     * for every construction path.
     */
    init {
        init(context)
    }
}
