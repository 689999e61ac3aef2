/*
 * An Android activity that drives the app's main screen. On creation it starts two coroutines: one
 * watches the reauthentication flag while the activity is resumed and opens the sign-in portal,
 * and the other runs onboarding. It saves and restores workspace state with the instance-state
 * bundle, and on stop it clears workspace snapshots and the guide page cache. It also maps removed
 * resource ids to replacements, rewriting the preferred Bible and saved workspaces and alerting
 * the user, and reports how much screen height the bottom bars cover.
 */
package com.solvolio.commonlogos.app

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.guides.GuideWebPageCache
import com.solvolio.commonlogos.library.resources.navigation.LibraryScreen
import com.solvolio.commonlogos.onboarding.OnboardingManager
import com.solvolio.core.android.IntentUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.infrastructure.workmanager.WorkManagerOperations
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.main.Tab
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.WorkspaceSnapshotManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The Reader Suite Main Activity
 *
 * This is the "main" activity for the Reader Suite app flavor.
 */
@AndroidEntryPoint
class ReaderSuiteMainActivity : Hilt_ReaderSuiteMainActivity() {
    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var workspaceSnapshotManager: WorkspaceSnapshotManager

    @Inject
    lateinit var workManagerOperations: WorkManagerOperations

    @Inject
    lateinit var onboardingManager: OnboardingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while the activity is RESUMED. With collectLatest, a new
            // emission cancels a pending delay. Re-reading the current value after the delay keeps
            // a flag that cleared within that second from opening the auth portal.
            authenticationAuthority.shouldReauthenticate
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    // Delay a second before checking the current value.
                    delay(1.seconds)
                    if (authenticationAuthority.shouldReauthenticate.value) {
                        ampli.onboardingOpenAuth(OnboardingOpenAuth.AuthMode.SIGN_IN, null, null, null, "Reauthentication")
                        authPortal.launch(this@ReaderSuiteMainActivity)
                    }
                }
        }
        // Onboarding gets its own coroutine so it does not wait on the collector above, which
        // suspends for as long as it collects.
        lifecycleScope.launch {
            onboardingManager.onboard()
        }
    }

    fun openLansavioGroupsWebsite() {
        // NEW_TASK is set because the activity is started from the application context rather than
        // from an activity context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://groups.example"))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    override fun handleFirstRun() {
        // Start Read tab.
        screenNavigator.selectTab(Tab.READ)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The workspace writes its state into the same bundle before the superclass saves.
        workspaceController.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The workspace restores only after the superclass has restored its own state.
        workspaceController.restoreState(savedInstanceState)
    }

    override fun onResumeCore() {
        super.onResumeCore()
        // The monitor is re-initialised on every resume with the root of the content view.
        KeyboardChangeMonitor.initialise(findViewById<View>(android.R.id.content).rootView)
    }

    override fun onStop() {
        super.onStop()
        // Stopping the activity discards workspace snapshots and cached guide pages, so they do
        // not outlive this visible session.
        workspaceSnapshotManager.cleanSnapshots(this)
        GuideWebPageCache.cleanCache()
    }

    override fun showLibrary(
        filterText: String?,
        librarySelectionHandler: ILibrarySelectionHandler
    ) {
        // The library screen returns a string, which is parsed into a ParametersDictionary before
        // it is handed to the caller's handler.
        screenNavigator.navigateForResult(LibraryScreen(filterText)) { result: String ->
            librarySelectionHandler.handleSelection(
                ParametersDictionary(result)
            )
        }
    }

    /**
     * Holds the replacement id, the dialog message and the learn-more link for one removed
     * resource.
     */
    data class RemovedResourcesInfo(
        val preferredReplacement: String,
        val message: String,
        val learnMoreUrl: String
    )

    /**
     * A null list is treated as empty, and ids missing from the map are ignored. Each matched id
     * shows its own dialog. The preferred Bible id is read once, before the loop.
     */
    override fun updateForRemovedResources(resourceIds: List<String>?) {
        // If a removed resource was the preferred Bible, update the preference with its replacement.
        val preferredBibleResourceId = settingsModel.preferredBibleResourceId

        // Removed resources and their replacements.
        val removedResourceMap = mapOf(
            "LLS:1.0.50" to RemovedResourcesInfo(
                preferredReplacement = "LLS:NRSVUE",
                message = "The New Revised Standard Version (NRSV) has been updated to the New Revised Standard Version, Updated Edition (NRSVue). Tap the Learn More button for details.",
                learnMoreUrl = "https://community.example/discussion/resource-update"
            )
        )

        for (removedResource in resourceIds.orEmpty()) {
            val removedResourceInfo = removedResourceMap[removedResource]
            if (removedResourceInfo != null) {
                Log.d(
                    TAG,
                    "Resource $removedResource has been removed. Preferred replacement: ${removedResourceInfo.preferredReplacement}"
                )

                val isPreferredBible = preferredBibleResourceId == removedResource
                if (isPreferredBible) {
                    // Only the preference that pointed at the removed id is switched to its
                    // replacement.
                    settingsModel.preferredBibleResourceId = removedResourceInfo.preferredReplacement
                }
                // Replace the removed resource in saved workspaces with its replacement.
                val rows = workspaceManager.updateResource(
                    removedResource,
                    removedResourceInfo.preferredReplacement
                )
                // The dialog appears only if something changed. For example, a non-matching
                // preference with 0 rows updated shows nothing, while 2 rows updated shows the
                // dialog.
                if (isPreferredBible || rows > 0) {
                    // The dialog is built on the UI thread whatever thread called this method.
                    runOnUiThread {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.resource_updated)
                            .setMessage(removedResourceInfo.message)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .setNeutralButton(R.string.learn_more) { _, _ ->
                                IntentUtility.openUrlInBrowser(
                                    this,
                                    removedResourceInfo.learnMoreUrl
                                )
                            }
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Views are read inside a coroutine on the main dispatcher, and the caller blocks until the
     * height is computed.
     */
    override fun getBottomBarsHeightPx(): Int = runBlocking(Dispatchers.Main) {
        val playerView = findViewById<View?>(R.id.audio_player)
        if (playerView?.visibility == View.VISIBLE) {
            val topSpace = findViewById<View>(R.id.top_space)
            if (topSpace != null) {
                val coordinates = IntArray(2)
                topSpace.getLocationOnScreen(coordinates)
                val topSpaceYLocation = coordinates[1]
                // With the player visible, the covered height is the screen height minus the
                // top_space y position. For example, 2400 - 2100 = 300 px.
                return@runBlocking ApplicationUtility.getApplicationContext().resources.displayMetrics.heightPixels - topSpaceYLocation
            }
        }
        // Without a visible player, or if top_space is absent, the result is the workspace control
        // height when the controls are showing, and 0 otherwise.
        return@runBlocking if (workspaceController.showingControls())
            getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
        else
            0
    }

    companion object {
        private val TAG = ReaderSuiteMainActivity::class.java.name
    }
}
