/*
 * Adds drag-to-reorder and swipe-left-to-delete to RecyclerView rows through ItemTouchHelper. A
 * move or a left swipe first notifies the row's binding adapter, then passes the same positions to
 * the ItemSwipeListener given at construction. While a row is shifted sideways, it paints a red
 * strip over the uncovered area and a delete icon inset from the right edge.
 */
package com.aldatra.android.app.view.listener

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R

internal class SetItemCallback(private val itemSwipeListener: ItemSwipeListener) :
        ItemTouchHelper.SimpleCallback(DRAG_FLAGS, SWIPE_FLAGS) {

    /**
     * Returns false, so no move is recorded, when the dragged holder has no binding adapter;
     * otherwise the adapter is told first and the listener second.
     */
    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean =
            viewHolder.bindingAdapter?.let {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                it.notifyItemMoved(fromPosition, toPosition)
                itemSwipeListener.onItemMoved(fromPosition, toPosition)
                true
            } ?: false

    /**
     * Only a left swipe on a row that still has a binding adapter is handled, and the adapter
     * hears of the removal before the listener gets the position.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.bindingAdapter
                ?.takeIf { direction == ItemTouchHelper.LEFT }
                ?.let {
                    val position = viewHolder.bindingAdapterPosition
                    it.notifyItemRemoved(position)
                    itemSwipeListener.onSwipeLeft(position)
                }
    }

    /**
     * The default implementation shifts the row by dX and dY; the delete visuals are then drawn on
     * the canvas, but only when dX is non-zero.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (isHorizontalMove(dX)) {
            drawDeleteBackground(viewHolder, dX, c)
            drawDeleteIcon(viewHolder, c)
        }
    }

    private fun drawDeleteBackground(viewHolder: RecyclerView.ViewHolder, dX: Float, c: Canvas) {
        val itemView = viewHolder.itemView
        // dX is negative for a left swipe, so adding it puts the left edge to the left of
        // itemView.right.
        val backgroundLeft = (itemView.right + dX).toInt()
        ColorDrawable(COLOR_DELETE).apply {
            // The background spans from the swiped row's edge to the row's right edge.
            setBounds(backgroundLeft, itemView.top, itemView.right, itemView.bottom)
            draw(c)
        }
    }

    /**
     * Nothing is drawn if the drawable can't be loaded. Example: a row with right 1000 and width
     * 1000 and a 48 px icon gives right bound 950 and left bound 902.
     */
    private fun drawDeleteIcon(viewHolder: RecyclerView.ViewHolder, c: Canvas) {
        val itemView = viewHolder.itemView
        val context = itemView.context
        AppCompatResources.getDrawable(context, R.drawable.ic_delete)?.apply {
            val rightBound = iconRightBoundRightAligned(itemView)
            val leftBound = iconLeftBoundRightAligned(this, itemView)
            val topBound = iconTopBound(this, itemView)
            val bottomBound = iconBottomBound(this, itemView)
            setBounds(leftBound, topBound, rightBound, bottomBound)
            draw(c)
        }
    }

    private fun iconBottomBound(deleteIcon: Drawable, itemView: View): Int {
        val verticalMargin = (itemView.height - deleteIcon.intrinsicHeight) / 2
        return itemView.bottom - verticalMargin
    }

    /**
     * Centres the icon vertically: a 120 px tall row at top 300 with a 48 px icon gives a margin
     * of 36, so top 336; iconBottomBound mirrors this to 384.
     */
    private fun iconTopBound(deleteIcon: Drawable, itemView: View): Int {
        val verticalMargin = (itemView.height - deleteIcon.intrinsicHeight) / 2
        return itemView.top + verticalMargin
    }

    private fun iconRightBoundRightAligned(itemView: View): Int =
            itemView.right - (TRAILING_MARGIN * itemView.width).toInt()

    private fun iconLeftBoundRightAligned(deleteIcon: Drawable, itemView: View): Int {
        return itemView.right - deleteIcon.intrinsicWidth - (TRAILING_MARGIN * itemView.width).toInt()
    }

    /**
     * Any non-zero horizontal offset counts, in either direction.
     */
    private fun isHorizontalMove(dX: Float): Boolean {
        return dX != 0f
    }

    companion object {
        /**
         * Share of the row width kept clear between the icon and the row's right edge.
         */
        private const val TRAILING_MARGIN = 0.05
        private const val COLOR_DELETE = Color.RED
        /**
         * Rows drag only vertically and swipe only left, so onSwiped checks for LEFT alone.
         */
        private const val DRAG_FLAGS = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        private const val SWIPE_FLAGS = ItemTouchHelper.LEFT
    }
}
