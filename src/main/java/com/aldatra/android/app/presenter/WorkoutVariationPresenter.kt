/*
 * Builds the five variation choices in a fixed order, with NONE first, marks the one at
 * selectedVariationPos as selected and hands the list to the view.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.WorkoutVariationPresentation
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.set.VariationModel

class WorkoutVariationPresenter() : LifecyclePresenter<WorkoutVariationPresentation>() {

    /**
     * Must be set before afterCreateView and lie in 0 to 4, or the list lookup throws.
     */
    var selectedVariationPos = 0

    override fun afterCreateView() {
        val items = ArrayList<VariationModel>()
        items.add(VariationModel(Set.Variation.NONE))
        items.add(VariationModel(Set.Variation.BUILD))
        items.add(VariationModel(Set.Variation.ASCENDING))
        items.add(VariationModel(Set.Variation.NEGATIVE_SPLIT))
        items.add(VariationModel(Set.Variation.DESCENDING))
        items[selectedVariationPos].isSelected = true
        // Needs an attached view; a null view throws here.
        view!!.getVariationData(items)
    }
}
