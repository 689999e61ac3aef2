/*
 * Shows a modal list of owned Bibles that intersect a passage and hands the one the user picks
 * back to the screen that opened it. It reads an optional "ResourceId" and "Reference" from its
 * arguments. Each time the view is created or the user changes, it marks the active resource and
 * rebuilds the list in a coroutine tied to the view lifecycle. getBibles reads every catalog Bible
 * using RESOURCE_FIELDS, then keeps only owned ones whose reference supersets meet the passage.
 */
package com.solvolio.commonlogos.sermons.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosListFragment
import com.solvolio.commonlogos.R
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.digitallibrary.web.License
import com.solvolio.workspace.IWorkspaceModalFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

class IntersectingBiblePicker : Hilt_IntersectingBiblePicker(), IWorkspaceModalFragment {

    init {
        this.arguments = LogosListFragment.getArguments(true)
        setScrollActiveResourceIntoView(true)
    }

    @Inject
    lateinit var dataTypeManager: IDataTypeManager

    @Inject
    lateinit var libraryCatalog: ILibraryCatalog

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setTitle(R.string.intersecting_books_picker_title)
        // Must run after super.onViewCreated, because updateActiveResourceId launches on
        // viewLifecycleOwner, which exists only once the view is created.
        updateActiveResourceId()
    }

    override fun onPause() {
        super.onPause()
        // activity is null once the fragment is detached, so the keyboard is hidden only while
        // attached.
        activity?.let {
            KeyboardUtility.hideKeyboard(it)
        }
    }

    override fun initializeToolbar(toolbar: Toolbar) {
        toolbar.setTitle(
            ApplicationUtility.getApplicationContext().getString(
                R.string.intersecting_books_picker_title
            )
        )
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            CommonLogosServices.getScreenNavigator(activity)?.goBack()
        })
    }

    override fun getEmptyViewText(): String {
        return getString(R.string.no_resources)
    }

    override fun onUserChanged() {
        super.onUserChanged()
        updateActiveResourceId()
    }

    override fun onResourceInfoSelected(
        position: Int,
        resourceInfo: ResourceInfo
    ) {
        // Selecting a row returns the chosen ResourceInfo to the caller as a result instead of
        // opening it.
        CommonLogosServices.getScreenNavigator(activity)?.goBackWithResult(resourceInfo)
    }

    private fun updateActiveResourceId() {
        arguments?.getString("ResourceId")?.let {
            setActiveResourceId(it)
        }
        // Loading runs on the view's lifecycle scope, so it is cancelled if the view is destroyed
        // before the catalog read finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            setResourceInfos(getBibles())
            setScrollActiveResourceIntoView(true)
            // The list is replaced first, so the scroll can only find the active resource once the
            // new items are set.
            scrollActiveResourceIntoViewIfPossible(false)
            // The empty-view text is set only after results arrive, so it is not shown while
            // loading.
            emptyView.text = emptyViewText
        }
    }

    private suspend fun getBibles(): List<ResourceInfo> {
        val bibleList = mutableListOf<ResourceInfo>()
        // use closes the cursor even if converting a record throws; each record is converted with
        // the same field set it was queried with.
        libraryCatalog.getBibles(RESOURCE_FIELDS).use { cursor ->
            while (cursor.moveToNext()) {
                bibleList.add(
                    LibraryCatalog.createResourceInfoFromRecord(
                        cursor,
                        RESOURCE_FIELDS
                    )
                )
            }
        }

        // A missing "Reference" argument leaves userPassage null, which turns off passage
        // filtering.
        val userPassage = arguments?.getString("Reference")?.let {
            dataTypeManager.tryLoadReference(it)
        }

        // Keep owned Bibles whose reference supersets intersect the passage (any non-empty set if no passage)
        val filteredList = mutableListOf<ResourceInfo>()
        for (bible in bibleList) {
            val bibleReferences = bible.getReferenceSupersets(
                dataTypeManager
            )
            val intersects = bibleReferences.any {
                userPassage == null || userPassage.intersectsWithConversion(it)
            }
            // Ownership is tested only after the intersection test; a Bible with no supersets
            // fails any() and is dropped even without a passage.
            if (intersects && License.fromInt(bible.license()) === License.OWNED) {
                filteredList.add(bible)
            }
        }
        return filteredList
    }

    companion object {
        /**
         * One field set drives both the catalog query and record conversion, so the two always
         * read the same columns.
         */
        private val RESOURCE_FIELDS: ResourceFieldSet = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.SORT_TITLE,
            ResourceField.DOWNLOAD_STATE,
            ResourceField.SUPPORTED_PLATFORMS,
            ResourceField.LICENSE,
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.AUTHORS,
            ResourceField.CUSTOM_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE,
            ResourceField.REFERENCE_SUPERSETS
        )
    }
}
