/*
 * Lists the sync manager's clients by name, each marked with a green check or a red icon depending
 * on whether it failed, with a progress bar shown while a sync runs. onCreate wires the views,
 * applies the manager's current state and fills the list. A listener registered in
 * onResumeFragments and removed in onPause moves each state change onto the UI thread, where
 * updateSyncingStatus shows the bar for Syncing or Pending, or hides it and reloads the list. A
 * menu item with id 100 calls syncNow, and tapping any row opens the support email dialog.
 */
package com.solvolio.commonlogos.app

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.solvolio.commonlogos.ApplicationActivity
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SupportEmailFragment
import com.solvolio.core.android.LengthUtility
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncClientState
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState

class SyncStatusActivity : ApplicationActivity() {
    private var syncManager: SyncManagerBase? = null
    private var adapter: SyncClientAdapter? = null
    private var progressBar: ProgressBar? = null

    /**
     * Posted to the UI thread because updateSyncingStatus changes views.
     */
    private val syncStateListener = StateChangedListener { state ->
        runOnUiThread {
            updateSyncingStatus(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_status)

        m_toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(m_toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The manager is dereferenced with !! two steps later, so a null here fails in onCreate.
        syncManager = CommonLogosServices.getSyncManager()

        adapter = SyncClientAdapter(this)
        val listView = findViewById<View>(android.R.id.list) as ListView
        listView.adapter = adapter
        listView.onItemClickListener = onItemClickListener

        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        // progressBar must already be assigned, since the Syncing and Pending branch uses it with
        // !!.
        updateSyncingStatus(syncManager!!.state)

        refreshAdapter()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Pairs with the removal in onPause, so the listener is attached only while the activity
        // is in the foreground.
        syncManager?.addOnStateChangedListener(syncStateListener)
    }

    override fun onPause() {
        super.onPause()
        syncManager?.removeOnStateChangedListener(syncStateListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Group, item id and order are all 100; the id is matched in onOptionsItemSelected.
        menu.add(100, 100, 100, "Sync")

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            100 -> {
                syncManager?.syncNow()

                return true
            }
            // The up arrow enabled in onCreate simply closes this screen.
            android.R.id.home -> {
                finish()

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun refreshAdapter() {
        // If the manager has no list, the adapter keeps its old rows. Sorting uses case-sensitive
        // String.compareTo, so "Zeta" comes before "alpha".
        syncManager?.syncClientStates?.let { items ->
            items.sortWith { o1: SyncClientState, o2: SyncClientState -> o1.name.compareTo(o2.name) }

            adapter?.clear()
            for (item in items) {
                adapter?.add(item)
            }
        }
    }

    /**
     * Syncing and Pending only show the bar; any other state hides it and reloads the rows.
     */
    private fun updateSyncingStatus(state: SyncManagerState) {
        when (state) {
            SyncManagerState.Syncing, SyncManagerState.Pending -> progressBar!!.visibility =
                View.VISIBLE
            else -> {
                progressBar?.visibility = View.GONE
                refreshAdapter()
            }
        }
    }

    /**
     * Row and position are ignored, so every row opens the same dialog with null arguments.
     */
    private val onItemClickListener =
        AdapterView.OnItemClickListener { _, _, _, _ -> SupportEmailFragment.showSupportEmailDialog(supportFragmentManager, null, null) }

    /**
     * Declared inner so getView can reach the activity's resources.
     */
    private inner class SyncClientAdapter(context: Context) :
        ArrayAdapter<SyncClientState>(context, android.R.layout.simple_list_item_1) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // simple_list_item_1 has a TextView as its root, which is why the cast holds.
            var c: View = super.getView(position, convertView, parent)

            val tv: TextView = c as TextView
            val item = getItem(position)!!
            tv.text = item.name
            // Puts 4 dp between the status icon and the client name.
            tv.compoundDrawablePadding = LengthUtility.scaleDipToPx(4)

            val resId =
                if (item.isFailedClient) R.drawable.reading_view_close_lowlight else R.drawable.ic_checkmark
            val drawable =
                ResourcesCompat.getDrawable(resources, resId, null)!!
            // mutate gives this drawable its own state, so the tint does not reach other uses of
            // the same resource. SRC_ATOP colours only the icon's opaque pixels: red for failed
            // clients, green otherwise.
            drawable.mutate().colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(if (item.isFailedClient) "#FFFF0000" else "#FF00FF00"),
                BlendModeCompat.SRC_ATOP
            )
            // The icon is placed at the start, sized to its intrinsic bounds.
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            c = tv
            return c
        }
    }

    companion object
}
