/*
 * Keeps a list of split values as long as the number chosen in an increment control. It pads the
 * list with zeros or trims it from the end, and reports each change to the listener as one
 * inserted or removed range. The add check runs before the remove check in onValueChanged, but at
 * most one of them changes the list.
 */
package com.aldatra.android.app.workout

import com.aldatra.android.app.view.EditIncrementView

class WorkoutSplitsManager(
    val splits: MutableList<Int>,
    private val collectionListener: CollectionListener
) : EditIncrementView.ValueChangeListener {

    private fun tryToAddSplits(value: Int) {
        // Example: size 3 and value 5 append two zeros, then report two items inserted at index 3.
        if (value > splits.size) {
            val difference = value - splits.size
            for (i in 1..difference) {
                splits.add(0)
            }
            collectionListener.onItemRangeInserted(splits.size - difference, difference)
        }
    }

    private fun tryToRemoveSplits(value: Int) {
        val difference = splits.size - value
        // The second test reduces to value > 0, so the list never shrinks to empty. Example: size
        // 5 and value 2 remove three items and report index 2 with count 3, while value 0 changes
        // nothing.
        if (value < splits.size && splits.size > difference) {
            for (i in 1..difference) {
                splits.removeAt(splits.size - 1)
            }
            // The removed range started where the shortened list now ends
            collectionListener.onItemRangeRemoved(splits.size, difference)
        }
    }

    override fun onValueChanged(value: Double) {
        // Fractions are truncated, so 2.9 is treated as 2.
        val intValue = value.toInt()
        tryToAddSplits(intValue)
        tryToRemoveSplits(intValue)
    }
}
