/*
 * Lists pool lengths, drawing the default entry with a selected layout and the others with an
 * unselected one; isDefault picks view type 1 or 0. A tap on either row's text reports the row's
 * current position to the optional listener. Changing the default and refreshing the list are left
 * to the caller. Entries are read from the list by position at both bind time and click time.
 */
package com.aldatra.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ItemViewSelectedPoolLengthBinding
import com.aldatra.android.app.databinding.ItemViewUnselectedPoolLengthBinding
import com.aldatra.data.entity.PoolPreferred

class WorkoutPreferredPoolAdapter(private val poolLengthList: List<PoolPreferred>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener{
        fun onChangeDefaultPreferredPool(position: Int)
    }

    /**
     * While this is null, taps on rows do nothing.
     */
    var listener: ItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // For example, an entry with isDefault true gives 1, which inflates the selected layout.
        return if (poolLengthList[position].isDefault) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            UnSelectedPoolViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_view_unselected_pool_length,parent,false))
        } else {
            SelectedPoolViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_view_selected_pool_length,parent,false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is computed again to choose the cast. It matches the holder that
        // onCreateViewHolder built for that type.
        if(getItemViewType(position) == 0){
            (holder as UnSelectedPoolViewHolder).bindViewItem()
        }else if(getItemViewType(position) == 1){
            (holder as SelectedPoolViewHolder).bindViewItem()
        }
    }

    override fun getItemCount(): Int {
        return poolLengthList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class SelectedPoolViewHolder(val binding: ItemViewSelectedPoolLengthBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindViewItem(){
            // The position is read when binding, and again inside the click listener, so the
            // callback gets the row's position at the time of the tap.
            val poolPreferred = poolLengthList[absoluteAdapterPosition]
            // A unit of 0 shows "yd" and any other value shows "m". Here length is printed in its
            // own string form, while unselected rows print length.toInt().
            binding.tvPoolLength.text = "${poolPreferred.length} ${if(poolPreferred.unit == 0) "yd" else "m"}"
            binding.tvPoolLength.setOnClickListener(View.OnClickListener {
                listener?.onChangeDefaultPreferredPool(absoluteAdapterPosition)
            })
        }
    }

    inner class UnSelectedPoolViewHolder(val binding: ItemViewUnselectedPoolLengthBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindViewItem(){
            val poolPreferred = poolLengthList[absoluteAdapterPosition]
            // toInt drops any fractional part of length before it is shown.
            binding.tvPoolLength.text = "${poolPreferred.length.toInt()} ${if(poolPreferred.unit == 0) "yd" else "m"}"
            binding.tvPoolLength.setOnClickListener(View.OnClickListener {
                listener?.onChangeDefaultPreferredPool(absoluteAdapterPosition)
            })
        }
    }
}
