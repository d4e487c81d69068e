package com.aldatra.android.app.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for the completed-workout summary row, whose views are reached through synthetic
 * properties on itemView.
 */
class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
