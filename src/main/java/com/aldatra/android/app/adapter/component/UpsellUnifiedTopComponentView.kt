/*
 * Renders the upper part of the upsell screen, which has two text blocks contrasting free and
 * elite membership and a control that asks the host to scroll. onBindViewHolder builds one
 * SpannableStringBuilder per block, with the caption in its own color followed by the body in
 * grey, and sets them on tvFreeMembership and tvEliteMembership. A tap on llMore is forwarded to
 * Listener.onScrollClick. The data and position arguments are not used.
 */
package com.aldatra.android.app.adapter.component

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

import kotlinx.android.synthetic.main.view_upsell_unified_top.view.*

class UpsellUnifiedTopComponentView(
        private val listener: Listener
) : ComponentView() {

    override val typeName = "UpsellUnifiedTop"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(
                layoutInflater.inflate(
                        R.layout.view_upsell_unified_top,
                        parent,
                        false
                )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.itemView.context.run {
            val freeTextCaption = getString(R.string.free_membership_caption)
            // The leading space separates the body from the caption once both are appended into
            // one string; the elite body below carries the same space.
            val freeTextDescription = " ${getString(R.string.free_membership_body)}"
            val eliteTextCaption = getString(R.string.elite_membership_caption)
            val eliteTextDescription = " ${getString(R.string.elite_membership_body)}"
            val freeSpannable = SpannableStringBuilder()
            freeSpannable.run {
                // Each span covers exactly the text just appended: start is the length before the
                // append and end is the length after. For a four-character caption the caption
                // span is [0, 4), and the body span starts at 4, where the added space sits.
                var startIndex = 0
                var endIndex = 0
                // Context.getColor(int) resolves the color resource against the item view's
                // context, giving a plain color int for the span.
                ForegroundColorSpan(viewHolder.itemView.context.getColor(R.color.msp_black)).also { span ->
                    startIndex = freeSpannable.length
                    freeSpannable.append(freeTextCaption)
                    endIndex = freeSpannable.length
                    // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take
                    // its color and text inserted at its end would not; the builder is not edited
                    // after this point.
                    freeSpannable.setSpan(span, startIndex, endIndex, SPAN_INCLUSIVE_EXCLUSIVE)
                }
                ForegroundColorSpan(viewHolder.itemView.context.getColor(R.color.msp_grey)).also { span ->
                    startIndex = freeSpannable.length
                    freeSpannable.append(freeTextDescription)
                    endIndex = freeSpannable.length
                    freeSpannable.setSpan(span, startIndex, endIndex, SPAN_INCLUSIVE_EXCLUSIVE)
                }
                viewHolder.itemView.tvFreeMembership.text = freeSpannable
            }
            // Same construction as the free block, but the caption uses the blue color instead of
            // black.
            val eliteSpannable = SpannableStringBuilder()
            eliteSpannable.run {
                var startIndex = 0
                var endIndex = 0
                ForegroundColorSpan(viewHolder.itemView.context.getColor(R.color.msp_blue)).also { span ->
                    startIndex = eliteSpannable.length
                    eliteSpannable.append(eliteTextCaption)
                    endIndex = eliteSpannable.length
                    eliteSpannable.setSpan(span, startIndex, endIndex, SPAN_INCLUSIVE_EXCLUSIVE)
                }
                ForegroundColorSpan(viewHolder.itemView.context.getColor(R.color.msp_grey)).also { span ->
                    startIndex = eliteSpannable.length
                    eliteSpannable.append(eliteTextDescription)
                    endIndex = eliteSpannable.length
                    eliteSpannable.setSpan(span, startIndex, endIndex, SPAN_INCLUSIVE_EXCLUSIVE)
                }
                viewHolder.itemView.tvEliteMembership.text = eliteSpannable
            }
            // Setting the listener on every bind replaces the one from a previous bind, so a
            // recycled holder never fires twice.
            viewHolder.itemView.llMore.setOnClickListener {
                listener.onScrollClick()
            }
        }
    }

    class ViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view)

    // Single callback for the llMore tap; it takes no arguments.
    interface Listener {

        fun onScrollClick()
    }
}
