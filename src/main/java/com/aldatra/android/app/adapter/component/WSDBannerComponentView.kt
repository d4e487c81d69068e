/*
 * Renders a clickable banner row for an adapter built from ComponentView pieces.
 * onCreateViewHolder inflates the banner layout, and onBindViewHolder fills in its title and
 * passes any tap on the row to the listener given at construction.
 */
package com.aldatra.android.app.adapter.component

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class WSDBannerComponentView(private val listener: WSDBannerListener) : ComponentView() {

    interface WSDBannerListener {
        fun onBannerClick()
    }

    override val typeName = "WSDBanner"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_wsd_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        // The bound data item is ignored, and both text pieces come from string resources, so
        // every bound banner shows the same text.
        val header = viewHolder.itemView.context.getString(R.string.happy_wsd_header)
        val tellFriend = viewHolder.itemView.context.getString(R.string.tell_a_friend)

        // Header is white and the link text is underlined cyan; the escaped "&gt;" renders as a
        // literal ">" after the link text.
        val html = "<font color=#ffffff>$header </font> <font color=#5feced><u>$tellFriend &gt;</u></font>"
        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = Html.fromHtml(html)
        // The listener is set on the whole row, so a tap anywhere on the banner calls
        // onBannerClick.
        viewHolder.itemView.setOnClickListener {
            listener.onBannerClick()
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
