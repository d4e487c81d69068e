/*
 * Item holder that only wraps the view it is given.
 */
package com.aldatra.android.app.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CompletedSetGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
