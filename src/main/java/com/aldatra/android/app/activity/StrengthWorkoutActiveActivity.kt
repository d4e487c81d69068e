/*
 * Runs the screen and voice side of a timed strength workout. It reads the workout and plan ids
 * from the launching intent and builds a presenter through PresenterFactory. Button taps, video
 * touches, countdown ticks and menu dialog callbacks go to that presenter, which calls back into
 * the display, video and speech methods here. Exercise time and rest time each have their own
 * countdown listener, and a resume must pass the listener of the phase that was paused. Total
 * time, the remaining countdown and the current set and set group are saved when the activity is
 * recreated and handed back to the presenter.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.aldatra.android.app.R
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.fragment.dialog.StrengthWorkoutDialog
import com.aldatra.android.app.presentation.StrengthWorkoutPresentation
import com.aldatra.android.app.presenter.StrengthWorkoutPresenter
import com.aldatra.android.app.view.CountDownView
import com.aldatra.android.app.view.InterceptingRelativeLayout
import com.aldatra.data.DeviceUtils
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.aldatra.data.entity.Workout

class StrengthWorkoutActiveActivity : TrackedAppCompatActivity(), StrengthWorkoutPresentation,
                                      TextToSpeech.OnInitListener,
                                      StrengthWorkoutDialog.StrengthDialogListener {

  private var textToSpeech: TextToSpeech? = null
  private var presenter: StrengthWorkoutPresenter? = null
  /**
   * Sends speech to the default audio stream. It is filled once in onCreate and passed with every
   * speak call.
   */
  private val volumeParams = HashMap<String, String>()
  /**
   * Mirrors the presenter's mute state from setMuted. It only silences speech, not video sound.
   */
  private var muted: Boolean = false
  /**
   * Video position in milliseconds, taken in showPaused and sought to in showResumed so playback
   * continues where it stopped. It starts at 0.
   */
  private var currentPosition = 0

  /**
   * Exercise-phase listener. Each tick reports the remaining milliseconds to onTimeElapsed.
   * startSetClock and showResumed use it.
   */
  private val exerciseCountDownListener: CountDownView.CountDownListener = object : CountDownView.CountDownListener {
    override fun onCountDownFinished() {
      presenter?.onCountDownFinished()
    }

    override fun onTick(millisecondsLeft: Long) {
      presenter?.onTimeElapsed(millisecondsLeft)
    }
  }

  /**
   * Rest-phase listener. Its ticks go to onRestTimeElapsed, and its end starts the next set.
   * showStartingNextSet and showRestResumed use it.
   */
  private val restCountDownListener: CountDownView.CountDownListener = object : CountDownView.CountDownListener {
    override fun onCountDownFinished() {
      presenter?.onStartingNextSetFinished()
    }

    override fun onTick(millisecondsLeft: Long) {
      presenter?.onRestTimeElapsed(millisecondsLeft)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val simpleName = javaClass.simpleName
    // Together with the base class's onResume, this reports the page once at creation and again on
    // each resume.
    trackPage(this, simpleName)
    setContentView(R.layout.activity_strength_workout_active)
    val workout = intent.getParcelableExtra<Workout>("workout")
    val trainingPlanEntryId = intent.getStringExtra("trainingPlanEntryId")
    val trainingPlanId = intent.getStringExtra("trainingPlanId")
    // Setup finishes later in onInit, which tells the presenter when speech can be used.
    textToSpeech = TextToSpeech(this, this)
    volumeParams[TextToSpeech.Engine.KEY_PARAM_STREAM] = TextToSpeech.Engine.DEFAULT_STREAM.toString()
    // The presenter must exist before the click listeners below can act and before onCreateView or
    // onRestore is called.
    presenter = PresenterFactory.createStrengthWorkoutPresenter(workout, trainingPlanId, trainingPlanEntryId)
    findViewById<ImageView>(R.id.ivMute).setOnClickListener { presenter?.onMuteClick() }
    findViewById<ImageView>(R.id.ivNextSet).setOnClickListener { presenter?.onNextSetClick() }
    findViewById<ImageView>(R.id.ivClose).setOnClickListener { presenter?.onCloseClick() }
    findViewById<ImageView>(R.id.ivPlayPause).setOnClickListener { presenter?.onPlayPauseClick() }
    findViewById<ImageView>(R.id.ivMenu).setOnClickListener { presenter?.onMenuClick() }
    findViewById<InterceptingRelativeLayout>(R.id.rlVideo)?.touchListener = object : com.aldatra.android.app.view.InterceptingRelativeLayout.TouchListener {
      override fun onTouch() {
        presenter?.onYoutubeClick()
      }
    }
    // The bar starts grey, the rest colour. showCurrentSet switches it to green.
    findViewById<ProgressBar>(R.id.progressBar).progressTintList = ColorStateList.valueOf(getColor(R.color.msp_grey))
    // On recreation, onRestoreView attaches the view first. onRestore then receives the saved set,
    // set group and remaining milliseconds written by onSaveInstanceState.
    if (savedInstanceState != null) {
      val totalTime = savedInstanceState.get("totalTime") as Long
      // The chronometer base is an elapsed-realtime timestamp. Restoring it keeps the total time
      // counting from the original start.
      findViewById<Chronometer>(R.id.chronometer).base = totalTime
      val countDownTime = savedInstanceState.get("countDownTime") as Long
      val set = savedInstanceState.get("set") as Set
      val setGroup = savedInstanceState.get("setGroup") as SetGroup
      presenter?.onRestoreView(this)
      presenter?.onRestore(set, setGroup, countDownTime)
    } else {
      presenter?.onCreateView(this)
    }
    // The chronometer is started on both paths, fresh or restored.
    findViewById<Chronometer>(R.id.chronometer).start()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putLong("totalTime", findViewById<Chronometer>(R.id.chronometer).base)
    // The remaining milliseconds are read straight from the countdown view and returned to the
    // presenter as countDownTime.
    outState.putLong("countDownTime", findViewById<CountDownView>(R.id.countDownView).millisecondsLeft)
    outState.putParcelable("set", presenter?.getSet())
    outState.putParcelable("setGroup", presenter?.getSetGroup())
  }

  override fun playVideo(url: String) {
    findViewById<VideoView>(R.id.videoView).requestFocus()
    findViewById<VideoView>(R.id.videoView).setOnCompletionListener { presenter?.onVideoEnded() }
    findViewById<VideoView>(R.id.videoView).setVideoPath(url)
    findViewById<VideoView>(R.id.videoView).start()
  }

  override fun setMuted(muted: Boolean) {
    this.muted = muted
    if (muted) {
      findViewById<ImageView>(R.id.ivMute).setImageResource(R.drawable.ic_volume_off)
    } else {
      findViewById<ImageView>(R.id.ivMute).setImageResource(R.drawable.ic_volume_on)
    }
  }

  override fun replayVideo() {
    findViewById<VideoView>(R.id.videoView).seekTo(0)
    findViewById<VideoView>(R.id.videoView).start()
  }

  override fun startSetClock(totalTimeSeconds: Int) {
    // Any running countdown, such as rest, is cancelled first so that two countdowns never tick at
    // once. For example, 45 seconds gives a 45000 ms countdown and a progress maximum of 45000.
    findViewById<CountDownView>(R.id.countDownView).cancel()
    findViewById<CountDownView>(R.id.countDownView)
        .countDown(exerciseCountDownListener, totalTimeSeconds * 1000L, 1)
    findViewById<ProgressBar>(R.id.progressBar).max = totalTimeSeconds * 1000
  }

  /**
   * The countdown is cancelled before super so no tick reaches the presenter during teardown.
   * Speech is stopped and then shut down to release the engine.
   */
  override fun onDestroy() {
    val countDownView = findViewById<CountDownView>(R.id.countDownView)
    countDownView?.cancel()
    textToSpeech?.stop()
    textToSpeech?.shutdown()
    super.onDestroy()
  }

  /**
   * Starts the rest phase. It announces rest and the next exercise, then restarts the countdown
   * with the rest listener; restTime 30 gives 30000 ms. The title and countdown turn grey, while
   * the progress bar tint stays as it is.
   */
  override fun showStartingNextSet(currentSet: Set, restTime: Int) {
    val rest = getString(R.string.rest)
    val upNext = getString(R.string.up_next)
    speak(rest + "... " + upNext + "... " + PresenterFactory.getDrylandHelper().getExerciseDisplay(currentSet.exerciseType))
    findViewById<CountDownView>(R.id.countDownView).cancel()
    findViewById<CountDownView>(R.id.countDownView).countDown(restCountDownListener, restTime * 1000L, 1)
    findViewById<TextView>(R.id.tvExerciseType).text = rest
    findViewById<TextView>(R.id.tvNotes).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tvNotes).text = upNext + ": " + PresenterFactory.getDrylandHelper().getExerciseDisplay(currentSet.exerciseType)
    findViewById<TextView>(R.id.tvExerciseType).setTextColor(getColor(R.color.msp_grey))
    findViewById<CountDownView>(R.id.countDownView).setColor(R.color.msp_grey)
  }

  /**
   * Switches to exercise colours: a green progress bar and countdown, a black title, and the set's
   * own notes.
   */
  override fun showCurrentSet(currentSet: Set) {
    findViewById<RelativeLayout>(R.id.rlCurrentSet).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tvNotes).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tvNotes).text = currentSet.notes
    findViewById<TextView>(R.id.tvExerciseType).setTextColor(getColor(R.color.msp_black))
    findViewById<ProgressBar>(R.id.progressBar).progressTintList = ColorStateList.valueOf(getColor(R.color.stroke_green))
    findViewById<CountDownView>(R.id.countDownView).setColor(R.color.stroke_green)
  }

  override fun showExerciseType(exerciseType: Int) {
    findViewById<TextView>(R.id.tvExerciseType).text = PresenterFactory.getDrylandHelper().getExerciseDisplay(exerciseType)
  }

  override fun hideNextSetInfo() {
  }

  override fun showNextSetInfo(nextSet: Set) {
    findViewById<TextView>(R.id.tvNotes).setText(PresenterFactory.getDrylandHelper().getExerciseDisplay(nextSet.exerciseType))
  }

  /**
   * Both values are scaled by 1000 to match the millisecond maximum set by startSetClock. For
   * example, progress 10 of 45 becomes 10000 of 45000.
   */
  override fun showProgress(progress: Int, max: Int) {
    findViewById<ProgressBar>(R.id.progressBar).max = max * 1000
    findViewById<ProgressBar>(R.id.progressBar).progress = progress * 1000
  }

  override fun showSecondsLeft(secondsLeft: Int) {
  }

  override fun speakFiveSeconds() {
    speak("5 " + getString(R.string.seconds))
  }

  /**
   * QUEUE_FLUSH drops any speech still queued, so the newest announcement replaces older ones.
   * While muted, the text is discarded rather than held back.
   */
  private fun speak(speach: String) {
    if (!muted) {
      textToSpeech?.speak(speach, TextToSpeech.QUEUE_FLUSH, volumeParams)
    }
  }

  override fun navigateBack() {
    finish()
  }

  override fun initializeVideo() {
  }

  /**
   * Back goes through the presenter's close flow instead of finishing at once. Finishing happens
   * through navigateBack.
   */
  override fun onBackPressed() {
    presenter?.onCloseClick()
  }

  /**
   * The video position is saved before pausing. The countdown then pauses, and showResumed resumes
   * it with the exercise listener.
   */
  override fun showPaused() {
    currentPosition = findViewById<VideoView>(R.id.videoView).currentPosition
    findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_play)
    findViewById<VideoView>(R.id.videoView).pause()
    findViewById<CountDownView>(R.id.countDownView).pause()
  }

  override fun showResumed() {
    findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_pause)
    findViewById<VideoView>(R.id.videoView).seekTo(currentPosition)
    findViewById<VideoView>(R.id.videoView).start()
    findViewById<CountDownView>(R.id.countDownView).resume(exerciseCountDownListener)
  }

  override fun speakReady() {
    val readyText = getString(R.string.get_ready)
    speak(readyText)
  }

  override fun speakStartSet(set: Set) {
    speak(getString(R.string.start) + " " + PresenterFactory.getDrylandHelper().getExerciseDisplay(set.exerciseType))
  }

  /**
   * A rest pause touches only the icon and the countdown. The video is left alone.
   */
  override fun showRestPaused() {
    findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_play)
    findViewById<CountDownView>(R.id.countDownView).pause()
  }

  /**
   * Resuming with the rest listener keeps ticks going to onRestTimeElapsed rather than the
   * exercise callbacks.
   */
  override fun showRestResumed() {
    findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_pause)
    findViewById<CountDownView>(R.id.countDownView).resume(restCountDownListener)
  }

  /**
   * The dialog receives this activity both as its context and as its listener. Its choices come
   * back through onClose and onSetClick.
   */
  override fun showMenu(workout: Workout, currentSet: Set, setGroupIndex: Int) {
    StrengthWorkoutDialog(this, this, workout, currentSet, setGroupIndex).show()
  }

  /**
   * finish runs after startActivity, so going back from the finish screen does not return here.
   */
  override fun navigateToFinishScreen(workout: Workout) {
    val intent = Intent(this, YouRockActivity::class.java)
    intent.putExtra("workout", workout)
    startActivity(intent)
    finish()
  }

  override fun showLogWorkoutError() {
    // This dialog only offers a retry; there is no negative button.
    MaterialDialog.Builder(this).title(R.string.error_log_workout)
        .content(R.string.please_try_again)
        .theme(Theme.LIGHT)
        .positiveText(R.string.retry)
        .onPositive { dialog, which -> presenter?.onRetryLogClick() }
        .show()
  }

  override fun showCloseConfirm() {
    MaterialDialog.Builder(this).title(R.string.discard_workout)
        .content(R.string.confirm_discard)
        .theme(Theme.LIGHT)
        .positiveText(R.string.discard)
        .negativeText(R.string.cancel)
        .onPositive { dialog, which -> presenter?.onCloseConfirm() }
        .show()
  }

  /**
   * The device sound is changed through DeviceUtils, separately from the speech muted flag.
   */
  override fun showVideoMuted(videoMuted: Boolean) {
    if (videoMuted) {
      DeviceUtils.mute(this, true)
    } else {
      DeviceUtils.mute(this, false)
    }
    if (videoMuted) {
      Toast.makeText(this, "video muted", Toast.LENGTH_SHORT).show()
    } else Toast.makeText(this, "un-muted", Toast.LENGTH_SHORT).show()
  }

  override fun speakStartingWorkout(set: Set) {
    val upNext = getString(R.string.up_next)
    val startingWorkout = getString(R.string.starting_workout)
    speak(startingWorkout + "... " + upNext + "... " + PresenterFactory.getDrylandHelper().getExerciseDisplay(set.exerciseType))
  }

  override fun speakWorkoutComplete() {
    val workoutComplete = getString(R.string.workout_complete)
    speak(workoutComplete)
  }

  /**
   * The presenter is told only when the engine started and the locale's language is neither
   * missing data nor unsupported. Otherwise it is never notified.
   */
  override fun onInit(status: Int) {
    if (status == TextToSpeech.SUCCESS) {
      val result = textToSpeech?.setLanguage(DeviceUtils.getLocale())
      if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
        presenter?.onTextToSpeechAvailable()
      }
    }
  }

  override fun onClose() {
    presenter?.onDialogClose()
  }

  /**
   * The pause icon is shown before the chosen set goes to the presenter, which marks playback as
   * running.
   */
  override fun onSetClick(set: com.aldatra.data.entity.Set, setGroup: SetGroup) {
    findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_pause)
    presenter?.onSetClick(set, setGroup)
  }
}
