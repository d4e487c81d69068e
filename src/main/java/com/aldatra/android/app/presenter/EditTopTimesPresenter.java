/*
 * Edits one race result, either an existing Race or a blank one for a stroke, pool course and
 * distance. It holds the splits, total, reaction time, date, meet and team in a private working
 * copy. Each edit updates that copy and redraws the view, and it also marks the screen as edited
 * so that going back asks first. After the user types a total directly, it stays fixed: a complete
 * set of splits must add up to it, or the split is rejected. On save the copy is checked, then
 * built into a Race and logged through the api, and on success the screen closes.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.fragment.dialog.MSMDialog;
import com.aldatra.android.app.presentation.EditTopTimesPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditTopTimesPresenter extends LifecyclePresenter<EditTopTimesPresentation> {

    private final Api api;
    /**
     * Assigned only in the constructor and changed in place after that.
     */
    private RaceComposition raceComposition;
    /**
     * Set by any change, and cleared when the user accepts leaving or the save succeeds.
     */
    private boolean edited;
    /**
     * Once true, split edits no longer recompute the total, and a full set of splits must sum to
     * the typed total.
     */
    private boolean totalTimeInUse;

    public EditTopTimesPresenter(Stroke stroke, PoolCourse poolCourse, int distance,
                                 Race race, Api api) {
        this.api = api;
        // An existing race keeps its objectId and usmsTimeId; a new one starts with zeroed splits
        // and today's date.
        if (null != race) {
            this.raceComposition = new RaceComposition(race);
        } else {
            this.raceComposition = new RaceComposition(stroke, poolCourse, distance);
        }
    }

    @Override
    public void afterCreateView() {
        updateUI();
    }

    public void onMeetChanged(String meet) {
        this.edited = true;
        raceComposition.meet = meet;
    }

    public void onTeamChanged(String team) {
        this.edited = true;
        raceComposition.team = team;
    }

    public void onDateSet(Date date) {
        this.edited = true;
        this.raceComposition.dateCompleted = date;
        // Only the non-split fields are redrawn, since a date change cannot alter the splits.
        updateNonSplitUI();
    }

    /**
     * Stores the split, makes the total the sum of the splits again, and unpins the total.
     */
    public void onUpdateTotalToSplitsAccepted(int splitPos, int time) {
        totalTimeInUse = false;
        this.raceComposition.time.set(splitPos, time);
        this.raceComposition.totalTime = raceComposition.calculateTotalTime();
        updateUI();
    }

    public void onExitAccepted() {
        if (view == null) {
            return;
        }
        edited = false;
        this.view.navigateBack();
    }

    public void onTimeChanged(int splitPos, int time, MSMDialog.Mode mode) {
        if (view == null) {
            return;
        }
        // The screen counts as edited even when mode is null and nothing else changes.
        this.edited = true;
        if (mode == null) {
            return;
        }
        switch (mode) {
            case TotalTime:
                // The typed total becomes pinned; the splits are left as they are.
                totalTimeInUse = true;
                this.raceComposition.totalTime = time;
                updateUI();
                break;

            case Split:
                // Try the new split on a copy before applying it
                RaceComposition rep = new RaceComposition(this.raceComposition);
                // The copy owns its own list, so setting the split here leaves the real splits
                // untouched.
                rep.time.set(splitPos, time);

                // The split is applied directly when no total is pinned or a split is still zero.
                // For example, with a 100 race, splits [30,0] and a pinned total of 65, entering
                // 34 for the second split fills every split, and 64 differs from 65, so the error
                // is shown; 35 would be applied.
                if (!totalTimeInUse || !rep.isSplitsFull()) {
                    this.raceComposition.time.set(splitPos, time);
                    if (!totalTimeInUse) {
                        this.raceComposition.totalTime = raceComposition.calculateTotalTime();
                    }
                    updateUIWithSplit(splitPos, time);
                    break;
                }

                int total = rep.calculateTotalTime();
                if (total != rep.totalTime) {
                    // The working copy is left unchanged when the splits do not add up.
                    view.showSplitDifferenceError(splitPos, time);
                    break;
                }

                this.raceComposition.time.set(splitPos, time);
                updateUIWithSplit(splitPos, time);

                break;
            case Reaction:
                this.raceComposition.reactionTime = time;
                updateUI();
                break;
        }
    }

    public boolean onBackPressed() {
        // Returns false to keep the screen open while the leave dialog asks; true lets the caller
        // go back.
        if (edited && this.view != null) {
            view.showLeaveDialog();
            return false;
        }
        return true;
    }

    public void onSaveClick() {
        if (view == null) {
            return;
        }
        // The checks run in order: the time first, then the date.
        Report report = raceComposition.getReport();
        switch (report) {
            case NO_DATE:
                this.view.showNoDateError();
                break;
            case NO_TIME_ENTERED:
                this.view.showNoTimeEnteredError();
                break;
            case NOT_ENOUGH_SPLITS_ENTERED:
                this.view.showNotEnoughSplitsError();
                break;
            case VALID:
                view.showProgress(true);
                Race race = raceComposition.buildRace();
                // The result arrives asynchronously, so each callback checks again that a view is
                // still attached.
                api.raceApi.logRace(race, new Receiver<Race, Void>() {
                    @Override
                    public void onSuccess(Race success) {
                        if (view == null) {
                            return;
                        }
                        // Cleared so that the back press after navigating does not ask again.
                        edited = false;
                        view.showProgress(false);
                        view.navigateBack();
                    }

                    @Override
                    public void onError(Void error) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        view.showSaveError();
                    }
                });
                break;
        }
    }

    private void updateUI() {
        if (this.view == null) {
            return;
        }
        // Splits are drawn only when there are at least two; for a new race that means a distance
        // of 100 or more.
        if (this.raceComposition.time.size() > 1) {
            view.showSplits(this.raceComposition.time);
        }
        updateNonSplitUI();
    }

    private void updateNonSplitUI() {
        if (view == null) {
            return;
        }
        view.showTotalTime(this.raceComposition.totalTime);
        view.showReactionTime(this.raceComposition.reactionTime);
        view.showDate(this.raceComposition.dateCompleted);
        view.showMeet(this.raceComposition.meet);
        view.showTeam(this.raceComposition.team);
    }

    private void updateUIWithSplit(int splitPos, int time) {
        if (this.view == null) {
            return;
        }
        view.updateSplit(splitPos, time);
        updateNonSplitUI();
    }

    enum Report {
        NOT_ENOUGH_SPLITS_ENTERED,
        NO_TIME_ENTERED,
        NO_DATE,
        VALID
    }

    private class RaceComposition {
        private final String objectId;
        private final Stroke stroke;
        private final PoolCourse poolCourse;
        private final int distance;
        private List<Integer> time;
        private int reactionTime;
        private Date dateCompleted;
        private String meet;
        private int totalTime;
        private String team;
        private String usmsTimeId;

        public RaceComposition(Stroke stroke, PoolCourse poolCourse, int distance) {
            this.time = new ArrayList<>();
            this.objectId = "-1";
            this.stroke = stroke;
            this.poolCourse = poolCourse;
            this.distance = distance;

            this.dateCompleted = new Date();

            // One zero split per full 50, by integer division: 100 gives 2 splits, 75 gives 1 and
            // 25 gives none.
            for (int i = 0; i < distance / 50; i++) {
                this.time.add(0);
            }

            this.meet = "";
            team = "";
        }

        public RaceComposition(Race race) {
            this.objectId = race.getObjectId();
            this.stroke = race.getStroke();
            this.poolCourse = race.getPoolCourse();
            this.distance = race.getDistance();
            this.time = race.getTime();
            this.reactionTime = race.getReactionTime();
            this.dateCompleted = race.getDateCompleted();
            this.meet = race.getMeet();
            this.totalTime = race.getTotalTime();
            this.team = race.getTeam();
            this.usmsTimeId = race.getUsmsTimeId();
        }

        public RaceComposition(RaceComposition raceComposition) {
            this.objectId = raceComposition.objectId;
            this.stroke = raceComposition.stroke;
            this.poolCourse = raceComposition.poolCourse;
            this.distance = raceComposition.distance;
            // The list is copied so that trial edits on the copy cannot reach the original.
            this.time = raceComposition.time == null ? null : new ArrayList<>(raceComposition.time);
            this.reactionTime = raceComposition.reactionTime;
            this.dateCompleted = raceComposition.dateCompleted;
            this.meet = raceComposition.meet;
            this.totalTime = raceComposition.totalTime;
            this.team = raceComposition.team;
        }

        public Race buildRace() {
            return new Race(objectId, time, reactionTime, dateCompleted, stroke, poolCourse,
                    distance, meet, team, totalTime, usmsTimeId);
        }

        /**
         * A split of 0 counts as not entered; an empty list counts as full.
         */
        private boolean isSplitsFull() {
            for (Integer split : time) {
                if (split == 0) {
                    return false;
                }
            }
            return true;
        }

        public Report getReport() {
            // A total of 0 means nothing was entered, whether typed directly or summed from zero
            // splits.
            if (totalTime == 0) {
                return Report.NO_TIME_ENTERED;
            }
            if (dateCompleted == null) {
                return Report.NO_DATE;
            }
            return Report.VALID;
        }

        /**
         * A plain sum of the splits; an empty list gives 0, and the local variable shadows the
         * field.
         */
        public int calculateTotalTime() {
            int totalTime = 0;
            for (Integer split : time) {
                totalTime += split;
            }
            return totalTime;

        }
    }
}
