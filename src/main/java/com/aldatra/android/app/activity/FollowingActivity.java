package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldatra.android.app.KeyboardUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.FollowingFragmentAdapter;
import com.aldatra.android.app.adapter.SuggestedFollowerFragmentAdapter;
import com.aldatra.android.app.adapter.UserSearchResultAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.SearchPresentation;
import com.aldatra.android.app.presenter.SearchPresenter;
import com.aldatra.data.entity.UserSearchResult;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

/**
 * The user's followers and following as two tabs, or the suggested users as one, chosen by the
 * "tab" extra. A search in the toolbar lists matching users in place of the tabs; each search
 * term gets its own presenter; a search without matches leaves the tabs in place.
 */
public class FollowingActivity extends TrackedAppCompatActivity implements SearchPresentation,
        UserSearchResultAdapter.Listener {

    public enum FollowingSelection {
        FOLLOWERS, FOLLOWING, SUGGESTED
    }

    Toolbar toolbar;
    EditText etSearch;
    PagerSlidingTabStrip tabs;
    ViewPager pager;
    RecyclerView rvSearchResults;
    ProgressBar progressBar;

    private UserSearchResultAdapter searchResultAdapter;
    private SearchPresenter searchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);
        bindViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Without a "tab" extra the followers tab is shown.
        FollowingSelection selection = (FollowingSelection) getIntent().getSerializableExtra("tab");
        if (FollowingSelection.SUGGESTED.equals(selection)) {
            pager.setAdapter(new SuggestedFollowerFragmentAdapter(getSupportFragmentManager(), this));
        } else {
            pager.setAdapter(new FollowingFragmentAdapter(getSupportFragmentManager(), this));
            // FollowingFragmentAdapter lists followers at position 0 and following at 1.
            pager.setCurrentItem(FollowingSelection.FOLLOWING.equals(selection) ? 1 : 0);
        }
        tabs.setViewPager(pager);

        searchResultAdapter = new UserSearchResultAdapter();
        searchResultAdapter.setListener(this);
        rvSearchResults.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResults.setAdapter(searchResultAdapter);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            String term = etSearch.getText().toString().trim();
            if (!term.isEmpty()) {
                KeyboardUtils.INSTANCE.hideKeyboard(this, etSearch);
                search(term);
            }
            return true;
        });
        // Clearing the field brings the tabs back.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    endSearch();
                }
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        etSearch = findViewById(R.id.etSearch);
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        rvSearchResults = findViewById(R.id.rvSearchResults);
        progressBar = findViewById(R.id.progressBar);
    }

    private void search(String term) {
        // A presenter still waiting on an earlier term is detached, so its answer is dropped.
        if (searchPresenter != null) {
            searchPresenter.onDestroyView();
        }
        searchPresenter = PresenterFactory.createSearchPresenter(term);
        searchPresenter.onCreateView(this);
    }

    private void endSearch() {
        if (searchPresenter != null) {
            searchPresenter.onDestroyView();
            searchPresenter = null;
        }
        showProgress(false);
        hideResults();
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchResults(List<UserSearchResult> users) {
        searchResultAdapter.setUserSearchResultList(users);
        searchResultAdapter.notifyDataSetChanged();
        rvSearchResults.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
    }

    @Override
    public void hideResults() {
        rvSearchResults.setVisibility(View.GONE);
        tabs.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToUserOverview(UserSearchResult user, View sharedImage) {
        Intent intent = new Intent(this, UserOverviewActivity.class);
        intent.putExtra("user", user);
        if (sharedImage != null) {
            intent.putExtra("transition_name", sharedImage.getTransitionName());
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, sharedImage,
                    sharedImage.getTransitionName());
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onUserClick(UserSearchResult result, View view) {
        if (searchPresenter != null) {
            searchPresenter.onUserClick(result, view);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from search results returns to the tabs first.
        if (rvSearchResults.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (searchPresenter != null) {
            searchPresenter.onDestroyView();
        }
        super.onDestroy();
    }
}
