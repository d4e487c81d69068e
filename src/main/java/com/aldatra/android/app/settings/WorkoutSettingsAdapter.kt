/*
 * Shows a list of WorkoutSettingItemModel entries in a RecyclerView as two kinds of row: regular
 * rows with a title and an optional value, and heading rows with only a title. getItemViewType
 * returns each model's ItemType ordinal. onCreateViewHolder picks a layout from that ordinal, and
 * onBindViewHolder fills in the views for the row. Tapping a regular row passes its position to
 * the GeneralListListener.
 */
package com.aldatra.android.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolUnit

import java.util.Locale

class WorkoutSettingsAdapter(
    private val settingTitles: ArrayList<WorkoutSettingItemModel>,
    private val callback: GeneralListListener
) :
    RecyclerView.Adapter<WorkoutSettingsAdapter.WorkoutSettingViewHolder>() {

    /**
     * The ordinals serve as the RecyclerView view type ints, and both getItemViewType and
     * onCreateViewHolder read them, so the two always agree.
     */
    enum class ItemType {
        REGULAR, HEADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutSettingViewHolder {
        var itemView: View? = null
        if (viewType == ItemType.REGULAR.ordinal) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_settings_item_view, parent, false)
        } else if (viewType == ItemType.HEADING.ordinal) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_settings_heading_item_view, parent, false)
        }
        // If viewType matches neither ordinal, the regular layout is inflated, so the holder
        // always gets a non-null view.
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_settings_item_view, parent, false)
        }
        return WorkoutSettingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WorkoutSettingViewHolder, position: Int) {
        val context = holder.itemView.context
        when (settingTitles[position].itemType) {
            ItemType.REGULAR -> {
                // The value view is hidden first because holders are recycled. Without this, a row
                // with no value would keep the text of the row it was last bound to.
                holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility = View.GONE
                // A value of -1 or below means no skill level. Otherwise the level is shown
                // counting from one, so ordinal 0 displays "1".
                if (settingTitles[position].skillLevelOrdinal > -1) {
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).text =
                        (settingTitles[position].skillLevelOrdinal.plus(1)).toString()
                }
                // The length is followed by the lowercased unit name. For example, length 25 with
                // unit equal to the METERS ordinal shows "25 meters". Any other unit value shows
                // "yards".
                if (settingTitles[position].preferredPool != null) {
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).text =
                        "${settingTitles[position].preferredPool?.length} ${
                            (if (settingTitles[position].preferredPool?.unit == PoolUnit.METERS.ordinal) PoolUnit.METERS else PoolUnit.YARDS).name
                                .lowercase(Locale.ROOT)
                        }"
                }
                // Zero means the rest time is not set. If more than one field is set, each later
                // block overwrites the text, so the strength set group time shown last wins.
                if (settingTitles[position].restTimeBetweenSwimSet != 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).text =
                        TimeUtils.getTimeDisplay(
                            context,
                            settingTitles[position].restTimeBetweenSwimSet,
                            false
                        )
                }
                if (settingTitles[position].restTimeBetweenSwimSetGroup != 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).text =
                        TimeUtils.getTimeDisplay(
                            context,
                            settingTitles[position].restTimeBetweenSwimSetGroup,
                            false
                        )
                }
                if (settingTitles[position].restTimeBetweenStrengthSet != 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).text =
                        TimeUtils.getTimeDisplay(
                            context,
                            settingTitles[position].restTimeBetweenStrengthSet,
                            false
                        )
                }
                if (settingTitles[position].restTimeBetweenStrengthSetGroup != 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvValueWorkoutSettings).text =
                        TimeUtils.getTimeDisplay(
                            context,
                            settingTitles[position].restTimeBetweenStrengthSetGroup,
                            false
                        )
                }

                holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                    settingTitles[position].title
                // The listener captures the position at bind time. Each rebind replaces the view's
                // previous listener.
                holder.itemView.setOnClickListener {
                    callback.onClickItem(position)
                }
            }
            // Heading rows get no click listener. Because they use their own view type, their
            // views are never recycled from regular rows and so never inherit one.
            ItemType.HEADING -> {
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                    settingTitles[position].title
            }
        }
    }

    override fun getItemCount(): Int {
        return settingTitles.size
    }

    class WorkoutSettingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        /**
         * This must stay in step with the ordinal checks in onCreateViewHolder, or rows get the
         * wrong layout.
         */
        return settingTitles[position].itemType.ordinal
    }
}
