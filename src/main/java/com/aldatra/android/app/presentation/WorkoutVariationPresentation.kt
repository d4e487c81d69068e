/*
 * Declares one callback through which a view receives a list of VariationModel entries.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.set.VariationModel

interface WorkoutVariationPresentation {
    fun getVariationData(list: java.util.ArrayList<VariationModel>)
}
