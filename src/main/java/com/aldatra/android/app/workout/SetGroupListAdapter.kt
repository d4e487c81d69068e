/*
 * Shows one card per SetGroup with its title, repeat count, a nested RecyclerView of its sets and
 * an options button. The nested adapters, image loader, popup menus and item touch helpers all
 * come from the injected factory. The adapter passes itself to each nested adapter as the
 * SetDetailsListener, so edit and zone clicks on sets reach the WorkoutListener. Touch helpers are
 * unregistered on detach and on rebind, and registered on bind and attach. setWorkoutListener must
 * be called before any bind, attach or click, since reading the lateinit workoutListener earlier
 * throws UninitializedPropertyAccessException.
 */
package com.aldatra.android.app.workout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.view.listener.SetDetailsListener
import com.aldatra.android.app.workout.presenter.WorkoutListener
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup

class SetGroupListAdapter(
        private val setGroupList: List<SetGroup>,
        private val poolLength: Double,
        private val factory: AbstractFactory
) : RecyclerView.Adapter<SetGroupListAdapter.SetGroupViewHolder>(), SetDetailsListener {

    open class SetGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvReps: TextView = view.findViewById(R.id.tvReps)
        val rvSets: RecyclerView = view.findViewById(R.id.rvSets)
        val ivMoreSet: ImageView = view.findViewById(R.id.ivMoreSet)
    }

    private lateinit var workoutListener: WorkoutListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetGroupViewHolder {
        return SetGroupViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.view_setgroup_card,
                parent,
                false
        ))
    }

    /**
     * Called when a card leaves the window; it is paired with the registration in
     * onViewAttachedToWindow, so a detached card keeps no registered helper.
     */
    override fun onViewDetachedFromWindow(holder: SetGroupViewHolder) {
        super.onViewDetachedFromWindow(holder)
        factory.unregisterItemTouchHelper(holder.rvSets)
    }

    override fun onBindViewHolder(holder: SetGroupViewHolder, position: Int) {
        val setGroup = setGroupList[position]
        // Drop the touch helper of the recycled view before rebinding its nested list
        factory.unregisterItemTouchHelper(holder.rvSets)
        holder.tvTitle.text = setGroup.title
        // With reps 3 this gives "(<repeat> 3X)", where the word comes from the localized
        // R.string.repeat in the view's context.
        holder.tvReps.text = "(${holder.tvReps.context.getString(R.string.repeat)} ${setGroup.reps}X)"
        holder.rvSets.adapter = null
        // Each bind builds a fresh nested adapter for this group's sets, using the pool length,
        // this adapter as the listener and a new image loader from the factory.
        holder.rvSets.adapter = factory.createSetListAdapter(
                setGroup,
                poolLength,
                this,
                factory.createPicasso()
        )
        // The lambda captures the setGroup of this bind, so a recycled card's button opens the
        // menu for the group now shown, not the earlier one.
        holder.ivMoreSet.setOnClickListener {
            showOptionsPopup(setGroup, it.context, holder.ivMoreSet)
        }
        // Registration comes after the new nested adapter is set, and onViewAttachedToWindow may
        // register the same view again.
        factory.registerItemTouchHelper(setGroup, holder.rvSets, workoutListener)
    }

    override fun onViewAttachedToWindow(holder: SetGroupViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attach gives only the holder, so the group is found again by the holder's layout
        // position in setGroupList.
        val setGroup = setGroupList[holder.layoutPosition]
        factory.registerItemTouchHelper(setGroup, holder.rvSets, workoutListener)
    }

    override fun getItemCount(): Int {
        return setGroupList.size
    }

    /**
     * Reached from the nested set adapter, which was given this adapter as its listener in
     * onBindViewHolder.
     */
    override fun onEditSetClicked(setGroup: SetGroup, set: Set) {
        workoutListener.onSetEditClicked(setGroup, set)
    }

    override fun onZoneClick(set: Set) {
        workoutListener.onZoneClicked(set)
    }

    fun setWorkoutListener(workoutListener: WorkoutListener) {
        this.workoutListener = workoutListener
    }

    private fun showOptionsPopup(setGroup: SetGroup, context: Context, anchorView: View) {
        // A new popup is built on every click, inflating workout_set_option and handing item
        // clicks to a listener bound to this group.
        factory.popupMenu(context, anchorView).apply {
            menuInflater.inflate(R.menu.workout_set_option, menu)
            setOnMenuItemClickListener(SetGroupMenuItemClickListener(workoutListener, setGroup))
        }.show()
    }

}
