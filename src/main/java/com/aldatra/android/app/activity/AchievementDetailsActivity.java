/*
 * Shows one achievement that arrives in the launching intent under the key "achievement", and lets
 * the user share it. onCreate binds the views, builds a presenter for that achievement and hands
 * itself over. The presenter then calls back the show methods to fill in the title, image and
 * description, and to toggle the completed and share rows. A tap on the share row goes to the
 * presenter, which may call share. share loads the image with Picasso and passes the text plus the
 * bitmap to ShareUtils. The presenter is released in onDestroy.
 */
package com.aldatra.android.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.ShareUtils;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.AchievementDetailsPresentation;
import com.aldatra.android.app.presenter.AchievementDetailsPresenter;
import com.aldatra.data.entity.Achievement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AchievementDetailsActivity extends TrackedAppCompatActivity implements AchievementDetailsPresentation {

    private AchievementDetailsPresenter presenter;
    /**
     * Picasso holds targets only weakly, so the anonymous target in share is kept in this field.
     * Without it the target could be garbage-collected before the load ends, and neither callback
     * would run.
     */
    private Target shareTarget;

    Toolbar toolbar;
    ImageView ivAchievement;
    TextView tvDescription;
    View rlCompleted;
    View rlShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_details);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Achievement achievement = getIntent().getParcelableExtra("achievement");
        presenter = PresenterFactory.createAchievementDetailsPresenter(achievement);
        presenter.onCreateView(this);
        // Registered after the presenter exists, so a tap can never reach a null presenter.
        rlShare.setOnClickListener(v -> presenter.onShareClick());
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        ivAchievement = (ImageView) findViewById(R.id.ivAchievement);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        rlShare = (View) findViewById(R.id.rlShare);
        rlCompleted = (View) findViewById(R.id.rlCompleted);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so it stops calling back
        // into views that are going away.
        presenter.onDestroyView();
        super.onDestroy();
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
    public void showAchievementImage(String image) {
        // With a null or empty URL no load is started and the view keeps its layout drawable.
        // Picasso rejects an empty path.
        if(image != null && !image.isEmpty()) {
            Picasso.get().load(image).into(ivAchievement);
        }
    }

    @Override
    public void showAchievementText(String text) {
        tvDescription.setText(text);
    }

    @Override
    public void showAchievementTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void share(String image, final String title, final String descrition) {
        Picasso.get().load(image).into(shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The shared text is the localized prefix, a space, the title, " : " and the
                // description, e.g. "<prefix> Ocean Mile : Swim 1 mile".
                String message = getString(R.string.earned_a_new_achievement);
                ShareUtils.share(AchievementDetailsActivity.this, message + " "+ title + " : " + descrition, bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // If the image cannot be loaded, the same text is still shared, with a null bitmap
                // in place of the image.
                String message = getString(R.string.earned_a_new_achievement);
                ShareUtils.share(AchievementDetailsActivity.this,message + " "+ title + " : " + descrition, null);

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    @Override
    public void showCompleted(boolean show) {
        rlCompleted.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShare(boolean show) {
        rlShare.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
