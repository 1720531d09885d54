/*
 * Shows the member's notifications in a list with swipe-to-refresh, or an empty-state container
 * when there are none. On create it starts the refresh spinner, asks CloudSyncManager to sync
 * notifications, and then wires a RepositoryViewModel whose observed list feeds showPosts. Only
 * showPosts stops the spinner, so the spinner keeps running until the observed list delivers a
 * value. A swipe or a return to this screen runs the same sync again.
 */
package com.miraro.cellwine.news

import android.os.Bundle
import notification.MemberNotification
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NotificationAdapter
import app.binding.NewsfeedBinding
import app.data.CloudSyncManager
import app.repository.NewsFeedViewModelSetup
import app.ui.BaseActivity
import app.viewmodel.RepositoryViewModel
import com.miraro.cellwine.R
import com.miraro.cellwine.tasting_note.NewTastingPostActivity

class NewsFeedActivity : BaseActivity() {
    private lateinit var binding: NewsfeedBinding
    /**
     * Created on the first non-empty list and reused after that, so the layout manager and adapter
     * are attached only once.
     */
    private var adapter: NotificationAdapter? = null



    private fun openNewTastingPost(view: View) {
        openActivity(
            NewTastingPostActivity::class.java
        )
    }


    private fun setupViewModel() {
        val model = ViewModelProvider(this).get(RepositoryViewModel::class.java)
        // The repository is assigned before loadWines is called and before the list is observed.
        model.repository = NewsFeedViewModelSetup(this)
        model.loadWines()

        // The observer is bound to this activity's lifecycle, so each list it delivers while the
        // activity is active is passed to showPosts.
        model.getWineList().observe(this, { wines -> showPosts(wines) })

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshFeed()
        }
    }

    private fun showPosts(postList: List<MemberNotification>?) {
        // Any delivery stops the spinner, whether it was started by showRefreshing or by a swipe,
        // including a null or empty list.
        binding.swipeRefreshLayout.isRefreshing = false

        // A null list and an empty list are treated the same way: the list is hidden and the empty
        // container is shown.
        if (postList == null || postList.size == 0) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyNewsContainer.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyNewsContainer.visibility = View.GONE

            if (adapter == null) {
                adapter = NotificationAdapter(this)
                binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                binding.recyclerView.setAdapter(adapter)
            }
            adapter?.setItems(postList)
            // The whole list is redrawn on every delivery rather than only the changed rows.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun refreshFeed() {
        // A new manager is made for each call. Nothing here touches the views or the spinner
        // directly.
        CloudSyncManager(this).syncNotifications()
    }

    private fun showRefreshing() {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NewsfeedBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The spinner is started before the first sync so it shows until showPosts receives its
        // first list.
        showRefreshing()

        // Sync feed
        refreshFeed()

        setupViewModel()

        binding.createWineButton.setOnClickListener { v -> openNewTastingPost(v) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_newsfeed)
    }

    override fun onRestart() {
        super.onRestart()

        // onRestart is skipped on first creation, so this only resyncs when the activity comes
        // back after being stopped, such as after returning from the new tasting post screen.
        refreshFeed()
    }
}
