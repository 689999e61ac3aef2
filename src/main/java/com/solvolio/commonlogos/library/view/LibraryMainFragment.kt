/*
 * Hosts the library screen, either as a full-screen dialog or embedded, with a ViewPager holding a
 * library tab and, when the store feature is on, a store tab. onCreateView inflates the binding;
 * onViewCreated builds the tab list and adapter, then the toolbar toggle and page listener, and
 * waits for the pager's first layout before building the menu and watching selection mode. Menu
 * clicks, back presses and menu building all go to the child at the pager's current index in
 * childFragmentManager.fragments, so that list is expected to follow tab order. selectedTabIndex
 * is Compose state shared by the page listener and the toggle, and librarySelectMode, fed by the
 * library tab's presenter, picks the navigation icon.
 */
package com.solvolio.commonlogos.library.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.solvolio.commonlogos.IPickerMenuItems
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.databinding.LibraryMainBinding
import com.solvolio.commonlogos.library.resources.navigation.LibraryScreen
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryStoreSearchHost
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.android.ContextUtility
import com.solvolio.store.StoreFragment
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LibraryMainFragment : Hilt_LibraryMainFragment(), ILibraryStoreSearchHost {

    private var _binding: LibraryMainBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!
    /**
     * Snapshot state, so a write from onPageSelected recomposes LibraryTabToggle to highlight the
     * new tab.
     */
    private var selectedTabIndex by mutableIntStateOf(0)
    
    /**
     * Kept so onDestroyView can detach exactly this listener from the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Mirrors the library tab presenter's select mode; only updateNavigationIcon reads it.
     */
    internal var librarySelectMode: Boolean = false
        private set

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var productConfiguration: ProductConfiguration

    /**
     * Returns quietly if the first child is not yet an ILibraryParentFragment or has no presenter.
     * It seeds the flag from the current state, then collects changes only while the view
     * lifecycle is at least STARTED, and the collection ends with the view's lifecycle scope.
     */
    private fun observeLibrarySelectionMode(toolbar: Toolbar) {
        val libraryFragment =
            childFragmentManager.fragments.getOrNull(0) as? ILibraryParentFragment ?: return
        val presenter = libraryFragment.selectionPresenter ?: return
        librarySelectMode = presenter.isSelectMode()
        updateNavigationIcon(toolbar)
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.selectStateChanged
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { isSelectMode ->
                    librarySelectMode = isSelectMode
                    updateNavigationIcon(toolbar)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation

        val toolbar = binding.libraryMainToolbar.toolbar
        // Returns false, meaning not handled, when the current child is missing or does not
        // implement IPickerMenuItems.
        toolbar.setOnMenuItemClickListener { item ->
            childFragmentManager.fragments
                .getOrNull(binding.libraryMainViewPager.currentItem)
                ?.let { it as? IPickerMenuItems }
                ?.optionsItemSelected(item) == true
        }

        // Registers handleBack as the callback of a BackButtonLifecycleObserver tied to this
        // fragment's lifecycle.
        lifecycle.addObserver(BackButtonLifecycleObserver(activity) { handleBack() })

        // Library is always index 0, and store can only be index 1; openStoreSearch and the
        // select-mode check in updateNavigationIcon depend on these positions.
        val tabs = buildList {
            add(LibraryTab.LIBRARY)
            if (productConfiguration.appFeatures.contains(AppFeature.STORE)) add(LibraryTab.STORE)
        }
        val filterText = LibraryScreen.fromArgs(requireArguments()).filterText
        binding.libraryMainViewPager.let { viewPager ->
            viewPager.adapter = LibraryMainAdapter(childFragmentManager, tabs, filterText, showStoreSearchBanner = tabs.contains(LibraryTab.STORE))
            viewPager.setCurrentItem(0, /* smoothScroll = */ false)
            // Two tabs give a limit of 1, which keeps the other tab's fragment alive. One tab
            // gives 0, which is raised to 1.
            viewPager.offscreenPageLimit = (tabs.size - 1).coerceAtLeast(1)
            setUpTabSwitcher(toolbar, viewPager, tabs)
            updateNavigationIcon(toolbar)

            val listener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectedTabIndex = position
                    updateMenu(toolbar, position)
                    updateNavigationIcon(toolbar)
                }
            }
            viewPager.addOnPageChangeListener(listener)
            pageChangeListener = listener

            // The pager adds its child fragments during layout, so menu creation and select-mode
            // observation wait for the first layout if it has not happened yet.
            if (viewPager.isLaidOut && !viewPager.isLayoutRequested) {
                updateMenu(toolbar, viewPager.currentItem)
                observeLibrarySelectionMode(toolbar)
            } else {
                viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so this setup runs only once even if
                        // layout changes again.
                        v.removeOnLayoutChangeListener(this)
                        updateMenu(toolbar, viewPager.currentItem)
                        observeLibrarySelectionMode(toolbar)
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme only when shown as a dialog; it has to be set here,
        // before the dialog is created.
        if (showsDialog)
            setStyle(0, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the fragment manager adds it to the container.
        _binding = LibraryMainBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * With fewer than two tabs, the toolbar shows a plain title and no toggle. Otherwise a
     * centered Compose toggle replaces the title. A tap scrolls the pager, and the pager's
     * onPageSelected writes selectedTabIndex back, so the highlight follows the pager rather than
     * the tap.
     */
    private fun setUpTabSwitcher(
        toolbar: Toolbar,
        viewPager: ViewPager,
        tabs: List<LibraryTab>
    ) {
        if (tabs.size < 2) {
            toolbar.title = getString(R.string.library)
            return
        }
        toolbar.title = null
        selectedTabIndex = viewPager.currentItem
        toolbar.addView(
            ComposeView(requireContext()).apply {
                this.layoutParams = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                )
                // Ties the composition, which captures viewPager, to the fragment's view lifecycle
                // instead of the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    Theme {
                        // Keyed on viewPager so recompositions reuse one lambda.
                        val onTabSelected = remember(viewPager) {
                            { index: Int -> viewPager.setCurrentItem(index, /* smoothScroll = */ true) }
                        }
                        LibraryTabToggle(
                            tabs = tabs,
                            selectedIndex = selectedTabIndex,
                            onTabSelected = onTabSelected
                        )
                    }
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart, when the dialog window exists, so the dialog fills the screen on each
        // start.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        // Runs while binding is still valid, before it is cleared below.
        pageChangeListener?.let { binding.libraryMainViewPager.removeOnPageChangeListener(it) }
        pageChangeListener = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * The old items are cleared first. A child that does not implement IPickerMenuItems leaves the
     * menu empty.
     */
    private fun updateMenu(toolbar: Toolbar, position: Int) {
        toolbar.menu.clear()
        childFragmentManager.fragments.getOrNull(position)?.let { fragment ->
            if (fragment is IPickerMenuItems)
                fragment.createOptionsMenu(toolbar.menu)
        }
    }

    /**
     * Cases are checked in priority order. The library tab in select mode gets an X that leaves
     * select mode. Otherwise a dialog gets an X that dismisses, and anything else gets a back
     * arrow to handleBack. For example, with select mode true but the store tab showing (index 1),
     * the first case is skipped. Whichever icon is set is then tinted with toolbarIconColor using
     * SRC_ATOP.
     */
    internal fun updateNavigationIcon(toolbar: Toolbar) {
        if (librarySelectMode && selectedTabIndex == 0) {
            toolbar.navigationIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_x, null)
            toolbar.setNavigationOnClickListener {
                (childFragmentManager.fragments.getOrNull(0) as? ILibraryParentFragment)
                    ?.selectionPresenter
                    ?.setSelectMode(false)
            }
        } else if (showsDialog) {
            toolbar.navigationIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_x, null)
            toolbar.setNavigationOnClickListener { dismiss() }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { handleBack() }
        }

        toolbar.navigationIcon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.toolbarIconColor),
                BlendModeCompat.SRC_ATOP
            )
    }

    /**
     * The current child is asked first; if it reports the press was not consumed, the dialog is
     * dismissed or the navigator goes back. If the child is missing or not an IBackButtonListener,
     * the chain yields null and the elvis branch does the same fallback at once.
     */
    private fun handleBack() {
        childFragmentManager.fragments.getOrNull(binding.libraryMainViewPager.currentItem)
            ?.let { it as? IBackButtonListener }
            ?.onBackPressed()
            ?.thenAccept { consumed -> if (!consumed) {
                if (showsDialog) dismiss() else screenNavigator.goBack()
            }}
            ?: if (showsDialog) dismiss() else screenNavigator.goBack()
    }

    // ILibraryStoreSearchHost
    override fun openStoreSearch(query: String, telemetryOwnerId: String?) {
        val viewPager = binding.libraryMainViewPager
        // An adapter count of 1 or less means there is no store tab, so nothing happens.
        if ((viewPager.adapter?.count ?: 0) <= 1) return
        // Set the store fragment's telemetry owner before switching to the store tab.
        (childFragmentManager.fragments.getOrNull(1) as? StoreFragment)
            ?.setTelemetryOwnerId(telemetryOwnerId)
        // The store fragment is looked up again after the switch, and openSearch runs only after
        // the tab change has been requested.
        viewPager.setCurrentItem(1, /* smoothScroll = */ true)
        (childFragmentManager.fragments.getOrNull(1) as? StoreFragment)
            ?.openSearch(query, telemetryOwnerId)
    }

    private companion object
}
