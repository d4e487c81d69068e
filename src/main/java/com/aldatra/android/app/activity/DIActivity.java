/*
 * Edits the 100 time for each stroke through DIPresenter, and supplies the MVPActivity hooks for
 * the presenter, the presentation, the layout and view setup. Four parallel arrays describe the
 * six stroke rows by position, so a stroke's label, row and time views share one index. A row tap
 * goes to the presenter, which answers through a showEdit100 method that opens the dialog. The
 * dialog's answer comes back in onOkClick and goes to the presenter as a time change. The show100
 * methods write the time text into the rows.
 */
package com.aldatra.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.MspDialogFragment;
import com.aldatra.android.app.presentation.DIPresentation;
import com.aldatra.android.app.presentation.MVPActivity;
import com.aldatra.android.app.presenter.DIPresenter;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Workout;

/**
 * Personalized intervals screen: the user's 100 time for each stroke, which the intervals of
 * personalized workouts are worked out from. Tapping a stroke opens a minutes and seconds dialog;
 * the dialog's tag is the stroke ordinal, so its answer goes back to that stroke.
 */
public class DIActivity extends MVPActivity<DIPresentation, DIPresenter> implements DIPresentation,
        MspDialogFragment.MSDialogFragmentListener {

    /**
     * All four arrays have to list the strokes in the same order and keep the same length. A
     * stroke left out here gets no label, no tap handler and no time.
     */
    private static final Stroke[] STROKES = {Stroke.FREE, Stroke.BACK, Stroke.BREAST, Stroke.FLY, Stroke.IM, Stroke.KICK};
    private static final int[] ROW_IDS = {R.id.rlFree, R.id.rlBack, R.id.rlBreast, R.id.rlFly, R.id.rlIM, R.id.rlKick};
    private static final int[] TIME_IDS = {R.id.tvFreeTime, R.id.tvBackTime, R.id.tvBreastTime, R.id.tvFlyTime, R.id.tvIMTime, R.id.tvKickTime};
    private static final int[] LABEL_IDS = {R.id.tvFree, R.id.tvBack, R.id.tvBreast, R.id.tvFly, R.id.tvIM, R.id.tvKick};

    private View llContent;
    private View llUnlock;
    private View progressBar;

    @Override
    public DIPresenter providePresenter() {
        return PresenterFactory.createDIPresenter();
    }

    @Override
    public DIPresentation providePresentation() {
        return this;
    }

    @Override
    public int provideViewResource() {
        return R.layout.activity_di;
    }

    @Override
    public void initializeView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.personalized_interval);
        }
        llContent = findViewById(R.id.llContent);
        llUnlock = findViewById(R.id.llUnlock);
        progressBar = findViewById(R.id.progressBar);
        for (int i = 0; i < STROKES.length; i++) {
            // Copied into a final local so each row's lambda keeps its own stroke.
            final Stroke stroke = STROKES[i];
            ((TextView) findViewById(LABEL_IDS[i])).setText(StringUtils.getShortStrokeDisplayText(this, stroke));
            findViewById(ROW_IDS[i]).setOnClickListener(v -> onStrokeClick(stroke));
        }
        findViewById(R.id.buttonUnlock).setOnClickListener(v -> getPresenter().onUnlockClick());
    }

    private void onStrokeClick(Stroke stroke) {
        switch (stroke) {
            case FREE: getPresenter().onEdit100FreeClick(); break;
            case BACK: getPresenter().onEdit100BackClick(); break;
            case BREAST: getPresenter().onEdit100BreastClick(); break;
            case FLY: getPresenter().onEdit100FlyClick(); break;
            case IM: getPresenter().onEdit100IMClick(); break;
            // KICK, and any stroke not named above, goes to the kick handler. STROKES holds only
            // these six.
            default: getPresenter().onEdit100KickClick(); break;
        }
    }

    @Override
    public void onOkClick(int time, int tag) {
        // The tag is the stroke ordinal set in showEditTime, so values()[tag] gives back the same
        // stroke. For example, a tag of Stroke.BACK.ordinal() maps back to BACK.
        switch (Stroke.values()[tag]) {
            case FREE: getPresenter().on100FreeTimeChange(time); break;
            case BACK: getPresenter().on100BackTimeChange(time); break;
            case BREAST: getPresenter().on100BreastTimeChange(time); break;
            case FLY: getPresenter().on100FlyTimeChange(time); break;
            case IM: getPresenter().on100IMTimeChange(time); break;
            default: getPresenter().on100KickTimeChange(time); break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Both toolbar up and device back go to the presenter instead of finishing here. This
            // screen closes only through navigateBack or navigateBackWithWorkout.
            getPresenter().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        getPresenter().onBackPressed();
    }

    private void showTime(Stroke stroke, int time) {
        for (int i = 0; i < STROKES.length; i++) {
            if (STROKES[i] == stroke) {
                ((TextView) findViewById(TIME_IDS[i])).setText(time > 0 ? TimeUtils.getTimeDisplayLight(time) : "-");
            }
        }
    }

    private void showEditTime(Stroke stroke, int time) {
        // The stroke ordinal travels to onOkClick as the dialog tag. The fragment tag is the
        // stroke name, for example FREE.
        MspDialogFragment dialog = MspDialogFragment.newInstance(time, stroke.ordinal());
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), stroke.name());
    }

    @Override
    public void showPremiumScreen() {
        startActivity(new Intent(this, UpsellProvider.INSTANCE.provideUpsell()));
    }

    @Override
    public void show100FreeTime(int time) { showTime(Stroke.FREE, time); }

    @Override
    public void show100BreastTime(int time) { showTime(Stroke.BREAST, time); }

    @Override
    public void show100FlyTime(int time) { showTime(Stroke.FLY, time); }

    @Override
    public void show100BackTime(int time) { showTime(Stroke.BACK, time); }

    @Override
    public void show100KickTime(int time) { showTime(Stroke.KICK, time); }

    @Override
    public void show100IMTime(int time) { showTime(Stroke.IM, time); }

    @Override
    public void showEdit100FreeTime(int time) { showEditTime(Stroke.FREE, time); }

    @Override
    public void showEdit100BreastTime(int time) { showEditTime(Stroke.BREAST, time); }

    @Override
    public void showEdit100FlyTime(int time) { showEditTime(Stroke.FLY, time); }

    @Override
    public void showEdit100BackTime(int time) { showEditTime(Stroke.BACK, time); }

    @Override
    public void showEdit100KickTime(int time) { showEditTime(Stroke.KICK, time); }

    @Override
    public void showEdit100IMTime(int time) { showEditTime(Stroke.IM, time); }

    @Override
    public void showContent(boolean hasData) {
        // INVISIBLE, not GONE, keeps the content's space in the layout while there is no data.
        llContent.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void navigateBackWithWorkout(Workout workout) {
        Intent intent = new Intent();
        intent.putExtra("workout", workout);
        // The workout goes back as the "workout" extra with RESULT_OK, while navigateBack finishes
        // without setting a result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void navigateBack() {
        finish();
    }

    @Override
    public void onProgressStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressFinished() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The presenter passes true when the account has no swim access, and the unlock offer shows
     * then.
     */
    @Override
    public void showUnlockButton(boolean hide) {
        llUnlock.setVisibility(hide ? View.VISIBLE : View.GONE);
    }
}
