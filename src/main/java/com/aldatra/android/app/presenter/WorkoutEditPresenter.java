/*
 * Drives a workout editing screen: it takes the workout handed over through the workout API (or a
 * blank one), edits it in place, and rebuilds the adapter row list after every change. Rows are
 * laid out as an optional summary, then for each set group a header, its sets and an add-set row,
 * and finally one add-set-group row; position arithmetic in moves and lookups depends on that
 * order. Dialog and dryland-exercise state come from afterCreateView, and saving goes through the
 * API receiver before finish hands the completed workout to the next screen. Set here is the
 * entity class, not java.util.Set.
 */
package com.aldatra.android.app.presenter;

import android.graphics.Bitmap;

import com.aldatra.android.app.adapter.EditWorkoutAdapter;
import com.aldatra.android.app.presentation.WorkoutEditPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.HealthUtils;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkoutEditPresenter extends LifecyclePresenter<WorkoutEditPresentation> {
    /**
     * Deep copy taken at construction; only its strength flag is read later, to choose between
     * strength and swim dialogs.
     */
    private final Api api;
    private final Workout originalWorkout;
    /**
     * Same object as completedWorkout's workout until a save succeeds, so every edit mutates the
     * transferred workout directly.
     */
    private Workout updatedWorkout;
    /**
     * Kept so showWorkout can show the chosen image again after any full redraw, and passed on
     * when navigating away.
     */
    private Bitmap bitmap;
    private CompletedWorkout completedWorkout;
    /**
     * Stays null until the exercise load succeeds; while null, the strength set dialogs are not
     * opened.
     */
    private List<DrylandExercise> drylandExerciseList = null;

    /**
     * Set while a save request is in flight so repeated button taps do not send duplicate updates.
     */
    private boolean saving;

    public WorkoutEditPresenter(Api api) {
        // Use the transferred CompletedWorkout if there is one
        this.completedWorkout = api.workoutApi.getTransferedWorkout();
        // Nothing was transferred, so editing starts from an empty completed workout; the next
        // check also gives it an empty workout.
        if (this.completedWorkout == null) {
            this.completedWorkout = new CompletedWorkout();
        }

        if (this.completedWorkout.getWorkout() == null) {
            this.completedWorkout.setWorkout(new Workout());
        }

        this.originalWorkout = copyWorkout(this.completedWorkout.getWorkout());
        final PoolCourse poolCourse = originalWorkout.getPoolCourse();
        // The default pool length is applied only to the copy, not to updatedWorkout; a zero
        // length is handled again where dialogs are opened. LCM gives 50, anything else 25.
        if (originalWorkout.getPoolLength() == 0) {
            originalWorkout.setPoolLength(PoolCourse.LCM.equals(poolCourse) ? 50 : 25);
        }
        this.updatedWorkout = completedWorkout.getWorkout();
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        if (view == null) {
            return;
        }

        // The strength flag comes from the workout being edited, so an all-strength workout is
        // shown without the summary row.
        view.showStrength(updatedWorkout.isAllStrength());

        //Show original workout
        showWorkout(updatedWorkout);

        // Load the dryland exercises for the strength set dialogs
        api.workoutApi.loadDrylandExcersises(new Receiver<List<DrylandExercise>, Void>() {
            @Override
            public void onSuccess(List<DrylandExercise> list) {
                drylandExerciseList = list;
            }

            @Override
            public void onError(Void v) {
                // Ignored
            }
        });
    }

    /**
     * Full redraw: title, freshly built rows and the stored image, if any.
     */
    private void showWorkout(Workout workout) {
        if (view == null) {
            return;
        }

        view.showWorkoutTitle(workout.getTitle());
        List<EditWorkoutAdapter.EditWorkoutAdapterItem> editWorkoutAdapterItems = createWorkoutItemList(workout);

        view.showWorkoutItems(editWorkoutAdapterItems);

        if (bitmap != null) {
            view.showImage(bitmap);
        }
    }

    /**
     * Row order matters: getListIndex and moveBetweenSetGroups count positions assuming summary,
     * then per group header, sets, add-set row, then one trailing add-set-group row.
     */
    private List<EditWorkoutAdapter.EditWorkoutAdapterItem> createWorkoutItemList(Workout workout) {
        List<EditWorkoutAdapter.EditWorkoutAdapterItem> list = new ArrayList<>();

        // Summary
        if (!workout.isAllStrength()) {
            list.add(new EditWorkoutAdapter.EditWorkoutAdapterItem(null, null, createWorkoutSummary(workout), null, null));
        }

        final List<SetGroup> setGroups = workout.getSetGroups();
        // Counts the groups so the placeholder group below gets the next free index; with three
        // groups it gets index 3.
        int mSetGroup = 0;
        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup setGroup : setGroups) {
                    // Set Group Header
                    list.add(new EditWorkoutAdapter.EditWorkoutAdapterItem(setGroup, null, null, null, null));
                    List<Set> sets = setGroup.getSets();

                    if (sets != null) {
                        if (!sets.isEmpty()) {
                            for (Set set : sets) {
                                //Add all sets
                                list.add(new EditWorkoutAdapter.EditWorkoutAdapterItem(null, set, null, null, null));
                            }
                        }
                    }

                    // Add button to add set
                    list.add(new EditWorkoutAdapter.EditWorkoutAdapterItem(null, null, null, new EditWorkoutAdapter.AddSet(setGroup), null));
                    mSetGroup++;
                }
            }
        }

        // Template for the add-set-group row, starting with one repetition; it is not added to the
        // workout until onSetGroupAdded.
        SetGroup setGroup = new SetGroup();
        setGroup.setIndex(mSetGroup);
        setGroup.setReps(1);
        setGroup.setTitle("New Set Group");
        list.add(new EditWorkoutAdapter.EditWorkoutAdapterItem(null, null, null, null, new EditWorkoutAdapter.AddSetGroup(setGroup)));

        return list;
    }

    private EditWorkoutAdapter.EditWorkoutSummaryItem createWorkoutSummary(Workout workout) {
        // The distance is cast to int, which drops any fraction.
        int totalDistance = (int)workout.getTotalDistance();
        int totalTime = workout.getTotalTime();
        int calories = HealthUtils.calculateStrengthCalories(workout);
        PoolCourse poolCourse = workout.getPoolCourse();
        double poolLength = workout.getPoolLength();
        return new EditWorkoutAdapter.EditWorkoutSummaryItem(totalDistance, totalTime, calories, poolLength, poolCourse);
    }

    /**
     * Deep copy down to each set, so later edits to the copy or the source do not affect each
     * other. The stroke and zone are copied by ordinal, so every set must have both.
     */
    private Workout copyWorkout(Workout originalWorkout) {
        final Workout copyWorkout = new Workout();
        //Copy all information from the original workout

        copyWorkout.setTitle(originalWorkout.getTitle());
        copyWorkout.setComments(originalWorkout.getComments());
        copyWorkout.setImageId(originalWorkout.getImageId());
        copyWorkout.setIsAdminWorkout(originalWorkout.isAdminWorkout());
        copyWorkout.setIsPremium(originalWorkout.isPremium());
        copyWorkout.setLevel(originalWorkout.getLevel());
        copyWorkout.setPoolCourse(originalWorkout.getPoolCourse());
        copyWorkout.setPoolLength(originalWorkout.getPoolLength());
        copyWorkout.setAllStrength(originalWorkout.isAllStrength());

        final List<SetGroup> copySetGroups = new ArrayList<>();
        final List<SetGroup> setGroups = originalWorkout.getSetGroups();
        if (originalWorkout.getSetGroups() != null) {
            for (SetGroup setGroup : setGroups) {

                final SetGroup copySetGroup = new SetGroup();
                copySetGroup.setIndex(setGroup.getIndex());
                copySetGroup.setReps(setGroup.getReps());
                copySetGroup.setTitle(setGroup.getTitle());
                final List<Set> sets = setGroup.getSets();
                final List<Set> copySets = new ArrayList<>();
                if (setGroup.getSets() != null) {
                    for (Set set : sets) {
                        final Set copySet = new Set();
                        copySet.setIndex(set.getIndex());
                        copySet.setDistance(set.getDistance());
                        copySet.setDone(set.getDone());
                        copySet.setInterval(set.getInterval());
                        copySet.setMediaLink(set.getMediaLink());
                        copySet.setNotes(set.getNotes());
                        copySet.setReps(set.getReps());
                        copySet.setSetId(set.getSetId());
                        copySet.setSplitsInteger(set.getSplits());
                        copySet.setStroke(set.getStroke().ordinal());
                        copySet.setZone(set.getZone().ordinal());
                        copySets.add(copySet);
                    }
                }
                copySetGroup.setSets(copySets);
                copySetGroups.add(copySetGroup);
            }
        }
        copyWorkout.setSetGroups(copySetGroups);

        copyWorkout.setTotalDistance(originalWorkout.getTotalDistance());
        copyWorkout.setTotalTime(originalWorkout.getTotalTime());
        copyWorkout.setWorkoutId(originalWorkout.getWorkoutId());
        copyWorkout.setWorkoutType(originalWorkout.getWorkoutType());

        return copyWorkout;
    }

    /**
     * Redraws only the row list, leaving the title and image as they are.
     */
    private void updateWorkout() {
        if (view == null) {
            return;
        }

        List<EditWorkoutAdapter.EditWorkoutAdapterItem> list = createWorkoutItemList(updatedWorkout);

        view.showUpdatedItems(list);
    }

    /**
     * Replaces the set whose id matches the edited one, searching group by group; the first match
     * wins and triggers a redraw, and an unknown id changes nothing.
     */
    private void updateSet(Set set) {
        final List<SetGroup> setGroups = this.updatedWorkout.getSetGroups();

        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup setGroup : setGroups) {
                    List<Set> sets = setGroup.getSets();
                    if (sets != null) {
                        if (!sets.isEmpty()) {
                            int index = 0;
                            for (Set s : sets) {
                                if (set.getSetId().equals(s.getSetId())) {
                                    sets.set(index, set);
                                    updateWorkout();
                                    return;
                                }
                                index++;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Groups are matched by their index field, not by list position; with no match nothing is
     * redrawn.
     */
    private void updateSetGroup(SetGroup setGroup) {
        final List<SetGroup> setGroups = this.updatedWorkout.getSetGroups();

        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                int index = 0;
                for (SetGroup sg : setGroups) {
                    if (sg.getIndex() == setGroup.getIndex()) {
                        setGroups.set(index, setGroup);
                        updateWorkout();
                        return;
                    }
                    index++;
                }
            }
        }

    }

    /**
     * Query the current workout to find the position in the list of items that the EditWorkoutAdapterItem is in.
     */
    private int getListIndex(EditWorkoutAdapter.EditWorkoutAdapterItem editWorkoutAdapterItem) {
        // The list is rebuilt on each call, so positions reflect the current workout. Summary and
        // add-set-group rows never match, so -1 means the item is one of those or is not in the
        // workout.
        int i = 0;
        for (EditWorkoutAdapter.EditWorkoutAdapterItem item : createWorkoutItemList(updatedWorkout)) {
            if (item.set != null && editWorkoutAdapterItem.set != null
                    && item.set.getSetId() == (editWorkoutAdapterItem.set.getSetId())) {
                return i;
            }
            if (item.setGroup != null && editWorkoutAdapterItem.setGroup != null
                    && item.setGroup.getIndex() == (editWorkoutAdapterItem.setGroup.getIndex())) {
                return i;
            }
            if (item.addSet != null && editWorkoutAdapterItem.addSet != null
                    && item.addSet.setGroup.getIndex() == (editWorkoutAdapterItem.addSet.setGroup.getIndex())) {
                return i;
            }
            i++;
        }

        return -1;
    }

    /**
     * Move a set from one position to another, within the same SETGROUP
     * @param fromSetGroup The set group that this set belongs to
     * @param set The set to move
     * @param fromInt The position to move from
     * @param toInt The position to move to
     */
    private boolean moveWithinSetGroup(SetGroup fromSetGroup, Set set, int fromInt, int toInt) {
        // The shift in adapter rows equals the shift within the group, because one group's sets
        // are adjacent rows. A set at group position 1 dragged from row 5 to row 7 goes to
        // position 3, if the group has more than three sets.
        final int difference = toInt - fromInt;

        // The last set with the matching id wins.
        int index = -1;
        for (int i = 0; i < fromSetGroup.getSets().size(); i++) {
            final Set aSet = fromSetGroup.getSets().get(i);
            if (set.getSetId().equals(aSet.getSetId())) {
                index = i;
            }
        }

        if (index == -1) {
            return false;
        }

        int internalTo = index + difference;

        if (internalTo < fromSetGroup.getSets().size() && internalTo >= 0) {
            reArrange(fromSetGroup.getSets(), index, internalTo);
            return true;
        }
        return false;
    }

    /**
     * Moves one element and shifts the ones between, by recursing toward the target and swapping
     * on the way back. For [A,B,C,D] from 0 to 2: the inner call swaps 1 and 2 to give [A,C,B,D],
     * then 0 and 2 are swapped to give [B,C,A,D].
     */
    public static <T> void reArrange(List<T> list, int fromIndex, int toIndex) {
        if (fromIndex == toIndex) return;
        if (fromIndex > toIndex) {
            reArrange(list, fromIndex - 1, toIndex);
        } else {
            reArrange(list, fromIndex + 1, toIndex);
        }
        Collections.swap(list, fromIndex, toIndex);
    }

    private SetGroup getSetGroupForSet(Set mSet) {
        SetGroup setGroup = null;
        if (mSet == null) {
            return null;
        }

        final List<SetGroup> setGroups = updatedWorkout.getSetGroups();

        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup aSetGroup : setGroups) {
                    // Uses the Set's equals; since the rows are built from updatedWorkout's own
                    // objects, a set taken from a row is found here.
                    if (aSetGroup.getSets().contains(mSet)) {
                        setGroup = aSetGroup;
                        break;
                    }
                }
            }
        }
        return setGroup;
    }

    /**
     * Resolves the group an add-set row belongs to by its index field.
     */
    private SetGroup getSetGroupForAddSet(EditWorkoutAdapter.AddSet addSet) {
        SetGroup setGroup = null;
        if (addSet == null) {
            return null;
        }

        final List<SetGroup> setGroups = updatedWorkout.getSetGroups();

        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup aSetGroup : setGroups) {
                    if (aSetGroup.getIndex() == addSet.setGroup.getIndex()) {
                        setGroup = aSetGroup;
                        break;
                    }
                }
            }
        }
        return setGroup;
    }

    /**
     * Same lookup by index field for a group header row, so the returned group is the one inside
     * updatedWorkout.
     */
    private SetGroup getSetGroupForSetGroup(SetGroup mSetGroup) {
        SetGroup setGroup = null;
        if (mSetGroup == null) {
            return null;
        }

        final List<SetGroup> setGroups = updatedWorkout.getSetGroups();

        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup aSetGroup : setGroups) {
                    if (aSetGroup.getIndex() == mSetGroup.getIndex()) {
                        setGroup = aSetGroup;
                        break;
                    }
                }
            }
        }
        return setGroup;
    }

    private void updateItemMoved(int fromPosition, int toPosition) {
        if (view == null) {
            return;
        }

        List<EditWorkoutAdapter.EditWorkoutAdapterItem> list = createWorkoutItemList(updatedWorkout);

        // The new list is sent along with the adapter positions so the view can animate the move
        // rather than redraw.
        view.showUpdatedItemsMoved(list, fromPosition, toPosition);
    }

    private void updateWorkoutSetGroupAdded(SetGroup setGroup) {
        if (view == null) {
            return;
        }

        List<EditWorkoutAdapter.EditWorkoutAdapterItem> list = createWorkoutItemList(updatedWorkout);

        // The last row is always the add-set-group row, so its position is the one reported.
        int position = list.size() - 1;

        view.showUpdatedItemsAdded(list, position);
    }

    /**
     * Translates the drop row into an insert position in the target group by walking rows in the
     * order createWorkoutItemList builds them.
     */
    private boolean moveBetweenSetGroups(SetGroup fromSetGroup, SetGroup toSetGroup, Set set, int fromInt, int toInt) {
        int index = -1;
        for (int i = 0; i < fromSetGroup.getSets().size(); i++) {
            final Set aSet = fromSetGroup.getSets().get(i);
            if (set.getSetId().equals(aSet.getSetId())) {
                index = i;
            }
        }

        if (index == -1) {
            return false;
        }

        // Meanings: dropped on any group header inserts at 0, dropped on a target set at position
        // i inserts at i+1, dropped on the target's add-set row appends.
        int toIndex = -1;

        // Starts at 1 to skip the summary row. For an all-strength workout no summary row exists,
        // so it starts at 0.
        int setGroupHeader = updatedWorkout.isAllStrength() ? 0 : 1;
        // Example with a summary, group A of two sets and group B of one: rows are 1 header A, 2
        // and 3 A's sets, 4 A add-set, 5 header B, 6 B's set, 7 B add-set. Dropping on row 6 with
        // target B gives an insert position of 1.
        for (SetGroup setGroup : updatedWorkout.getSetGroups()) {
            if (setGroupHeader == toInt) {
                toIndex = 0;
                break;
            }
            setGroupHeader++;

            for (int i = 0; i < setGroup.getSets().size(); i++) {
                if (setGroup.getIndex() == toSetGroup.getIndex() && setGroupHeader == toInt) {
                    toIndex = i + 1;
                    break;
                }
                setGroupHeader++;
            }

            if (toIndex == -1 && setGroup.getIndex() == toSetGroup.getIndex() && setGroupHeader == toInt) {
                toIndex = setGroup.getSets().size(); // dropped on the "add set" row
            }

            if (toIndex != -1) {
                break;
            }
            setGroupHeader++; // count the "create new set"
        }

        if (toIndex == -1) {
            return false;
        }

        // Removal comes first; the insert position was computed from the target group alone, so it
        // is not shifted by it.
        fromSetGroup.getSets().remove(index);
        toSetGroup.getSets().add(toIndex, set);
        return true;
    }

    public void onEditSetClick(Set set) {
        if (view == null) {
            return;
        }

        PoolCourse poolCourse = updatedWorkout.getPoolCourse();
        double poolLength = updatedWorkout.getPoolLength();
        // A zero length falls back to 50 for LCM and 25 otherwise, the same default as in the
        // constructor.
        if (poolLength == 0) {
            poolLength = PoolCourse.LCM.equals(poolCourse) ? 50 : 25;
        }

        // If original workout was strength, strength dialog
        if (originalWorkout.isAllStrength()) {
            // Show the dialog to change the strength exercise
            if (drylandExerciseList != null) {
                // If the exercise list has not loaded, the tap does nothing.
                view.showEditStrengthSet(set, drylandExerciseList);
            }
        } else {
            // Traditional workout. Show the traditional workout edit dialog
            view.showEditSet(set, poolLength);
        }
    }

    public void onAddSetClick(SetGroup setGroup) {
        if (view == null) {
            return;
        }

        PoolCourse poolCourse = updatedWorkout.getPoolCourse();
        // Cast to int for the add dialog, so a length such as 22.86 becomes 22.
        int poolLength = (int)updatedWorkout.getPoolLength();
        if (poolLength == 0) {
            poolLength = PoolCourse.LCM.equals(poolCourse) ? 50 : 25;
        }

        // If original workout was strength, strength dialog
        if (originalWorkout.isAllStrength()) {
            // Show the dialog to change the strength exercise
            if (drylandExerciseList != null) {
                view.showAddStrengthSet(setGroup, drylandExerciseList);
            }
        } else {
            // Traditional workout. Show the traditional workout edit dialog
            view.showAddSet(setGroup, poolLength);
        }
    }

    public void onMetersSelected() {
        // Lengths above 35 count as a long course: 50 gives LCM, 25 gives SCM.
        if (updatedWorkout.getPoolLength() > 35) {
            updatedWorkout.setPoolCourse(PoolCourse.LCM);
        } else {
            updatedWorkout.setPoolCourse(PoolCourse.SCM);
        }
        updateWorkout();
    }

    public void onYardsSelected() {
        updatedWorkout.setPoolCourse(PoolCourse.SCY);
        updateWorkout();
    }

    public void onPoolLengthChanged(double value) {
        // Only lengths strictly between 0 and 500 are stored; others are ignored but the list is
        // still redrawn.
        if (value > 0 && value < 500) {
            updatedWorkout.setPoolLength(value);
        }
        updateWorkout();
    }

    public void onMove(EditWorkoutAdapter.EditWorkoutAdapterItem fromEditWorkoutAdapterItem, EditWorkoutAdapter.EditWorkoutAdapterItem toEditWorkoutAdapterItem) {
        // The source row must hold a set; the target may be a set, a header or an add-set row,
        // never the summary or add-set-group row.
        if (fromEditWorkoutAdapterItem.set == null) {
            return; // Only sets can be moved
        }
        if (toEditWorkoutAdapterItem.set == null && toEditWorkoutAdapterItem.addSet == null && toEditWorkoutAdapterItem.setGroup == null) {
            return;
        }

        // Both positions come from the current layout, before any change, and are used both for
        // the arithmetic and for the view's move animation.
        int fromInt = getListIndex(fromEditWorkoutAdapterItem);
        int toInt = getListIndex(toEditWorkoutAdapterItem);

        SetGroup fromSetGroup = getSetGroupForSet(fromEditWorkoutAdapterItem.set);
        // The target group is resolved from the set first, then the add-set row, then the header.
        SetGroup toSetGroup = getSetGroupForSet(toEditWorkoutAdapterItem.set);
        if (toSetGroup == null) {
            toSetGroup = getSetGroupForAddSet(toEditWorkoutAdapterItem.addSet);
        }
        if (toSetGroup == null) {
            toSetGroup = getSetGroupForSetGroup(toEditWorkoutAdapterItem.setGroup);
        }

        if (fromSetGroup != null && toSetGroup != null) {
            // Groups are compared by index field, not by identity.
            if (fromSetGroup.getIndex() == toSetGroup.getIndex()) {
                // Move within the same set group
                if (moveWithinSetGroup(fromSetGroup, fromEditWorkoutAdapterItem.set, fromInt, toInt)) {
                    updateItemMoved(fromInt, toInt);
                }
            } else {
                // Move to a different set group
                if (moveBetweenSetGroups(fromSetGroup, toSetGroup, fromEditWorkoutAdapterItem.set, fromInt, toInt)) {
                    updateItemMoved(fromInt, toInt);
                }
            }
        }
    }

    public void onSetGroupChanged(SetGroup setGroup) {
        updateSetGroup(setGroup);
    }

    public void onSetGroupAdded(SetGroup setGroup) {
        updatedWorkout.addSetGroup(setGroup);
        updateWorkoutSetGroupAdded(setGroup);
    }

    /**
     * The argument is a list position, not a group's index field; an out-of-range position is
     * ignored.
     */
    public void onSetGroupDeleted(int index) {
        final List<SetGroup> setGroups = updatedWorkout.getSetGroups();
        if (setGroups != null) {
            if (setGroups.size() > index) {
                setGroups.remove(index);
                updateWorkout();
            }
        }
    }

    /**
     * Finds the new set's row by id; if it is absent, the position ends up equal to the list size.
     */
    private void updateWorkoutSetAdded(Set set) {
        if (view == null) {
            return;
        }

        List<EditWorkoutAdapter.EditWorkoutAdapterItem> list = createWorkoutItemList(updatedWorkout);

        int position = 0;
        for (EditWorkoutAdapter.EditWorkoutAdapterItem item : list) {
            if (item.set != null && set.getSetId().equals(item.set.getSetId())) {
                break;
            }
            position++;
        }

        view.showUpdatedItemsAdded(list, position);

        // After the insert notification, the whole list is also sent from position 0.
        view.showUpdatedItemsAtPosition(list, 0);
    }

    public void onSetChanged(Set set) {
        updateSet(set);
    }

    /**
     * The new set gets an index equal to the passed group's current set count (0 when it has
     * none), so it goes last; the group inside updatedWorkout is chosen by index field.
     */
    public void onSetAdded(Set set, SetGroup setGroup) {
        final List<SetGroup> setGroups = this.updatedWorkout.getSetGroups();

        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup sg : setGroups) {
                    if (setGroup.getIndex() == sg.getIndex()) {
                        List<Set> sets = setGroup.getSets();
                        set.setIndex(sets == null ? 0 : sets.size());
                        sg.addSet(set);
                        updateWorkoutSetAdded(set);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The set is removed during iteration, which only works because the method returns right
     * after, before the iterator advances again.
     */
    public void onSetDeleted(String setId) {
        final List<SetGroup> setGroups = updatedWorkout.getSetGroups();
        if (setGroups != null) {
            if (!setGroups.isEmpty()) {
                for (SetGroup sg : setGroups) {
                    final List<Set> sets = sg.getSets();
                    for (Set s : sets) {
                        if (setId.equals(s.getSetId())) {
                            sets.remove(s);
                            updateWorkout();
                            return;
                        }
                    }
                }
            }
        }
    }

    //Cancel and Save button
    public void onBottomButtonClick() {
        // An empty workout is not saved; the screen just returns to the main screen.
        if (isWorkoutEmpty(updatedWorkout)) {
            view.navigateToMainScreen();
            return;
        }

        if (saving) {
            return;
        }

        saving = true;
        view.showProgress(true);
        // The workout sent is the edited object; the receiver swaps in the server's copy on
        // success.
        api.workoutApi.updateWorkout(updatedWorkout, updateWorkoutReceiver);
    }

    /**
     * On success the saved workout replaces the edited one, is redrawn and handed on through
     * finish; on error the edits stay in memory for another try.
     */
    private Receiver<Workout, Void> updateWorkoutReceiver = new Receiver<Workout, Void>() {
        @Override
        public void onSuccess(Workout savedWorkout) {
            if (view == null) {
                return;
            }

            saving = false;
            updatedWorkout = savedWorkout;
            view.showProgress(false);
            showWorkout(updatedWorkout);
            finish();
        }

        @Override
        public void onError(Void aVoid) {
            if (view == null) {
                return;
            }

            saving = false;
            view.showProgress(false);
            view.showSaveError();
        }
    };

    /**
     * A workout with no set groups counts as empty, even if it has a title or image.
     */
    private boolean isWorkoutEmpty(Workout workout) {
        return workout == null || workout.getSetGroups() == null || workout.getSetGroups().isEmpty();
    }

    /**
     * Writes the current workout into the completed workout, hands it over through the API and
     * navigates to it with the chosen image.
     */
    private void finish() {
        if (isWorkoutEmpty(updatedWorkout)) {
            view.navigateToMainScreen();
            return;
        }

        completedWorkout.setWorkout(updatedWorkout);
        api.workoutApi.transferWorkout(completedWorkout);
        view.navigateToWorkout(completedWorkout, bitmap);
    }

    /**
     * Back takes the same path as a finished save, so in-memory edits are handed on without
     * calling the update API.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * The image is only kept here and shown; it is not written into the workout.
     */
    public void onBitmapUpdated(Bitmap bitmap) {
        this.bitmap = bitmap;
        showWorkout(updatedWorkout);
    }

    /**
     * Every title change refreshes the rows, not just the title.
     */
    public void onTitleChanged(String title) {
        updatedWorkout.setTitle(title);

        updateWorkout();
    }

    public void onImageSelectorClick() {
        if (view == null) {
            return;
        }

        view.showImageChooser();
    }
}
