package com.solvolio.commonlogos.sermons.view

import android.app.AlertDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.sermons.models.FeatureAvailabilityInfo
import com.solvolio.commonlogos.sermons.models.SermonViewSettings
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.web.HorizontalScrollWebView
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.dragdrop.DragTarget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SermonEditorPanelFragment : BasePanelFragment(), DragTarget {
    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var licenseManager: ILicenseManager

    private var saveSermonDispatcherCaller: DispatcherCaller? = null
    private var documentChangedDispatcherCaller: DispatcherCaller? = null
    private var saveViewSettingsDispatcherCaller: DispatcherCaller? = null
    private var isComponentLoaded = false

    private var toolbar: CollapsibleToolbar? = null

    private lateinit var menuAnchor: View
    private lateinit var progressBar: ProgressBar
    private lateinit var menuItemListener: PopupMenu.OnMenuItemClickListener

    private lateinit var webView: HorizontalScrollWebView
    private var webViewDocumentId: String? = null
    private var logosInterop: LogosInterop? = null

    private var modifiedTitle = false

    private var modified = false

    private lateinit var viewSettings: SermonViewSettings

    override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)

    override fun onDocumentChanged() {
        updateSermon()
    }

    override fun onDocumentInvalidated() {
        Log.e(TAG, "onDocumentInvalidated")
    }

    override fun getReadingPanelKind(): ReadingPanelKind = ReadingPanelKind.SERMON_DOCUMENT

    /**
     * This is null when the fragment has no view.
     */
    override val dragShadowView: View?
        get() = view

    override fun setDocumentTitleCore(newTitle: String) {
        documentInfo.document.title = newTitle
        updateToolbarTitle()
        reloadDocumentInfo()
    }

    private fun updateToolbarTitle() {
        // The generic sermon label is used when there is no document info or it has no title.
        toolbar?.title = documentInfo?.title ?: getString(R.string.sermon)
    }

    /**
     * Schedules a documentDidChange notification for the current sermon
     * unless it has unsaved content or title changes.
     */
    private fun updateSermon() {
        documentInfo?.let {
            // This throws IllegalStateException for any document kind other than Sermon.
            check(it.documentKind.name == "Sermon") {
                "SermonEditorPanelFragment: documentInfo should not be null"
            }

            // Remote change notifications are dropped while local content or title edits are
            // pending, so a reload cannot overwrite unsaved work.
            if (!modified && !modifiedTitle) {
                documentId?.let { documentId ->
                    Log.i(TAG, "Received a documentDidChange event for $documentId")

                    // Cancelling the pending call coalesces a burst of change events into one
                    // documentDidChange, fired 200 ms after the last event.
                    documentChangedDispatcherCaller?.cancel()
                    documentChangedDispatcherCaller = DispatcherCaller(
                        localSettingsChangedDelayMillis,
                        ::documentDidChange,
                    ).also(DispatcherCaller::callSoon)
                }
            }
        }
    }

    private fun reloadWebComponent() {
        setViewSettings(savedViewSettings() ?: viewSettings)
        // The loaded state is reset before the page reloads, so nothing treats the old component
        // as ready.
        webViewDocumentId = null
        isComponentLoaded = false

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            progressBar.isVisible = true
            webView.isVisible = false
            webView.loadUrl("file:///android_asset/webcomponents/sermonbuilder/android.html")
        }
    }

    private fun setFeatureAvailabilityInfo() {
        viewLifecycleOwner.lifecycleScope.launch {
            val popularQuotationsUnlocked = licenseManager.isSermonPopularQuotationsUnlocked()
            val speakingModeUnlocked = licenseManager.isSermonSpeakingModeFeatureUnlocked()
            val assistantUnlocked = licenseManager.isSermonAssistantUnlocked()
            val applicationsUnlocked = licenseManager.isSermonApplicationsUnlocked()
            val illustrationsUnlocked = licenseManager.isSermonIllustrationsUnlocked()
            val questionsUnlocked = licenseManager.isSermonQuestionsUnlocked()
            val outlinesUnlocked = licenseManager.isSermonOutlinesUnlocked()
            val featureAvailabilityInfo = FeatureAvailabilityInfo(
                popularQuotationsUnlocked,
                speakingModeUnlocked,
                assistantUnlocked,
                applicationsUnlocked,
                illustrationsUnlocked,
                questionsUnlocked,
                outlinesUnlocked
            )
            val adapter = moshi.adapter(FeatureAvailabilityInfo::class.java)
            // If serialization throws, no request is sent. The reply callback is empty because the
            // response is not used.
            val jsonInteropRequestString = try {
                adapter.toJson(featureAvailabilityInfo)
            } catch (e: Exception) {
                null
            } ?: return@launch

            // Nothing is sent while there is no interop bridge.
            logosInterop?.sendRequest("logos.sermon.setFeatureAvailabilityInfo", jsonInteropRequestString) { }
        }
    }

    private fun saveViewSettingsSoon() {
        //New saves cancel old saves
        saveViewSettingsDispatcherCaller?.cancel()

        saveViewSettingsDispatcherCaller = DispatcherCaller(
            saveViewSettingsDelayMillis,
            ::saveViewSettings,
        ).also(DispatcherCaller::callSoon)
    }

    private fun localSettingsKey(): String {
        // "Document:Sermon:abc" becomes "sermon.view.settings.abc", and a null document id falls
        // back to the shared "sermon.view.settings" key. The replace removes every occurrence of
        // the text, not only a leading one.
        return documentId?.replace("Document:Sermon:", "")?.let {
            "sermon.view.settings.$it"
        } ?: "sermon.view.settings"
    }

    private fun saveSoon() {
        //New saves cancel old saves
        saveSermonDispatcherCaller?.cancel()

        // This shares the 2000 ms view-settings delay, so a sermon save runs two seconds after the
        // last edit that requested one.
        saveSermonDispatcherCaller = DispatcherCaller(
            saveViewSettingsDelayMillis,
            ::saveNow,
        ).also(DispatcherCaller::callSoon)
    }

    @Synchronized
    private fun saveNow() {
        // The flag is set before the early returns, so incoming document changes are ignored from
        // the first save attempt even when no request is sent.
        modified = true
        val documentId = documentId ?: return
        val logosInterop = logosInterop ?: return

        // The content is read back from the web component asynchronously, and the save runs in the
        // view lifecycle scope so it stops with the view.
        logosInterop.sendRequest("logos.sermon.getContent", null) { jsonInteropResultDTOString ->
            viewLifecycleOwner.lifecycleScope.launch { saveNowCoroutine(jsonInteropResultDTOString,
                this@SermonEditorPanelFragment,documentId) }
        }
    }

    internal fun showAlert(@StringRes text: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(text)
            .setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    internal fun openKebabMenu() {
        val popup = PopupMenu(requireContext(), menuAnchor)
        popup.inflate(R.menu.sermon_editor_menu)
        popup.gravity = Gravity.END

        // forcing the menu icons to be visible
        popup.setForceShowIcon(true)

        // Item titles are set after show(). A null flag counts as off.
        popup.show()
        popup.menu.findItem(R.id.sermon_slides).title = if (viewSettings.showSlides == true)
            getString(R.string.sermon_menu_slides_hide)
        else
            getString(R.string.sermon_menu_slides_show)
        popup.menu.findItem(R.id.sermon_show_find).title = if (viewSettings.showInlineFind == true) {
            getString(R.string.sermon_menu_find_hide)
        } else {
            getString(R.string.sermon_menu_find)
        }
        popup.menu.findItem(R.id.sermon_split_tile).isVisible =
            workspaceManager.canSplitWorksheetTile(parent.worksheetSectionId)
        // Closing the tile and changing the resource are offered only outside normal mode.
        popup.menu.findItem(R.id.sermon_close_tile).isVisible = !workspaceManager.isNormalMode()
        popup.menu.findItem(R.id.change_resource).isVisible = !workspaceManager.isNormalMode()
        popup.setOnMenuItemClickListener(menuItemListener)
    }

    internal suspend fun updateTitle(sermonId: String, title: String) {
        Log.i(TAG, "Executing task sermon.setTitle $title")
        val newSermon = viewModel.setSermonTitle(sermonId, title)
        // Cleared on failure too, so change notifications resume even when the title was not
        // stored; the section subtitle only follows a successful save.
        modifiedTitle = false
        if (newSermon != null) {
            Log.i(TAG, "Successfully set title for  $sermonId to $title")
            workspaceManager.updateSectionSubtitle(parent.worksheetSectionId, title)
        } else {
            Log.e(TAG, "Failed to set sermon title for $sermonId to $title")
            showAlert(R.string.sermon_save_error)
        }
    }

    companion object {
        private const val TAG = "SermonEditorPanelFragment"
        /**
         * Debounce delays: two seconds for saves and 200 ms for remote change notifications.
         */
        private const val saveViewSettingsDelayMillis: Long = 2000
        private const val localSettingsChangedDelayMillis: Long = 200
    }
}
