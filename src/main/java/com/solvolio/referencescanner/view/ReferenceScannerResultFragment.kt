/*
 * Shows the reference scanner results for one worksheet section inside the workspace. The section
 * id comes from the fragment arguments, and the section's settings become the panel arguments. A
 * ReferenceScannerResultView is inflated, and its presenter loads the section both after view
 * creation and on every resume. View creation also wires the collapsible toolbar, records a
 * history entry and registers a display-settings listener, and onDestroyView releases the toolbar
 * subscription and the listener. The overflow button opens a popup whose items change, split or
 * close the tile, or open settings.
 */
package com.solvolio.referencescanner.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.databinding.ReferenceScannerResultBinding
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.history.HistoryRepository
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.referencescanner.ReferenceScannerPanelArguments
import com.solvolio.referencescanner.ReferenceScannerPanelHistoryItem
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.model.WorksheetSection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReferenceScannerResultFragment : Hilt_ReferenceScannerResultFragment(), DragTarget {
    /**
     * The lateinit fields are set in onCreateView, and onViewCreated, onResume and the menu
     * handlers all read them.
     */
    private lateinit var resultView: ReferenceScannerResultView
    private lateinit var worksheetSectionId: String
    private lateinit var panelArguments: ReferenceScannerPanelArguments
    /**
     * Lives on the fragment instance rather than the view, so it stays true when the view is
     * destroyed and rebuilt from the back stack.
     */
    private var hasCreatedView = false
    /**
     * Kept so that onDestroyView can unregister the same listener instance that was added.
     */
    private var settingsChanged: ResourceDisplaySettings.OnDigitalLibrarySettingChanged? = null
    private var toolbarSubscription: Subscription? = null
    /**
     * Starts as null and receives the result view's touch target once onViewCreated's coroutine
     * runs.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)

    @Inject
    lateinit var controlService: WorkspaceController

    @Inject
    lateinit var historyManager: IHistoryManager

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    companion object {
        private const val ARG_WORKSHEET_SECTION_ID = "WorksheetSectionId"

        /**
         * Only the section id is stored, and the section is looked up again in onCreateView, so
         * the section must still exist in the workspace manager when the view is created.
         */
        fun newInstance(worksheetSection: WorksheetSection): ReferenceScannerResultFragment {
            val args = Bundle()
            args.putString(ARG_WORKSHEET_SECTION_ID, worksheetSection.id)

            return ReferenceScannerResultFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * The whole fragment view serves as the drag shadow, and it is null whenever no view exists.
     */
    override val dragShadowView: View?
        get() = view

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        resultView = inflater.inflate(
            R.layout.reference_scanner_result,
            container,
            false
        ) as ReferenceScannerResultView
        // Throws if the fragment was created without the argument that newInstance sets.
        worksheetSectionId = requireArguments().getString(ARG_WORKSHEET_SECTION_ID)!!

        // Fails view creation when the workspace no longer has a section with this id.
        val worksheetSection = workspaceManager.getWorksheetSectionForId(worksheetSectionId)
            ?: throw IllegalArgumentException("Required value was null.")

        val initialState = worksheetSection.settings
        // These arguments are captured once per view creation and later stored in the history item
        // by updateHistory.
        panelArguments = ReferenceScannerPanelArguments.create(ParametersDictionary(initialState))

        return resultView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ReferenceScannerResultBinding.bind(view)
        val toolbar = binding.workspaceToolbar.toolbar
        // The subscription is held so that onDestroyView can detach the toolbar.
        toolbarSubscription =
            controlService.attachCollapsibleToolbar(binding.workspaceToolbar.toolbar)
        toolbar.enableBackForwardNavigation(
            worksheetSectionId,
            AppFeature.REFERENCE_SCANNER.telemetryName
        )
        setupToolbar(toolbar)

        // Only a fresh first view records a new history entry. For example, a new fragment gets
        // INCLUDE, while a rotation (saved state present) or a return from the back stack
        // (hasCreatedView already true) gets EXCLUDE.
        val historyOptions =
            if (savedInstanceState != null || hasCreatedView) HistoryOptions.EXCLUDE else HistoryOptions.INCLUDE
        // This is set after the check, so the first creation still sees false.
        hasCreatedView = true
        updateHistory(historyOptions)

        // Each changed setting is passed to the view, which decides whether it needs to refresh.
        val settingsChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged {
            resultView.refreshIfNecessary(it)
        }
        settingsModel.addOnSettingChanged(settingsChanged)
        this.settingsChanged = settingsChanged
        // The job runs on the view lifecycle scope, so it is cancelled with the view. The touch
        // target is published before loading starts.
        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(resultView.dragTouchTarget)
            resultView.presenter.load(worksheetSectionId)
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter loads on every resume as well, so a newly shown fragment triggers a load
        // from onViewCreated and another here.
        viewLifecycleOwner.lifecycleScope.launch {
            resultView.presenter.load(worksheetSectionId)
        }
    }

    override fun onDestroyView() {
        // Both registrations are released before super.onDestroyView so that nothing keeps a
        // reference to the destroyed view.
        toolbarSubscription?.unsubscribe()
        toolbarSubscription = null

        settingsChanged?.let {
            settingsModel.removeOnSettingChanged(it)
        }
        settingsChanged = null
        super.onDestroyView()
    }

    private fun setupToolbar(toolbar: CollapsibleToolbar) {
        // A tap anywhere on the toolbar is reported to the workspace controller as a single tap on
        // this section.
        toolbar.setOnClickListener {
            controlService.sendSingleTap(worksheetSectionId)
        }
        toolbar.setTitle(getString(R.string.reference_scanner))
        val toolbarMenu = toolbar.menu
        // The menu is cleared before inflating, so running setup on each new view does not
        // duplicate items.
        toolbarMenu.clear()
        val menuInflater = MenuInflater(requireContext())
        menuInflater.inflate(R.menu.reference_scanner_result_toolbar_menu, toolbarMenu)
        // The overflow button exists only after the menu above is inflated, so this lookup must
        // follow the inflate call.
        val kebabMenu = toolbar.findViewById<View>(R.id.reference_scanner_result_overflow)
        kebabMenu.setOnClickListener {
            openKebabMenu(kebabMenu)
        }
    }

    private fun openKebabMenu(menuAnchor: View) {
        val popupMenu = PopupMenu(requireContext(), menuAnchor)
        popupMenu.inflate(R.menu.help_center_toolbar_kebab_menu)
        popupMenu.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        popupMenu.setForceShowIcon(true)
        // Every visible icon is tinted with the theme's menu icon color using the MODULATE blend
        // mode.
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.menuItemIconTintColor
            ),
            BlendModeCompat.MODULATE
        )

        // Change and close are shown only outside normal mode, and split is shown only when the
        // manager allows it for this section.
        popupMenu.menu.findItem(R.id.change_resource).isVisible =
            !workspaceManager.isNormalMode()
        popupMenu.menu.findItem(R.id.split_tile).isVisible =
            workspaceManager.canSplitWorksheetTile(worksheetSectionId)
        popupMenu.menu.findItem(R.id.close_tile).isVisible = !workspaceManager.isNormalMode()

        // The safe calls skip any item that has no icon.
        popupMenu.menu.findItem(R.id.change_resource).icon?.colorFilter = colorFilter
        popupMenu.menu.findItem(R.id.split_tile).icon?.colorFilter = colorFilter
        popupMenu.menu.findItem(R.id.close_tile).icon?.colorFilter = colorFilter
        popupMenu.menu.findItem(R.id.view_settings).icon?.colorFilter = colorFilter

        popupMenu.setOnMenuItemClickListener(menuItemClickListener)
        popupMenu.show()
    }

    /**
     * Returns true for every item, including unknown ids, so every click counts as handled.
     */
    private val menuItemClickListener = PopupMenu.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.change_resource -> {
                workspaceManager.changeResource(worksheetSectionId)
            }

            R.id.split_tile -> {
                workspaceManager.splitWorksheetSection(worksheetSectionId)
            }

            R.id.close_tile -> {
                workspaceManager.removeWorksheetSection(worksheetSectionId)
            }

            R.id.view_settings -> {
                // Opens the settings screen with all three display flags set to true.
                screenNavigator.navigate(
                    SettingsScreen(SettingsArgs(settingsToDisplay = SettingsToDisplay(true, true, true)))
                )
            }

            else -> {}
        }
        true
    }

    private fun updateHistory(historyOptions: HistoryOptions) {
        // Uses the panelArguments built in onCreateView, so this must only run after the view has
        // been created.
        val historyItem = ReferenceScannerPanelHistoryItem(
            getString(R.string.reference_scanner_results),
            worksheetSectionId,
            NavigationSource.OTHER,
            panelArguments
        )
        // Navigation is always reported as successful, and historyOptions alone decides whether
        // the entry is included.
        historyManager.submitHistoryAndBackHistory(
            historyRepository,
            historyItem,
            ReadingPanelNavigationArguments(
                NavigationSource.OTHER,
                PaneLinkOptions.DO_NOT_LINK,
                historyOptions
            ),
            successfulNavigation = true
        )
    }
}
