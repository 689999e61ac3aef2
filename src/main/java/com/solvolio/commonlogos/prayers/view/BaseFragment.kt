package com.solvolio.commonlogos.prayers.view

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.prayers.model.PrayerChanges
import com.solvolio.commonlogos.prayers.viewinterface.IErrorDisplayer
import com.solvolio.commonlogos.prayers.viewinterface.IPrayersControllerFragment
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.WorkspaceController
import javax.inject.Inject

/**
 * Fragment Base class for the prayers screens with common functionality.
 */
abstract class BaseFragment : Hilt_BaseFragment(), IErrorDisplayer {
    /**
     * Subclasses set this so onPause calls saveChanges().
     */
    protected var changed: Boolean = false
    private var canNavigateUp: Boolean = false
    private var navigateUp: (() -> Unit)? = null
    @Inject
    lateinit var controlService: WorkspaceController
    private lateinit var progressBar: ProgressBar
    lateinit var toolbar: CollapsibleToolbar
        private set
    private var toolbarSubscription: Subscription? = null
    private lateinit var swipeToRefresh: SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every subclass layout must contain these ids, or these lateinit fields fail on
        // assignment.
        toolbar = view.findViewById(R.id.toolbar)
        // Released in onDestroyView.
        toolbarSubscription = controlService.attachCollapsibleToolbar(toolbar)

        progressBar = view.findViewById(R.id.loading_progress)
        swipeToRefresh = view.findViewById(R.id.swipe_refresh_layout)

        // Runs after toolbar and progressBar are assigned, so subclasses may call showHomeAsUp or
        // progressBarVisible here.
        initializeToolbar(toolbar)

        swipeToRefresh.setOnRefreshListener {
            refresh()
            // The spinner is cleared as soon as refresh() returns, whether or not its work has
            // finished.
            swipeToRefresh.isRefreshing = false
        }
    }

    protected abstract fun initializeToolbar(toolbar: Toolbar)

    override fun onResume() {
       super.onResume()
       // Observers are registered only while resumed, so changes posted while paused are not
       // delivered here.
       PrayerChanges.addObserver(::changeObserver)
    }

    override fun onPause() {
        super.onPause()
        PrayerChanges.removeObserver(::changeObserver)
        // Saving happens on every pause where a subclass flagged a change.
        if (changed) {
            saveChanges()
        }
        activity?.let { KeyboardUtility.hideKeyboard(it) }
    }

    protected abstract fun changeObserver(prayerListId: String, prayerId: String? = null)

    override fun onDestroyView() {
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null

        super.onDestroyView()
    }

    protected abstract fun saveChanges()

    /**
     * Refresh the data in the fragment.
     * This is up to the fragment to implement, potentially includes refreshing individual sub screens.
     */
    protected abstract fun refresh()

    /**
     * Show an error message and inform the Controller Fragment that the situation has arisen.
     */
    override fun showError() {
        Log.w(TAG, "Error occurred showing view")
        // Callers may be off the main thread, so view updates are posted to the UI thread. Nothing
        // is shown when the fragment has no activity.
        activity?.runOnUiThread {
            progressBarVisible(false)
            showScreen(PrayersScreenType.PRAYER_ERROR, updateSettings = false)
        }
    }

    /**
     * Show or hide the progress bar based on the input parameter.
     */
    fun progressBarVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Get the worksheet section ID for the parent fragment.
     */
    fun getWorksheetSectionId(): String {
        // A hard cast: a parent that is not an IPrayersControllerFragment throws here. By
        // contrast, showScreen does nothing in that case.
        return (parentFragment as IPrayersControllerFragment).getWorksheetSectionId()
    }

    /**
     * Show or hide the home as up indicator.
     * The navigate up listener is set in either case.
     */
    protected fun showHomeAsUp(homeAsUp: Boolean, navigateUp: () -> Unit) {
        canNavigateUp = homeAsUp
        if (homeAsUp) {
            toolbar.setNavigationIcon(R.drawable.ic_panel_back)
        } else {
            toolbar.navigationIcon = null
        }
        // The listener is set even when the icon is removed.
        toolbar.setNavigationOnClickListener { navigateUp() }
        this@BaseFragment.navigateUp = navigateUp
    }

    /**
     * Navigate to a new screen using the parent controller fragment.
     */
    protected fun showScreen(screenType: PrayersScreenType, id: String? = null,
                             parentId: String? = null, navigatedFromId: String? = null,
                             updateSettings: Boolean = true) {

        (parentFragment as? IPrayersControllerFragment)?.goToScreen(
            screenType = screenType, prayerListId = id, prayerId = parentId,
            navigatedFromId = navigatedFromId, updateSettings = updateSettings
        )
    }

    companion object {
        private val TAG = this::class.java.name
    }
}
