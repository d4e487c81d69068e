/*
 * Provides a settings row with a title, an optional email line and an optional switch. Switch
 * changes are forwarded to a single OnSwitchChangeListener. setToggle can change the switch in
 * code without notifying that listener by clearing it for the duration of the change.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedConstraintLayout
import com.aldatra.android.app.databinding.ItemAccountSettingListTextBinding

class AccountSettingTextView : TrackedConstraintLayout {

    interface OnSwitchChangeListener {
        fun onSwitchChange(isChecked: Boolean)
    }

    /**
     * Holds at most one listener. When it is null, switch changes are dropped.
     */
    private var onSwitchChangeListener: OnSwitchChangeListener?= null

    private lateinit var binding: ItemAccountSettingListTextBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            DataBindingUtil.inflate(inflater, R.layout.item_account_setting_list_text, this, true)

        // The listener field is read at callback time, so a listener set after init still receives
        // changes.
        binding.sw.setOnCheckedChangeListener { _, isChecked ->
            onSwitchChangeListener?.onSwitchChange(isChecked)
        }
    }

    fun setText(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Unlike setText, this also makes the email line visible.
     */
    fun setEmail(email: String) {
        binding.tvEmail.text = email
        binding.tvEmail.visibility = View.VISIBLE
    }

    fun isEmail(isShow: Boolean) {
        binding.tvEmail.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    fun isSwitch(isShow: Boolean) {
        binding.sw.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    /**
     * With triggerListener false, the listener is nulled so the change below is not reported, then
     * the saved listener is restored. The callback is set only if the checked state actually
     * changes.
     */
    fun setToggle(isChecked: Boolean, triggerListener: Boolean = true) {
        val tempListener = onSwitchChangeListener
        if (!triggerListener) {
            onSwitchChangeListener = null
        }
        binding.sw.isChecked = isChecked
        onSwitchChangeListener = tempListener
    }

    /**
     * Replaces any listener set before.
     */
    fun setToggleListener(onSwitchChangeListener: OnSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener
    }
}
