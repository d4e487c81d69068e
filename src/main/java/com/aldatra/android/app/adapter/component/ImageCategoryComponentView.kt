/*
 * Shows a category card from a CategoryInfo, with a title, a subtitle and an image. The data is
 * cast to CategoryInfo, so any other type throws ClassCastException. A tap on the card calls the
 * ImageCategoryListener with no arguments.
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

class ImageCategoryComponentView(private val listener: ImageCategoryListener) : ComponentView() {

    override val typeName = "ImageCategory"


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_image_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        val info = data as CategoryInfo

        viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text = info.title
        viewHolder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = info.subTitle
        viewHolder.itemView.findViewById<ImageView>(R.id.ivImage).setImageResource(info.imageRes)
        // The category is not passed on, so the listener cannot tell cards apart when several are
        // bound.
        viewHolder.itemView.setOnClickListener {
            listener.onImageCategoryClick()
        }
    }

    interface ImageCategoryListener {
        fun onImageCategoryClick()
    }

    /**
     * imageRes is used directly as a drawable resource id by setImageResource.
     */
    class CategoryInfo(val title: String, val subTitle: String, val imageRes: Int)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
