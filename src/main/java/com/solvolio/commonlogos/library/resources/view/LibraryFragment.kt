/*
 * Shows the library as a full screen or, through its arguments, as a picker or dialog.
 * newLibraryInstance writes each option into the argument bundle. The fragment reads the toolbar
 * and store-banner flags back from it. Store searches go first to a parent host, then to a store
 * dialog when shown as a dialog. Print-library access is checked through the injected license
 * manager.
 */
package com.solvolio.commonlogos.library.resources.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.common.collect.Lists
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryStoreSearchHost
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.store.StoreDialogScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment() {

    override val screenName = "LibraryFragment"

    /**
     * Missing arguments or a missing key give true. newLibraryInstance always writes the key with
     * a default of false, so only fragments built another way default to showing the banner.
     */
    override val showStoreSearchBanner
        get() = arguments?.getBoolean("ShowStoreSearchBanner", true) ?: true

    @Inject
    lateinit var licenseManager: ILicenseManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Search suggestions in books are turned on only when the fragment is not shown as a
        // dialog.
        if (!showsDialog) {
            enableSuggestSearchInBooks()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments at all the toolbar is left untouched. An absent key counts as true.
        arguments?.getBoolean("ShowToolbar", true)?.let { showToolbar ->
            if (showToolbar) {
                view.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
                toolbar = view.findViewById(R.id.toolbar)
                toolbar?.title = getScreenTitle()
                toolbar?.setNavigationOnClickListener { screenNavigator.goBack() }
                toolbar?.setOnMenuItemClickListener { item -> optionsItemSelected(item) }
            }
        }
    }

    /**
     * Suspends for the license manager's answer about whether the print library catalog is
     * unlocked.
     */
    override suspend fun canOpenPrintLibrary(): Boolean {
        return licenseManager.isPrintLibraryCatalogUnlocked()
    }

    /**
     * Returns true when the search was handed off and false when nothing handled it. A parent host
     * takes priority over the dialog route.
     */
    override fun openStoreSearch(query: String, telemetryOwnerId: String?): Boolean {
        val host = parentFragment as? ILibraryStoreSearchHost
        return if (host != null) {
            host.openStoreSearch(query, telemetryOwnerId)
            true
        } else if (showsDialog) {
            // Posts an empty result under this request key to the parent fragment manager before
            // opening the store dialog.
            parentFragmentManager.setFragmentResult("LibraryFragment.OpenStoreSearchRequest", bundleOf())
            // The store query leaves out products the user already owns.
            screenNavigator.navigate(
                StoreDialogScreen(
                    query = StoreQuery(query, excludeOwnedProducts = true),
                    telemetryOwnerId = telemetryOwnerId
                )
            )
            true
        } else {
            false
        }
    }

    companion object {
        fun newLibraryInstance(
            showAsPicker: Boolean = false,
            showAsDialog: Boolean = false,
            showToolbar: Boolean = true,
            includeUnlicensed: Boolean = false,
            resourceTypes: List<CommonResourceType> = emptyList(),
            trackerPage: String? = "/library",
            requestCode: String? = null,
            filterText: String? = null,
            showStoreSearchBanner: Boolean = false,
        ): LibraryFragment {
            val args = Bundle().apply {
                putBoolean("LibraryFragment.ShowAsPicker", showAsPicker)
                putBoolean("LibraryFragment.ShowAsDialog", showAsDialog)
                putBoolean("ShowToolbar", showToolbar)
                putBoolean("LibraryFragment.IncludeUnlicensed", includeUnlicensed)
                putBoolean("ShowStoreSearchBanner", showStoreSearchBanner)
                // A null tracker page leaves the key out. Passing nothing stores "/library".
                trackerPage?.let { putString("TrackerPage", it) }
                // An empty list leaves the resource-types key out entirely rather than storing an
                // empty list.
                if (resourceTypes.isNotEmpty()) {
                    val list = resourceTypes.map { it.toString() }
                    putStringArrayList("LibraryFragment.ResourceTypes", Lists.newArrayList(list))
                }
                requestCode?.let { putString("RequestCode", it) }
                filterText?.let { putString("LibraryFragment.FilterText", it) }
            }
            return LibraryFragment().apply { arguments = args }
        }

        /**
         * Reads the selected resource ID stored under "Result". It is null when that key is
         * absent.
         */
        fun getSelectedResourceId(bundle: Bundle) = bundle.getString("Result")
    }

}
