/*
 * Shows the people who liked something, taken from the "likers" list in the launching intent.
 * onCreate sets up the toolbar and the RecyclerView, then turns each SocialLiker into a
 * UserSearchResult so the shared UserSearchResultAdapter can display it. Tapping a row calls back
 * into onUserClick, which opens UserOverviewActivity for that user, with a shared-element
 * transition when the tapped view is known.
 */
package com.aldatra.android.app.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.UserSearchResultAdapter
import com.aldatra.data.entity.SocialLiker
import com.aldatra.data.entity.UserSearchResult

class LikersActivity: TrackedAppCompatActivity(), UserSearchResultAdapter.Listener {

    private var adapter: UserSearchResultAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_likers_list)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.likes))

        // The "likers" extra is required: the !! throws if the launching intent does not carry it.
        val likers = intent.getParcelableArrayListExtra<SocialLiker>("likers")!!

        adapter = UserSearchResultAdapter()
        findViewById<RecyclerView>(R.id.rvLikers).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvLikers).adapter = adapter
        // The listener is registered before the list is filled, so every row's click goes to
        // onUserClick.
        adapter?.setListener(this)
        adapter?.setUserSearchResultList(transformLikerList(likers.toList()))
        adapter?.notifyDataSetChanged()
    }

    /**
     * Produces one result per liker in the same order; an empty input gives an empty list and an
     * empty screen.
     */
    private fun transformLikerList(likerList: List<SocialLiker>):List<UserSearchResult> {
        val resultList = mutableListOf<UserSearchResult>()
        for(liker in likerList) {
            resultList.add(transformLiker(liker))
        }
        return resultList
    }

    private fun transformLiker(liker: SocialLiker): UserSearchResult {
        // The last two constructor arguments are fixed constants rather than values taken from the
        // liker.
        return UserSearchResult(liker.displayName, liker.firstName, liker.lastName,
            liker.imageUrl, liker.userInfoId, "", false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button, but the call still falls through to
        // super.
        if(item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUserClick(userSearchResult: UserSearchResult?, v: View?) {
        val intent = Intent(this, UserOverviewActivity::class.java)
        intent.putExtra("user", userSearchResult)
        // With a view, its transitionName drives the scene animation and is also passed on as the
        // "transition_name" extra. Without a view, the screen starts with no animation.
        if(v != null) {
            val options = ActivityOptions.makeSceneTransitionAnimation(this, v, v.transitionName)
            intent.putExtra("transition_name", v.transitionName)
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }
}
