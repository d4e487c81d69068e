/*
 * Renders a card whose height follows the screen width. The first bind measures the screen and
 * caches the width on this component. Each bind then sizes the row, fills the title, subtitle and
 * image from a SliverInfo, and sends taps to the SliverListener. The callback takes no arguments,
 * so it does not say which card was tapped.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.ScreenUtils
import com.aldatra.android.app.adapter.ComponentView

class SliverCardComponentView  constructor(
    private val listener: SliverListener
) : ComponentView() {

    /**
     * Measured once, on the first bind, and reused for every later row that this instance binds.
     */
    private var screenWidth: Int? = null

    override val typeName = "SliverCard"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_sliver_card, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        (holder as ViewHolder).apply {
            if (screenWidth == null) {
                screenWidth = ScreenUtils.getScreenWidth(itemView.context)
            }
            // The height is 40% of the screen width, truncated to whole pixels; a screen 1080 px
            // wide gives 432 px.
            val h = (screenWidth!! * 0.4).toInt()
            itemView.layoutParams.height = h

            (data as SliverInfo).let {
                // The bound data must be a SliverInfo; any other type throws ClassCastException.
                itemView.findViewById<TextView>(R.id.tvTitle).text = it.title
                itemView.findViewById<TextView>(R.id.tvSubTitle).text = it.subTitle
                // -1 means no image; the ImageView is then cleared.
                if (it.drawableRes != -1) {
                    itemView.findViewById<ImageView>(R.id.ivContent).setImageResource(it.drawableRes)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivContent).setImageDrawable(null)
                }
            }
            // The click handler is replaced on each bind, so a recycled holder does not keep the
            // previous card's handler.
            itemView.setOnClickListener {
                listener.onSliverClick()
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    data class SliverInfo(
        val drawableRes: Int,
        val title: String,
        val subTitle: String
    )

    interface SliverListener {
        fun onSliverClick()
    }
}
