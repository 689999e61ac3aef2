/*
 * Shows a dialog where the user picks worksheet content from tabs: shortcuts, library and tools,
 * plus documents when signed in. onViewCreated builds the tab list, hands it to a
 * WorksheetPickerAdapter on the view pager, sets the tab icons and selects the tab saved last time
 * once the tab layout has been laid out. The toolbar menu follows the selected tab: both
 * updateMenu and the menu click handler take the child fragment at the selected position and
 * delegate to it as IPickerMenuItems. onDestroyView writes the selected position to keyValueStore
 * and detaches the tab listener, so the next opening starts on the same tab.
 */
package com.solvolio.workspace.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.solvolio.commonlogos.IPickerMenuItems
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.ResultActionType
import com.solvolio.commonlogos.databinding.WorksheetPickerBinding
import com.solvolio.commonlogos.documents.DocumentListFragment
import com.solvolio.commonlogos.library.resources.view.LibraryFragment
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryStoreSearchHost
import com.solvolio.commonlogos.tools.ToolsFragment
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.store.StoreDialogScreen
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.onTabSelected
import com.solvolio.workspace.shortcuts.WorksheetShortcutsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorksheetPickerFragment : Hilt_WorksheetPickerFragment(), ILibraryStoreSearchHost {

    /**
     * Its worksheetPickerTab value is read when the view is created and written in onDestroyView.
     */
    @Inject
    lateinit var keyValueStore: KeyValueStore  // Allows to persist last selected tab

    @Inject
    lateinit var accountsRepository: AccountsRepository

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * Kept so onDestroyView can read the selected position and unregister the listener; both are
     * nulled there to drop references to the destroyed view.
     */
    private var tabLayout: TabLayout? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        // On small displays the dialog window fills the screen, matching the FullScreenDialog
        // style chosen in onCreate.
        if (ApplicationUtility.isSmallDisplay()) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }

        WorksheetPickerBinding.bind(view).apply {
            initializeToolbar(toolbarPicker, workspaceTabLayout)

            // Setup tabbed navigation
            val worksheetPickerTabs = mutableListOf(
                WorksheetPickerTab(
                    iconRes = R.drawable.picker_favorites_icon,
                    createFragment = { WorksheetShortcutsFragment() },
                ),
                WorksheetPickerTab(
                    iconRes = R.drawable.ic_library,
                    createFragment = { LibraryFragment.newLibraryInstance(showAsPicker = true) },
                ),
                WorksheetPickerTab(
                    iconRes = R.drawable.ic_grid,
                    createFragment = { ToolsFragment.newInstance() },
                ),
            ).apply {
                // documents tab (only rendered if user is authenticated)
                if (accountsRepository.isAuthenticated) {
                    // Appended last, so the documents tab has index 3 only for authenticated
                    // users.
                    val documentsTab = WorksheetPickerTab(
                        iconRes = R.drawable.ic_document,
                        createFragment = {
                            DocumentListFragment.newInstance(
                                ResultActionType.RETURN_DOCUMENT_SETTINGS,
                                false
                            )
                        },
                    )

                    add(documentsTab)
                }
            }.toList()

            worksheetViewPager.run {
                adapter = WorksheetPickerAdapter(childFragmentManager, worksheetPickerTabs)
                // Keeps every page alive: for example, four tabs give a limit of 3, so no tab's
                // fragment is dropped while the user switches between them.
                offscreenPageLimit = worksheetPickerTabs.size - 1
            }

            workspaceTabLayout.setupWithViewPager(worksheetViewPager)
            // setupWithViewPager creates the tabs from the adapter's pages, so the icons are
            // applied afterwards by matching index.
            worksheetPickerTabs.forEachIndexed { index, tab ->
                workspaceTabLayout.newTab()
                workspaceTabLayout.getTabAt(index)?.icon = ContextCompat.getDrawable(view.context, tab.iconRes)
            }

            // Setup listener to update menu on tab selection
            tabListener = workspaceTabLayout.onTabSelected { updateMenu(toolbarPicker, it.position) }
            // Stored for onDestroyView, which outlives this binding scope.
            tabLayout = workspaceTabLayout

            // Activate tab after layout has been completed
            if (workspaceTabLayout.isLaidOut && !workspaceTabLayout.isLayoutRequested) {
                // If the stored index no longer exists, such as 3 after signing out leaves three
                // tabs, getTabAt returns null and no saved tab is selected.
                workspaceTabLayout.getTabAt(keyValueStore.worksheetPickerTab)?.select()
            } else {
                workspaceTabLayout.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bot: Int, lOld: Int,
                            tOld: Int, rOld: Int, bOld: Int) {
                            // Removes itself so the saved tab is selected only after the first
                            // layout pass, not on every later relayout.
                            v.removeOnLayoutChangeListener(this)
                            workspaceTabLayout.getTabAt(keyValueStore.worksheetPickerTab)?.select()
                        }
                    }
                )
            }
        }
    }

    /**
     * setStyle must run before the dialog is created, so the full-screen style is chosen here and
     * not in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (ApplicationUtility.isSmallDisplay()) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.worksheet_picker, container, false)

    override fun onDestroyView() {
        // Saved before tabLayout is cleared; falls back to the first tab when the view never
        // reached the tab setup.
        keyValueStore.worksheetPickerTab = tabLayout?.selectedTabPosition ?: 0

        // The listener is removed before both references are nulled, so it cannot fire on the
        // destroyed view.
        tabListener?.let {
            tabLayout?.removeOnTabSelectedListener(it)
        }

        tabListener = null
        tabLayout = null

        super.onDestroyView()
    }

    /**
     * Host callback that turns a library search query into a store dialog through the navigator.
     */
    override fun openStoreSearch(query: String, telemetryOwnerId: String?) {
        screenNavigator.navigate(
            StoreDialogScreen(
                StoreQuery(query),
                telemetryOwnerId
            )
        )
    }

    /**
     * Makes the navigation icon and the system back press both call screenNavigator.goBack, and
     * sends menu clicks to the fragment of the selected tab.
     */
    private fun initializeToolbar(
        toolbarPicker: Toolbar,
        workspaceTabLayout: TabLayout,
    ) {
        toolbarPicker.run {
            setNavigationOnClickListener {
                screenNavigator.goBack()
            }
            setOnMenuItemClickListener { menuItem ->
                val currentToolbarMenuPosition = workspaceTabLayout.selectedTabPosition

                // Uses the selected tab index as a position in the child fragment list; the
                // fragment's answer becomes the click handler's result.
                val currentPickerMenuFragment =
                    childFragmentManager.fragments.get(currentToolbarMenuPosition) as IPickerMenuItems

                currentPickerMenuFragment.optionsItemSelected(menuItem)
            }
        }

        // Initialize the back button, so the system back press will always navigate back
        BackButtonLifecycleObserver(activity) { screenNavigator.goBack() }.also {
            // Registering with this fragment's lifecycle limits the back handling to the picker's
            // lifetime.
            lifecycle.addObserver(it)
        }
    }

    private fun updateMenu(
        toolbar: Toolbar,
        position: Int,
    ) {
        // Cleared first so items from the previously selected tab do not remain; if no fragment
        // exists at that position or it is not an IPickerMenuItems, the menu stays empty.
        toolbar.menu.clear()

        (childFragmentManager.fragments.getOrNull(position) as? IPickerMenuItems)?.createOptionsMenu(toolbar.menu)
    }
}
