/*
 * Shows the print library as swipeable tabs for the catalog, ISBN scanning and manual ISBN entry,
 * with the scanner tab present only when Google Play services reports success. The adapter's
 * count, its createFragment and the tab mediator each rebuild the tab list from
 * PrintLibraryTab.values(scanningEnabled()), so their positions agree as long as that check gives
 * the same answer each time. The binding is inflated in onCreateView, used in onViewCreated and
 * cleared in onDestroyView.
 */
package com.solvolio.printlibrary

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.PrintLibraryFragmentBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.printlibrary.catalog.view.CatalogFragment
import com.solvolio.printlibrary.isbnentry.view.IsbnManualEntryFragment
import com.solvolio.printlibrary.isbnentry.view.IsbnScannerFragment
import com.solvolio.utility.android.BackButtonLifecycleObserver
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PrintLibraryFragment : Hilt_PrintLibraryFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not hold views
     * after they are destroyed.
     */
    private var binding: PrintLibraryFragmentBinding? = null

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrintLibraryFragmentBinding.inflate(inflater, container, false)
        // Back presses go through goBack, the same navigator call the toolbar's navigation button
        // makes.
        val backButtonObserver = BackButtonLifecycleObserver(activity) { goBack() }
        lifecycle.addObserver(backButtonObserver)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fails fast if onViewCreated somehow runs without onCreateView having set the binding.
        val binding = binding ?: throw IllegalStateException(
            "The binding must be initialized during view creation."
        )
        val adapter = PrintLibraryAdapter(this)
        with(binding) {
            pager.adapter = adapter
            // Jump straight to the default tab without smooth scrolling.
            pager.setCurrentItem(defaultPrintLibraryScreen().ordinal, false)

            toolbar.title = toolbar.context.getString(R.string.print_library_title)
            toolbar.setNavigationOnClickListener { screenNavigator.goBack() }
            workspaceTabLayout.apply {
                // Large displays center the tabs; other displays keep the layout's gravity.
                if (ApplicationUtility.isLargeDisplay()) {
                    tabGravity = TabLayout.GRAVITY_CENTER
                }
                visibility = View.VISIBLE
            }
            // Resolved once from the theme and shared by every tab icon.
            val toolbarIconColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.toolbarIconColor)
            // index is a position in the filtered tab list, the same list the adapter uses, so
            // icons line up with pages.
            TabLayoutMediator(workspaceTabLayout, pager) { tab, index ->
                tab.icon = ResourcesCompat.getDrawable(
                    view.resources, PrintLibraryTab.values(scanningEnabled())[index].icon, null
                )
                // SRC_IN paints the drawable's visible pixels in the toolbar icon color; the safe
                // call covers a drawable that failed to load.
                tab.icon?.colorFilter =
                    PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN)
            }.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * @return the result of navigating back with the screen navigator.
     */
    private fun goBack() = screenNavigator.goBack()

    /**
     * Declaration order sets the tab order; each call to fragmentConstructor builds a new
     * fragment.
     */
    enum class PrintLibraryTab(val icon: Int, val fragmentConstructor: () -> Fragment) {
        Catalog(R.drawable.ic_library, { CatalogFragment() }),
        Scanner(R.drawable.ic_isbn_scanner, { IsbnScannerFragment() }),
        ManualEntry(R.drawable.ic_isbn_entry, { IsbnManualEntryFragment() });

        companion object {
            /**
             * Keeps declaration order and drops only Scanner when scanning is off, so false gives
             * [Catalog, ManualEntry].
             */
            fun values(scanningEnabled: Boolean): Array<PrintLibraryTab> {
                return values()
                    .filter { scanningEnabled || it != Scanner }
                    .toTypedArray()
            }
        }
    }

    private fun defaultPrintLibraryScreen() = if (scanningEnabled()) {
        PrintLibraryTab.Scanner
    } else {
        PrintLibraryTab.ManualEntry
    }

    private fun scanningEnabled(): Boolean {
        // Returns false while the fragment has no context, such as before it is attached.
        return context?.let {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            ConnectionResult.SUCCESS == googleApiAvailability.isGooglePlayServicesAvailable(it)
        } ?: false
    }

    /**
     * Inner so it can call the enclosing fragment's scanningEnabled.
     */
    inner class PrintLibraryAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount() = PrintLibraryTab.values(scanningEnabled()).size

        override fun createFragment(position: Int): Fragment {
            val tab = PrintLibraryTab.values(scanningEnabled())[position]
            // FragmentStateAdapter manages the lifecycle of the fragment returned here.
            return tab.fragmentConstructor.invoke()
        }
    }
}
