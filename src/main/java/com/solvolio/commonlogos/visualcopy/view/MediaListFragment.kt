/*
 * Shows a paged, searchable list of media items inside a parent fragment that implements
 * IVisualCopyParentFragment, with MediaListPresenter doing the loading and calling back into load
 * and showProgressBar. Typing in the search bar waits 1.5 seconds after the last change, then
 * clears the list and loads from offset 0. Scrolling down near the end asks for the page at
 * nextMediaItemKey. The loading flag keeps a second request from starting while one is in flight.
 * Cell size comes from the window width and is recomputed when the configuration changes or the
 * view is rebuilt.
 */
package com.solvolio.commonlogos.visualcopy.view

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.visualcopy.viewinterface.IMediaListItemClickListener
import com.solvolio.commonlogos.visualcopy.viewinterface.IMediaListView
import com.solvolio.commonlogos.visualcopy.viewinterface.IVisualCopyParentFragment
import com.solvolio.commonlogos.visualcopy.viewpresenter.MediaListPresenter
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.notes.view.isNearingEnd

import kotlin.math.abs

class MediaListFragment : Fragment(), IMediaListView, IMediaListItemClickListener {

    /**
     * Created with the fragment itself, so it exists before onCreate; it is cancelled in
     * onDestroy.
     */
    private val presenter = MediaListPresenter(this)

    private lateinit var bannerTextView: TextView
    private lateinit var searchBar: EditText
    private lateinit var changeTextView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: MediaListAdapter
    /**
     * Built in onCreateView because it reads searchBar; the handler that posts it is only created
     * by a text change, which happens after this is assigned.
     */
    private lateinit var loadRequestRunnable: Runnable
    private var loadRequestDelayHandler: Handler? = null
    /**
     * Offset of the next page, as reported by the presenter in load; scroll-triggered loads pass
     * it back.
     */
    private var nextMediaItemKey = 0
    /**
     * The query last sent to the presenter; the debounced runnable compares the bar's text to it
     * to skip reloads that would repeat it.
     */
    private var searchText: String = ""
    /**
     * Set only in startLoad and cleared only in load, so a page that never arrives blocks further
     * scroll loads.
     */
    private var loading = false

