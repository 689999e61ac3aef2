/*
 * Lists the library's preferred Bible candidates in a full-screen dialog and hands the tapped one
 * back to the previous screen as a picker result. On view creation, and again when the user
 * changes, updateActiveResourceId applies any resource id from the navigation arguments and then
 * reloads the list in a coroutine tied to the view. The injected navigator handles both the
 * toolbar's back action and the selection.
 */
package com.solvolio.commonlogos.passagelists.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosListFragment
import com.solvolio.commonlogos.R
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.digitallibrary.toResourcePickerResult
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Lists the preferred Bible candidates so the user can choose a translation.
 */
@AndroidEntryPoint
class TranslationFragment : Hilt_TranslationFragment() {
    @Inject
    lateinit var screenNavigator: ScreenNavigator


    init {
        arguments = getArguments(true)
        // Set at construction so the flag is already in place for the first load; each reload sets
        // it again.
        setScrollActiveResourceIntoView(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dialog is null unless the fragment is shown as a dialog, so the title is only set then.
        dialog?.setTitle(R.string.preferred_bible)
        updateActiveResourceId()

        view.findViewById<View>(R.id.toolbar).run {
            visibility = View.VISIBLE
            initializeToolbar(view.findViewById(R.id.toolbar))
        }
    }

    override fun onPause() {
        super.onPause()
        // A detached fragment has no activity, so the keyboard is left alone in that case.
        activity?.let { KeyboardUtility.hideKeyboard(it) }
    }

    fun initializeToolbar(toolbar: Toolbar) {
        toolbar.title = ApplicationUtility.getApplicationContext().getString(R.string.from_your_library)
        toolbar.setNavigationOnClickListener {
            screenNavigator.goBack()
        }
    }

    override fun getEmptyViewText(): String {
        return getString(R.string.no_resources)
    }

    override fun onUserChanged() {
        super.onUserChanged()
        // reload the resource infos with the new user
        updateActiveResourceId()
    }

    override fun onResourceInfoSelected(position: Int, resourceInfo: ResourceInfo) {
        // The row position is not used; only the chosen resource is returned.
        screenNavigator.goBackWithResult(resourceInfo.toResourcePickerResult())
    }

    override fun isFullScreenDialogDestination(): Boolean = true

    /**
     * Update active resource id from the argument given in the navigation, then reload the list of Bibles.
     */
    private fun updateActiveResourceId() {
        // The active id changes only when arguments exist and carry a non-null id; otherwise the
        // current active id is kept.
        arguments?.run { PassageListTranslationScreen.fromArgs(this).resourceId?.let { setActiveResourceId(it) } }
        // Launched in the view's lifecycle scope, so the load is cancelled if the view is
        // destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            setResourceInfos(getPreferredBibles())
            setScrollActiveResourceIntoView(true)
            scrollActiveResourceIntoViewIfPossible(false)
            // The empty-view text is set only after loading, so it shows once the result is known.
            emptyView.text = emptyViewText
        }
    }

    /**
     * Gets the preferred Bible candidates from the library catalog.
     */
    private suspend fun getPreferredBibles(): MutableList<ResourceInfo> {
        val forwardCursor = CommonLogosServices.getLibraryCatalog().getPreferredBibleCandidates(RESOURCE_FIELDS)
        return mutableListOf<ResourceInfo>().apply {
            // use closes the cursor even if reading a record throws.
            forwardCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    // Records are read with the same field set the query requested, so the two
                    // always match.
                    add(LibraryCatalog.createResourceInfoFromRecord(cursor, RESOURCE_FIELDS))
                }
            }
        }
    }

    companion object {
        /**
         * Drives both the catalog query and record conversion; a field added here is requested and
         * read together.
         */
        private val RESOURCE_FIELDS =
            ResourceFieldSet(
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
                ResourceField.CUSTOM_ABBREVIATED_TITLE
            )
    }
}
