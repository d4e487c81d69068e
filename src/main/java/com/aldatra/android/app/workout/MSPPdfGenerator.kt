/*
 * Generates a workout PDF and saves it to internal storage under a fixed name on a new background
 * thread. The listener is then called on the Android main thread. Errors reach an empty onError,
 * so the listener is never called when generation or saving throws.
 */
package com.aldatra.android.app.workout

import android.content.Context

import com.aldatra.android.app.ImageUtils
import com.aldatra.android.app.pdf.PDFUtil
import com.aldatra.android.app.workout.presenter.WorkoutPdfGenerator
import com.aldatra.data.entity.Workout

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MSPPdfGenerator(private val context: Context) : WorkoutPdfGenerator {

    override fun generate(workout: Workout, workoutPdfGeneratorListener: WorkoutPdfGeneratorListener) {
        Single.fromCallable {
            ImageUtils.savePDFToInternalStorage(context,
                    PDFUtil.generatePDF(workout, context),
                    ImageUtils.PDF_NAME)
            // A Single cannot emit null, so a fresh Any only signals that saving finished.
            Any()
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onSuccess(o: Any) {
                        workoutPdfGeneratorListener.onWorkoutPdfGenerated()
                    }
                })
    }

    /**
     * Implemented by the caller of generate to learn that the PDF file has been written.
     */
    interface WorkoutPdfGeneratorListener {
        fun onWorkoutPdfGenerated()
    }
}