    companion object {
        fun newInstance(fragmentTitle: String): MediaListFragment {
            val args = Bundle()
            args.putString("FragmentTitle", fragmentTitle)
            val fragment = MediaListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Width can change with rotation, so cell sizes are recomputed and pushed to the adapter.
        val mediaListCellDimensions = RecyclerCellDimensions()
        adapter.resize(mediaListCellDimensions.width, mediaListCellDimensions.height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mediaListCellDimensions = RecyclerCellDimensions()
        // The adapter is made in onCreate rather than onCreateView, so its items outlive a rebuilt
        // view; onCreateView uses that to skip the initial load.
        adapter = MediaListAdapter(this, presenter, mediaListCellDimensions.width, mediaListCellDimensions.height)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.visual_copy_media_collection_view, container, false)
        bannerTextView = view.findViewById(R.id.banner_text)
        searchBar = view.findViewById(R.id.search_bar)
        changeTextView = view.findViewById(R.id.change_text)
        progressBar = view.findViewById(R.id.progress_bar)
        recyclerView = view.findViewById(R.id.recycler)

        loadRequestRunnable = Runnable {
            // Typing "a" and then deleting it within the delay leaves the text equal to the last
            // query, so nothing is cleared or reloaded.
            if (searchText != searchBar.text.toString()) {
                adapter.clear()
                searchText = searchBar.text.toString()
                startLoad(0, searchText)
            }
        }

        searchBar.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Each keystroke drops the pending request and schedules a new one, so the
                    // load runs 1500 ms after the last change.
                    cancelLoadRequestDelayTimer()

                    loadRequestDelayHandler = Handler(Looper.getMainLooper())
                    loadRequestDelayHandler?.postDelayed(loadRequestRunnable, 1500)
                }

                override fun afterTextChanged(s: Editable) {
                }
            }
        )
        searchBar.imeOptions = EditorInfo.IME_ACTION_DONE
        // Returns true for every action, so the editor consumes all actions, not only Done.
        searchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let {
                    KeyboardUtility.hideKeyboard(it)
                }
            }
            true
        }

        changeTextView.setOnClickListener {
            showSearchBar(true)
        }

        val mediaListCellDimensions = RecyclerCellDimensions()
        adapter.resize(mediaListCellDimensions.width, mediaListCellDimensions.height)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val nearingEnd = recyclerView.isNearingEnd()
                // Only downward scrolls count, and a page already in flight suppresses another
                // request for the same offset.
                if (dy > 0 && nearingEnd && !loading) {
                    startLoad(nextMediaItemKey, searchText)
                }
            }
        })
        val divider = DividerItemDecoration(
            recyclerView.context, (recyclerView.layoutManager as LinearLayoutManager).orientation
        )
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = adapter

        // Throws if the parent fragment is missing or does not implement the interface.
        val data = (parentFragment as IVisualCopyParentFragment).getData()
        presenter.initialize(data)
        setUpToolbar()

        // Only show the search bar if a text search is in progress or if the application failed to
        // identify a resource/reference from the user's context.
        val showSearchBar = searchText.isNotEmpty() ||
            data.resourceId == null || data.serialRef == null
        showSearchBar(showSearchBar)
        // Items kept from an earlier view mean no reload; an empty list starts at offset 0 with no
        // search text.
        if (adapter.itemCount == 0) {
            startLoad()
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.cancel()
    }

    override fun onPause() {
        super.onPause()
        cancelLoadRequestDelayTimer()
        activity?.let {
            KeyboardUtility.hideKeyboard(it)
        }
    }

    /**
     * Clears the in-flight flag, appends the page and remembers where the next page starts.
     */
    override fun load(mediaItems: List<MediaItemDto>, nextMediaItemKey: Int) {
        loading = false
        adapter.addItems(mediaItems)
        this.nextMediaItemKey = nextMediaItemKey
    }

    override fun showProgressBar(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onMediaItemClick(mediaItem: MediaItemDto) {
        // The selection is stored on the presenter before the parent navigates to the item.
        presenter.setSelectedMediaItem(mediaItem)
        (parentFragment as IVisualCopyParentFragment).goToMediaItem()
    }

    /**
     * Safe to call when nothing is pending; nulling the handler makes the next keystroke create a
     * fresh one.
     */
    private fun cancelLoadRequestDelayTimer() {
        loadRequestDelayHandler?.removeCallbacks(loadRequestRunnable)
        loadRequestDelayHandler = null
    }

    /**
     * The toolbar belongs to the parent, so its title, back action and menu are reset each time
     * this view is created.
     */
    private fun setUpToolbar() {
        val toolbar = (parentFragment as IVisualCopyParentFragment).getToolbar()
        toolbar.title = getString(R.string.visual_copy_feature_title)
        toolbar.setNavigationOnClickListener {
            (parentFragment as IVisualCopyParentFragment).goBack()
        }
        toolbar.menu.clear()
    }

    /**
     * The search bar and the banner with its change link are mutually exclusive.
     */
    private fun showSearchBar(show: Boolean) {
        bannerTextView.visibility = if (show) View.GONE else View.VISIBLE
        changeTextView.visibility = if (show) View.GONE else View.VISIBLE
        searchBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun startLoad(offset: Int = 0, searchText: String? = null) {
        loading = true

        presenter.startListLoad(offset, searchText)
    }

    private fun calculateCellHeight(width: Int): Int {
        // 0.5625 is 9/16; a width of 1080 gives 607.5, truncated to 607.
        return (width * 0.5625f).toInt()
    }

    /**
     * Reads the window bounds through the activity; when the fragment has no activity, width and
     * therefore height are 0.
     */
    inner class RecyclerCellDimensions {
        var width: Int = 0
        var height: Int = 0

        init {
            val windowMetrics = activity?.windowManager?.currentWindowMetrics
            width = abs(windowMetrics?.bounds?.width() ?: 0)
            height = calculateCellHeight(width)
        }
    }
}
