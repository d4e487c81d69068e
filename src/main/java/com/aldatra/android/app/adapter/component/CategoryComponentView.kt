/*
 * Shows a WorkoutType as a library tile whose size follows the screen width. The tile has a
 * picture chosen by type and a short display name from StringUtils. A tap reports the type to the
 * Listener. The screen width is looked up on the first bind and then kept in this instance, so
 * every holder it binds later shares that value. Types without a mapped picture get their image
 * cleared.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.ScreenUtils
import com.aldatra.android.app.adapter.ComponentView
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.WorkoutType

class CategoryComponentView(private val listener: Listener) : ComponentView() {

    override val typeName = "Category"

    /**
     * Null until the first bind; after that it is reused without being looked up again.
     */
    private var screenWidth: Int? = null

    interface Listener {
        fun onCategoryClick(workoutType: WorkoutType)
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_library_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        val type = data as WorkoutType

        if (screenWidth == null) {
            screenWidth = ScreenUtils.getScreenWidth(viewHolder.itemView.context)
        }
        // The tile takes 45% of the screen width and 35% of it for its height, truncated by toInt.
        // For example, a width of 1080 gives 486 by 378.
        val width = (screenWidth!! * 0.45).toInt()
        val height = (screenWidth!! * 0.35).toInt()

        // The params object from inflation is changed in place, so the new size takes effect when
        // the item is laid out.
        val params = viewHolder.itemView.layoutParams
        params.width = width
        params.height = height


        val imageRes = getImageRes(type)
        // When the type has no tile, the image is cleared, so a recycled holder does not keep its
        // previous picture.
        if (imageRes != -1) viewHolder.itemView.findViewById<ImageView?>(R.id.ivContent).setImageResource(imageRes)
        else viewHolder.itemView.findViewById<ImageView?>(R.id.ivContent).setImageDrawable(null)

        viewHolder.itemView.findViewById<TextView?>(R.id.tvTitle).text =
            StringUtils.getWorkoutTypeDisplayShortExceptFree(viewHolder.itemView.context, type)

        // Each bind sets a new listener that captures its own type, so a recycled holder reports
        // the item it currently shows.
        viewHolder.itemView.setOnClickListener {
            listener.onCategoryClick(type)
        }

    }

    /**
     * Maps a type to its tile drawable; any type not listed returns -1, which onBindViewHolder
     * treats as "no picture". For example, WorkoutType.CORE gives tile_core.
     */
    private fun getImageRes(workoutType: WorkoutType): Int {
        var resImage = -1
        when (workoutType) {
            WorkoutType.FREE -> resImage = R.drawable.tile_free
            WorkoutType.DISTANCE -> resImage = R.drawable.tile_distance
            WorkoutType.SPRINT -> resImage = R.drawable.tile_sprint
            WorkoutType.KICK -> resImage = R.drawable.tile_kick
            WorkoutType.IM -> resImage = R.drawable.tile_im
            WorkoutType.FLY -> resImage = R.drawable.tile_fly
            WorkoutType.BACK -> resImage = R.drawable.tile_back
            WorkoutType.BREAST -> resImage = R.drawable.tile_breast
            WorkoutType.UPPER_BODY -> resImage = R.drawable.tile_upper
            WorkoutType.LOWER_BODY -> resImage = R.drawable.tile_lower
            WorkoutType.TOTAL_BODY -> resImage = R.drawable.tile_total
            WorkoutType.SHOULDERS -> resImage = R.drawable.tile_shoulders
            WorkoutType.CORE -> resImage = R.drawable.tile_core
            else -> {}
        }

        return resImage
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
