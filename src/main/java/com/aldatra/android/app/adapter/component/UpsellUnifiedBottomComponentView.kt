/*
 * Renders the lower part of the upsell screen, which has a monthly and yearly plan choice, current
 * and struck-through old prices, and a set of action links. The four price strings are fixed for
 * the instance by the constructor, and each bind copies them into the views and installs click
 * handlers that forward to Listener. A plan tap swaps the check icons, the highlighted background
 * and the main button caption before calling the listener, so the visible selection lives in the
 * views and not in this class. Bind sets no initial selection, so the layout's defaults show until
 * the first tap.
 */
package com.aldatra.android.app.adapter.component

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

import kotlinx.android.synthetic.main.view_upsell_unified_bottom.view.*

class UpsellUnifiedBottomComponentView(
        private val listener: Listener,
        private val yearlyPrice: String?,
        private val oldYearlyPrice: String?,
        private val monthlyPrice: String?,
        private val oldMonthlyPrice: String?
) : ComponentView() {

    // Constant key returned through ComponentView's typeName, independent of the constructor
    // arguments.
    override val typeName = "UpsellUnifiedBottom"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(
                layoutInflater.inflate(
                        R.layout.view_upsell_unified_bottom,
                        parent,
                        false
                )
        )
    }

    // The data argument is unused. Everything shown comes from the constructor fields, so changing
    // a price means building a new instance.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        // The views are updated first and the listener is called last, so the UI already shows
        // monthly as selected when onMonthlyClick runs.
        viewHolder.itemView.buttonMonthly.setOnClickListener {
            viewHolder.itemView.ivCheckMonth.setImageResource(R.drawable.ic_check_circle)
            viewHolder.itemView.ivCheckYear.setImageResource(R.drawable.ic_empty_circle)
            viewHolder.itemView.buttonMonthly.updateBackgroundAndKeepPadding(R.drawable.slight_round_highlighted)
            viewHolder.itemView.buttonYearly.updateBackgroundAndKeepPadding(R.drawable.slight_round_empty)
            viewHolder.itemView.tvUpsellButton.text = viewHolder.itemView.context.getString(R.string.start_elite_monthly_membership_now)
            listener.onMonthlyClick()
        }
        // Mirrors the monthly handler with the roles swapped, and it also switches the main button
        // text to the free-trial caption.
        viewHolder.itemView.buttonYearly.setOnClickListener {
            viewHolder.itemView.ivCheckMonth.setImageResource(R.drawable.ic_empty_circle)
            viewHolder.itemView.ivCheckYear.setImageResource(R.drawable.ic_check_circle)
            viewHolder.itemView.buttonMonthly.updateBackgroundAndKeepPadding(R.drawable.slight_round_empty)
            viewHolder.itemView.buttonYearly.updateBackgroundAndKeepPadding(R.drawable.slight_round_highlighted)
            viewHolder.itemView.tvUpsellButton.text = viewHolder.itemView.context.getString(R.string.start_elite_30_day_free_trial_now)
            listener.onYearlyClick()
        }
        // The prices are nullable, and a null leaves the TextView empty rather than failing.
        viewHolder.itemView.tvYearlyPrice.text = yearlyPrice
        viewHolder.itemView.tvMonthlyPrice.text = monthlyPrice
        viewHolder.itemView.tvYearlyOld.text = oldYearlyPrice
        // OR-ing the strike-through flag onto the existing flags keeps the other paint flags, and
        // repeating it on a rebind changes nothing because the bit is already set.
        viewHolder.itemView.tvYearlyOld.paintFlags = viewHolder.itemView.tvYearlyOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        viewHolder.itemView.tvMonthlyOld.text = oldMonthlyPrice
        viewHolder.itemView.tvMonthlyOld.paintFlags = viewHolder.itemView.tvMonthlyOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The start button passes no plan to the listener; which plan is chosen has to be tracked
        // from the earlier onMonthlyClick and onYearlyClick calls.
        viewHolder.itemView.buttonStart.setOnClickListener {
            listener.onStartClick()
        }
        viewHolder.itemView.buttonSkip.setOnClickListener {
            listener.onSkipClick()
        }
        viewHolder.itemView.tvRedeem.setOnClickListener {
            listener.onRedeemClick()
        }
        viewHolder.itemView.tvSupportEmail.setOnClickListener {
            listener.onSupportClick()
        }
        viewHolder.itemView.tvTerms.setOnClickListener {
            listener.onTermsClick()
        }
        viewHolder.itemView.tvPrivacy.setOnClickListener {
            listener.onPrivacyClick()
        }
    }

    // Setting a background resource can replace the view's padding with the drawable's own
    // padding. Reading all four values first and reapplying them keeps the plan buttons the same
    // size when they switch between the highlighted and empty drawables.
    private fun View.updateBackgroundAndKeepPadding(resId: Int) {
        val top = paddingTop
        val bottom = paddingBottom
        val left = paddingLeft
        val right = paddingRight
        setBackgroundResource(resId)
        setPadding(left, top, right, bottom)
    }

    class ViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view)

    // One callback for each tappable element bound above; all of them run on the click, with no
    // arguments.
    interface Listener {

        fun onMonthlyClick()

        fun onYearlyClick()

        fun onStartClick()

        fun onRedeemClick()

        fun onSkipClick()

        fun onTermsClick()

        fun onPrivacyClick()

        fun onSupportClick()
    }
}
