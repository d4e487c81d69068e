/*
 * Lists all achievements in a three-column grid and opens the details screen for the one tapped.
 * The presenter is created in onCreate and loads the data. It drives the view through
 * showProgress, showAchievements and showError. The adapter reports taps back through
 * onAchievementClick, and the activity forwards each tap to the presenter. The presenter then
 * decides whether to call navigateToAchievementDetails. That method passes the achievement under
 * the same "achievement" key that the details screen reads.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.AchievementsHAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.AchievementListPresentation;
import com.aldatra.android.app.presenter.AchievementListPresenter;
import com.aldatra.data.entity.Achievement;

import java.util.List;

public class AchievementListActivity extends TrackedAppCompatActivity implements AchievementsHAdapter.AchievementListener, AchievementListPresentation {

    private AchievementsHAdapter adapter;
    private AchievementListPresenter achievementListPresenter;

    Toolbar toolbar;
    RecyclerView rvAchievements;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_list);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.achievements));
        float badgeSizeScaleFactorLarge = -1.0f;
        float badgeSizeScaleFactorSmall = -1.0f;
        // This activity is passed twice, once as the context and once as the listener that
        // receives item taps.
        adapter = new AchievementsHAdapter(this, badgeSizeScaleFactorLarge, badgeSizeScaleFactorSmall, this);
        // The grid has three columns and scrolls vertically, so achievements fill rows of three
        // from top to bottom.
        rvAchievements.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        rvAchievements.setAdapter(adapter);
        achievementListPresenter =  PresenterFactory.createAchievementListPresenter();
        // Called only after the adapter is attached, so achievements the presenter delivers right
        // away have a place to go.
        achievementListPresenter.onCreateView(this);
    }

    private void bindViews(){
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        rvAchievements = (RecyclerView) findViewById(R.id.rvAchievements);
        progressBar =  (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        achievementListPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onAchievementClick(Achievement achievement) {
        achievementListPresenter.onAchievementClick(achievement);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAchievements(List<Achievement> achievements) {
        // The adapter's whole list is replaced and every item is rebound, with no per-item
        // diffing.
        adapter.setAchievementList(achievements);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void showError() {
        Toast.makeText(this, "Error loading achievements" , Toast.LENGTH_LONG).show();
    }

    @Override
    public void navigateToAchievementDetails(Achievement achievement) {
        Intent intent = new Intent(this, AchievementDetailsActivity.class);
        // The key must match the one AchievementDetailsActivity reads from its intent.
        intent.putExtra("achievement", achievement);
        startActivity(intent);
    }
}
