/*
 * Shows a list of videos in a RecyclerView and passes user actions to a VideoListPresenter, with
 * this activity serving as the presenter's VideoListPresentation. Clicks from the adapter and
 * events from the filter dialog go straight to the presenter. The presentation methods then
 * refresh the list, toggle the progress bar, start playback, open the premium upsell or show the
 * filter dialog. The presenter is attached at the end of onCreate and detached in onDestroy.
 */
package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.adapter.VideoListItemAdapter;
import com.aldatra.android.app.entity.Filter;
import com.aldatra.android.app.entity.VideoListItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.FilterDialogFragment;
import com.aldatra.android.app.presentation.VideoListPresentation;
import com.aldatra.android.app.presenter.VideoListPresenter;
import com.aldatra.data.entity.Video;

import java.util.List;

public class VideoListActivity extends TrackedAppCompatActivity implements
        VideoListPresentation,
        VideoListItemAdapter.VideoListener,
        FilterDialogFragment.FilterListener {
    RecyclerView rvVideos;
    Toolbar toolbar;
    ProgressBar progressBar;
    private VideoListItemAdapter adapter;
    private VideoListPresenter videoListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.videos));
        // The presenter is created here, but onCreateView is called only after the adapter and its
        // listener are in place, so a showVideoList made during that call finds a ready adapter.
        videoListPresenter = PresenterFactory.createVideoListPresenter();
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListItemAdapter(this);
        rvVideos.setAdapter(adapter);
        adapter.setVideoListener(this);
        videoListPresenter.onCreateView(this);
    }

    private void bindViews() {
        rvVideos = findViewById(R.id.rvVideos);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity itself is torn down.
        videoListPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showVideoList(List<VideoListItem> videoListItemList) {
        // Replaces the whole list and redraws every row; no per-item change is reported.
        adapter.setVideoListItemList(videoListItemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVideo(Video video) {
        Intent intent = new Intent(this, MediaPlayerActivity.class);
        // The player receives only the URL string, not the Video object.
        intent.putExtra("url", video.getUrl());
        startActivity(intent);
    }

    @Override
    public void showPremiumScreen() {
        // The target activity class comes from UpsellProvider; the scene-transition bundle has no
        // shared elements.
        Intent intent = new Intent(this, UpsellProvider.INSTANCE.provideUpsell());
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    @Override
    public void showFilter(Filter filter) {
        // A new dialog is built on each call, wired to this activity for change and close events
        // and given the current filter before it is shown.
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        filterDialogFragment.setFilterListener(this);
        filterDialogFragment.setFilter(filter);
        filterDialogFragment.show(getSupportFragmentManager(), "filter_dialog");
    }

    @Override
    public void onVideoClick(Video video, View view) {
        // The clicked view is not used; only the video reaches the presenter.
        videoListPresenter.onVideoClick(video);
    }

    @Override
    public void onFilterClick() {
        videoListPresenter.onFilterClick();
    }

    @Override
    public void onFilterChanged(Filter filter) {
        videoListPresenter.onFilterChanged(filter);
    }

    @Override
    public void onFilterClosed() {
        videoListPresenter.onFilterClosed();
    }
}
