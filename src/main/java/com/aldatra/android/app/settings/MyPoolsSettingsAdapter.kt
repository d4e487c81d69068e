/*
 * Lists the user's saved pools, one row each showing length and unit. The default pool gets a
 * check mark instead of a delete button. Both kinds of tap go to the GeneralListListener by
 * position, and the owner swaps the data through updateSkillLevelData.
 */
package com.aldatra.android.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.data.entity.PoolPreferred
import com.aldatra.data.entity.PoolUnit

class MyPoolsSettingsAdapter(private var poolPreferredList : ArrayList<PoolPreferred>, private val callback : GeneralListListener) : RecyclerView.Adapter<MyPoolsSettingsAdapter.MyPoolsAdapter>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPoolsAdapter {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_my_pool_itemview, parent, false)
        return MyPoolsAdapter(view)
    }

    override fun onBindViewHolder(holder: MyPoolsAdapter, position: Int) {
        holder.apply {
            itemView.apply {
                // Any unit value other than the METERS ordinal is shown as yards. For example,
                // length 25 with the METERS ordinal reads "25 meters".
                this.findViewById<TextView>(R.id.tvPoolLength).text = ""
                    .plus(poolPreferredList[position].length)
                    .plus(" ")
                    .plus((if (poolPreferredList[position].unit == PoolUnit.METERS.ordinal) PoolUnit.METERS else PoolUnit.YARDS).name.lowercase())

                // The default pool shows the mark and, on the next line, loses its delete button,
                // so it can't be deleted from its row.
                this.findViewById<ImageView>(R.id.ivSelectedPool).visibility = if(poolPreferredList[position].isDefault) View.VISIBLE else View.GONE

                this.findViewById<TextView>(R.id.tvDelete).visibility = if(poolPreferredList[position].isDefault) View.GONE else View.VISIBLE

                // Listeners are set again on every bind, so a recycled row reports the position it
                // was last bound to.
                this.findViewById<TextView>(R.id.tvPoolLength).setOnClickListener {
                    callback.onClickItem(position)
                }

                this.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
                    callback.onClickDelete(position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return poolPreferredList.size
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    fun updateSkillLevelData(poolPreferredList : ArrayList<PoolPreferred>){
        this.poolPreferredList = poolPreferredList
        notifyDataSetChanged()
    }

    class MyPoolsAdapter(view: View) : RecyclerView.ViewHolder(view)

}
