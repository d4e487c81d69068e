/*
 * Binds a list of upsell banners into a RecyclerView, one full-size item per banner showing title,
 * description, image and a background resource. setItem swaps the whole list and redraws every
 * item; assigning list directly skips that redraw.
 */
package com.aldatra.android.app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ItemUpsellBannerListBinding
import com.aldatra.android.app.entity.UpsellBannerData

class UpsellBannerAdapter() :
    RecyclerView.Adapter<UpsellBannerAdapter.CategoryViewHolder>() {

    var list: List<UpsellBannerData> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_upsell_banner_list, parent, false)
        // Overriding both dimensions to MATCH_PARENT makes each banner fill the parent
        // RecyclerView.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return CategoryViewHolder(view, parent.context)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    fun setItem(list: List<UpsellBannerData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class CategoryViewHolder(
        itemView: View, var context: Context
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * If the binding is null, the safe calls in bind leave the views untouched.
         */
        private var binding: ItemUpsellBannerListBinding? =
            DataBindingUtil.bind(itemView)

        fun bind(category: UpsellBannerData) {
            binding?.tvTitle?.text = category.title

            binding?.tvDescription?.text = category.description

            binding?.ivBanner?.setImageResource(category.bannerImage)

            // borderColor is applied as the background resource of the main container.
            category.borderColor.let { binding?.clMain?.setBackgroundResource(it) }
        }


        /**
         * Resolves the color resource against the context's theme before tinting the drawable.
         */
        fun Drawable.tint(context: Context, @ColorRes color: Int) {
            DrawableCompat.setTint(
                this,
                context.resources.getColor(color, context.theme)
            )
        }

    }


}
