/*
 * Fills a card from a ForMeContent: a title, a subtitle, a bottom image and a bottom caption. Each
 * bind casts the data to ForMeContent, so any other type throws ClassCastException. A tap on the
 * whole card calls the HForMeListener without passing the content.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class HForMeComponentView(private val listener: HForMeListener) : ComponentView() {

    override val typeName = "HForMe"


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_h_for_me, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        val content = data as ForMeContent

        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = content.title
        viewHolder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = content.subTitle
        viewHolder.itemView.findViewById<ImageView>(R.id.ivBottom).setImageResource(content.imageRes)
        viewHolder.itemView.findViewById<TextView>(R.id.tvBottomInfo).text = content.bottomTitle
        // The click carries no data, so the listener cannot tell which card was tapped if several
        // share this view.
        viewHolder.itemView.setOnClickListener {
            listener.onHForMeClick()
        }
    }

    interface HForMeListener {
        fun onHForMeClick()
    }

    /**
     * imageRes goes straight to setImageResource, so it must be a valid drawable resource id.
     */
    class ForMeContent(val title: String, val subTitle: String, val imageRes: Int, val bottomTitle: String)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
