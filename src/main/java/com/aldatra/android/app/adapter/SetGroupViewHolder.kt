/*
 * Holder that exposes a dryland row's view as a DrylandSetGroupView.
 */
package com.aldatra.android.app.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.view.DrylandSetGroupView

class SetGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var drylandView: DrylandSetGroupView
    init {
        // An unattached inflated view is its own rootView, so the layout root must be a
        // DrylandSetGroupView.
        val root = itemView.rootView
        drylandView = root as DrylandSetGroupView
    }
}
