/*
 * Merges every callback the workout screen's presenter must answer into one type: control view,
 * set-group list, dialogs, save, sync, PDF, watch, lifecycle and original-workout loading.
 */
package com.aldatra.android.app.workout.presenter

import com.aldatra.android.app.fragment.dialog.EditSetGroupDialog
import com.aldatra.android.app.fragment.dialog.EffortLevelPopupDialog
import com.aldatra.android.app.presenter.async.OriginalWorkoutLoadListener
import com.aldatra.android.app.presenter.async.UserDataFacadeListener
import com.aldatra.android.app.presenter.async.WorkoutSaveListener
import com.aldatra.android.app.presenter.async.WorkoutSyncListener
import com.aldatra.android.app.view.WorkoutControlView
import com.aldatra.android.app.workout.LifecycleListener
import com.aldatra.android.app.workout.MSPPdfGenerator
import com.aldatra.data.repository.workout.WatchListener

/**
 * Declares no members of its own, so one implementing object can be passed to each of these
 * callback sources.
 */
interface WorkoutPresenter : WorkoutControlView.Listener,
        WorkoutListener,
        UserDataFacadeListener,
        EffortLevelPopupDialog.EffortLevelDialogListener,
        EditSetGroupDialog.SetGroupChangeListener,
        WorkoutSaveListener,
        MSPPdfGenerator.WorkoutPdfGeneratorListener,
        WatchListener,
        WorkoutSyncListener,
        LifecycleListener,
        OriginalWorkoutLoadListener
