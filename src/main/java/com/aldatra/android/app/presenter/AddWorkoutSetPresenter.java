/*
 * Edits one Set given at construction: each setter passes a list position straight onto that set,
 * and the getters read back its current variation and equipment. Nothing happens when the view is
 * created.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.AddWorkoutSetPresentation;
import com.aldatra.data.entity.Set;

public class AddWorkoutSetPresenter extends LifecyclePresenter<AddWorkoutSetPresentation> {

    private Set selectedSet;

    /**
     * Only the reference is kept, so every change is made on the caller's object.
     */
    public AddWorkoutSetPresenter(Set selectedSet) {
        this.selectedSet = selectedSet;
    }

    @Override
    public void afterCreateView() {

    }

    public void setStroke(int position) {
        selectedSet.setStroke(position);
    }

    public void setZone(int position) {
        selectedSet.setZone(position);
    }

    public void setVariation(int position) {
        selectedSet.setVariation(position);
    }

    public Set.Variation getCurrentVariation() {
        return selectedSet.getVariation();
    }

    public void setEquipment(int position) {
        selectedSet.setEquipment(position);
    }

    public Set.Equipment getCurrentEquipment() {
        return selectedSet.getEquipment();
    }
}
