/*
 * Edits the user's "about me" text, which arrives in the intent extra "bio". The presenter is
 * built with that text and shows it through showBio. Every keystroke is forwarded to the presenter
 * with onBioChanged. The save menu item calls onSaveClick. The presenter then drives the progress
 * bar and either shows an error or calls navigateBack.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.BioPresentation;
import com.aldatra.android.app.presenter.BioPresenter;

public class BioActivity extends TrackedAppCompatActivity implements BioPresentation {

    private BioPresenter bioPresenter;

    EditText etBio;
    ProgressBar progressBar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bio);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.about_me));
        String bio = getIntent().getStringExtra("bio");
        bioPresenter = PresenterFactory.createBioPresenter(bio);
        bioPresenter.onCreateView(this);
        // The watcher is added after onCreateView. The initial text set through showBio during
        // setup therefore does not come back as an edit. Later calls to showBio do trigger
        // onBioChanged.
        etBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bioPresenter.onBioChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindViews(){
        etBio = (EditText) findViewById(R.id.etBio);
        progressBar =  (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
    }

    @Override
    protected void onDestroy() {
        bioPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bio, menu);
        // Returning true makes the inflated save menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_save){
            // Saving is left entirely to the presenter. This activity only reports the click.
            bioPresenter.onSaveClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateBack() {
        Intent intent = new Intent(this, MainTabbedActivity.class);
        // Clearing the task makes the main screen the only activity left, opened on the profile
        // tab. Pressing back from there does not return to this editor.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tab", MainTabbedActivity.NavSelection.PROFILE);
        startActivity(intent);
    }

    @Override
    public void showError() {
        Toast.makeText(this, "Error saving", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBio(String bio) {
        etBio.setText(bio);
    }

}
