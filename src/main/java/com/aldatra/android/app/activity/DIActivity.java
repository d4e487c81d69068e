package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.DIPresentation;
import com.aldatra.android.app.presenter.DIPresenter;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Workout;

/**
 * Personalized (dynamic) intervals: the user's 100 time for each stroke. Tapping a row opens a
 * minutes and seconds picker; the chosen time goes to DIPresenter, which stores it. Without swim
 * access the unlock button leads to the upsell.
 */
public class DIActivity extends TrackedAppCompatActivity implements DIPresentation {

    private DIPresenter diPresenter;

    private TextView tvFree, tvBack, tvBreast, tvFly, tvIM, tvKick;
    private View llTimes;
    private View btnUnlock;
    private ProgressBar progressBar;

    private interface TimeSetListener {
        void onTimeSet(int seconds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di);
        Toolbar toolbar = findViewById(io.intercom.android.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.dynamic_intervals));

        llTimes = findViewById(R.id.llTimes);
        tvFree = findViewById(R.id.tvFreeTime);
        tvBack = findViewById(R.id.tvBackTime);
        tvBreast = findViewById(R.id.tvBreastTime);
        tvFly = findViewById(R.id.tvFlyTime);
        tvIM = findViewById(R.id.tvIMTime);
        tvKick = findViewById(R.id.tvKickTime);
        btnUnlock = findViewById(R.id.btnUnlock);
        progressBar = findViewById(io.intercom.android.R.id.progressBar);

        diPresenter = PresenterFactory.createDIPresenter();
        findViewById(R.id.rlFree).setOnClickListener(v -> diPresenter.onEdit100FreeClick());
        findViewById(R.id.rlBack).setOnClickListener(v -> diPresenter.onEdit100BackClick());
        findViewById(R.id.rlBreast).setOnClickListener(v -> diPresenter.onEdit100BreastClick());
        findViewById(R.id.rlFly).setOnClickListener(v -> diPresenter.onEdit100FlyClick());
        findViewById(R.id.rlIM).setOnClickListener(v -> diPresenter.onEdit100IMClick());
        findViewById(R.id.rlKick).setOnClickListener(v -> diPresenter.onEdit100KickClick());
        btnUnlock.setOnClickListener(v -> diPresenter.onUnlockClick());
        diPresenter.onCreateView(this);
    }

    @Override
    protected void onDestroy() {
        diPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            diPresenter.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showEditor(int titleRes, int seconds, TimeSetListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_di_time, null);
        NumberPicker npMinutes = view.findViewById(R.id.npMinutes);
        NumberPicker npSeconds = view.findViewById(R.id.npSeconds);
        npMinutes.setMinValue(0);
        npMinutes.setMaxValue(10);
        npSeconds.setMinValue(0);
        npSeconds.setMaxValue(59);
        npMinutes.setValue(seconds / 60);
        npSeconds.setValue(seconds % 60);
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        listener.onTimeSet(npMinutes.getValue() * 60 + npSeconds.getValue()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showPremiumScreen() {
        startActivity(new Intent(this, UpsellProvider.INSTANCE.provideUpsell()));
    }

    @Override
    public void show100FreeTime(int time) {
        tvFree.setText(TimeUtils.getTimeDisplayLight(time));
    }

    @Override
    public void show100BreastTime(int time) {
        tvBreast.setText(TimeUtils.getTimeDisplayLight(time));
    }

    @Override
    public void show100FlyTime(int time) {
        tvFly.setText(TimeUtils.getTimeDisplayLight(time));
    }

    @Override
    public void show100BackTime(int time) {
        tvBack.setText(TimeUtils.getTimeDisplayLight(time));
    }

    @Override
    public void show100KickTime(int time) {
        tvKick.setText(TimeUtils.getTimeDisplayLight(time));
    }

    @Override
    public void show100IMTime(int time) {
        tvIM.setText(TimeUtils.getTimeDisplayLight(time));
    }

    @Override
    public void showEdit100FreeTime(int time) {
        showEditor(R.string.freestyle, time, diPresenter::on100FreeTimeChange);
    }

    @Override
    public void showEdit100BreastTime(int time) {
        showEditor(R.string.breaststroke, time, diPresenter::on100BreastTimeChange);
    }

    @Override
    public void showEdit100FlyTime(int time) {
        showEditor(R.string.butterfly, time, diPresenter::on100FlyTimeChange);
    }

    @Override
    public void showEdit100BackTime(int time) {
        showEditor(R.string.backstroke, time, diPresenter::on100BackTimeChange);
    }

    @Override
    public void showEdit100KickTime(int time) {
        showEditor(R.string.kick, time, diPresenter::on100KickTimeChange);
    }

    @Override
    public void showEdit100IMTime(int time) {
        showEditor(R.string.im, time, diPresenter::on100IMTimeChange);
    }

    @Override
    public void showContent(boolean hasData) {
        llTimes.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateBackWithWorkout(Workout workout) {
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
     * Despite the name, true shows the unlock button (no swim access) and false hides it.
     */
    @Override
    public void showUnlockButton(boolean hide) {
        btnUnlock.setVisibility(hide ? View.VISIBLE : View.GONE);
    }
}
