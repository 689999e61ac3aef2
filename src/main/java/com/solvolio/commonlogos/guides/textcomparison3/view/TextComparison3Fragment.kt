/*
 * Shows a text-comparison guide for a Bible reference as a scrolling list: a presenter loads
 * comparison items and hands them back through updateList or errorLoadingComparisons. A typed
 * query is parsed into a ReferenceGuideKey, and reload then clears the screen and asks the
 * presenter for the first batch, but only once the resource collection client is initialized. The
 * collections callback reports picker selections and the first collections update to the
 * presenter. While the user scrolls, guideKey follows the item a third of the way down, so the
 * navigation box tracks the visible verse. Listeners registered in onCreateView are removed in
 * onDestroyView, and presenter jobs and the collections client are shut down in onDestroy.
 */
package com.solvolio.commonlogos.guides.textcomparison3.view

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.EmptyStateViewManager
import com.solvolio.commonlogos.guides.GuidePanelFragment
import com.solvolio.commonlogos.guides.GuideKey
import com.solvolio.commonlogos.guides.ReferenceGuideKey
import com.solvolio.commonlogos.guides.UnparsedGuideKey
import com.solvolio.commonlogos.guides.guidekey.TextComparison3GuideKeyManager
import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3Item
import com.solvolio.commonlogos.guides.textcomparison3.presenter.LoadDirection
import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter
import com.solvolio.commonlogos.guides.textcomparison3.viewinterface.ITextComparison3View
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionInfo
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsManagerFlow
import com.solvolio.commonlogos.resourcedisplay.PaneMenu
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceDisplaySettings.DigitalLibrarySettings
import dagger.hilt.android.AndroidEntryPoint
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TextComparison3Fragment : Hilt_TextComparison3Fragment(TextComparison3GuideKeyManager()), ITextComparison3View {

    @Inject
    lateinit var presenterFactory: TextComparison3Presenter.Factory

    /**
     * Not injected: it is built from the factory in onCreateView, so touching it before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: TextComparison3Presenter

    @Inject
    lateinit var collectionsClient: ResourceCollectionListClient

    @Inject
    lateinit var dataTypeManager: IDataTypeManager

    /**
     * Starts true and is cleared after the first collections update; nothing sets it back, so a
     * recreated view in the same fragment instance does not repeat that first-update call.
     */
    private var firstCollectionsUpdate = true

    private lateinit var recyclerView: RecyclerView
    private lateinit var errorMessageView: TextView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: TextComparison3ListAdapter

    // Creates the UI for the comparison list

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new presenter is made each time the view is created, and the adapter below is given
        // that same instance.
        presenter = presenterFactory.create(this)
        val layout = inflater.inflate(R.layout.text_comparison_3_panel_view, container, false)
        recyclerView = layout.findViewById(R.id.comparisons)
        recyclerView.isFocusable = false
        layoutManager = LinearLayoutManager(layout.context)
        recyclerView.layoutManager = layoutManager
        adapter = TextComparison3ListAdapter(presenter, this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)
        errorMessageView = layout.findViewById(R.id.error_message)
        // The callback is registered before loadCollections, so the update that this load produces
        // reaches collectionsListChanged.
        collectionsClient.addChangedCallback(collectionsListChanged)
        collectionsClient.loadCollections()

        val lifecycleOwner = viewLifecycleOwner
        // Collection runs only while the view lifecycle is at least STARTED and restarts when it
        // returns there, so global collection changes reload the list only for a visible pane.
        lifecycleOwner.lifecycleScope.launch {
            ResourceCollectionsManagerFlow.resourceCollectionsChanged
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    collectionsClient.loadCollections()
                }
        }

        // Paired with the removal in onDestroyView, because the listener rebuilds the adapter and
        // needs a live recyclerView.
        settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
        return layout
    }

    /**
     * Null until the collections client reports itself initialized.
     */
    override val selectedCollectionId: String?
        get() = if (collectionsClient.isInitialized) {
            collectionsClient.selectedCollection.collectionId
        } else null

    override fun getReadingPanelKind(): ReadingPanelKind = ReadingPanelKind.TEXT_COMPARISON_GUIDE

    override val panelTitle: String
        get() = resources.getString(R.string.text_comparison)

    // DESTROY_VIEW actions

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes each registration made in onCreateView, so no callback touches the views of a
        // destroyed layout.
        settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)
        collectionsClient.removeChangedCallback(collectionsListChanged)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter jobs and the collections client outlive the view, so they are stopped only
        // when the fragment itself is destroyed.
        presenter.cancelJobs()
        collectionsClient.close()
    }

    override fun createPaneMenu(): PaneMenu {
        val paneMenu = super.createPaneMenu()
        // The item uses id 400, the same id that PaneMenuItemListenerWrapper intercepts to open
        // the collections picker.
        if (collectionsClient.hasCollections()) {
            // "Resource Collection>>" menu option
            paneMenu.add(999, 400, 0, R.string.resource_collections)
                .setIcon(R.drawable.ic_text_compare)
        }
        return paneMenu
    }

    override val paneMenuListener: PaneMenu.PaneMenuItemListener
        get() = paneMenuItemListenerWrapper

    override val mainView: View
        get() = recyclerView

    override fun createEmptyStateViewManager(): EmptyStateViewManager {
        return EmptyStateViewManager(
            requireView(),
            R.attr.textComparisonEmptyStateImage,
            R.string.text_comparison,
            R.string.text_comparison_empty_state_description,
            R.string.guides_empty_state_select_passage,
            View.OnClickListener { view: View? -> emptyStateOnClick() }
        )
    }

    private fun emptyStateOnClick() {
        launchVersePicker()
    }

    /**
     * Parses the query with the current locale's Bible reference format; a failed parse yields an
     * UnparsedGuideKey, which finishParseGuideKeyForQuery then ignores.
     */
    override fun onStartParseGuideKeyForQuery(query: String) {
        setSubtitle(query)
        val reference = CommonDataTypes.getInstance().bibleDataType
            .getCurrentLocaleFormatInfo().parseReference(query)
        if (reference != null) {
            finishParseGuideKeyForQuery(ReferenceGuideKey(reference, dataTypeManager))
        } else {
            finishParseGuideKeyForQuery(UnparsedGuideKey(query))
        }
    }

    /**
     * Only reference keys are kept; any other key leaves guideKey and the list as they were.
     */
    override fun finishParseGuideKeyForQuery(guideKey: GuideKey) {
        val referenceGuideKey = guideKey as? ReferenceGuideKey
        if (referenceGuideKey != null) {
            this.guideKey = referenceGuideKey
            reload() // Will reload UI.
            tryToUpdateWorksheetSettings()
        }
    }

    override fun hasVerseMapAction(): Boolean {
        // VerseMap are currently only for Bibles.
        return CommonLogosServices.getProductConfiguration().isBibleApp
    }

    override val favoritesTitle: String
        get() = resources.getString(R.string.text_comparison) + ": " + historyTitle

    override val guideTitle: String
        get() = resources.getString(R.string.text_comparison)

    /**
     * Builds a nested dictionary for a reference key, for example "" to "Guides", TemplateName to
     * "TextComparison", and Key to the string form of a dictionary holding "ref"; any other key
     * gives null.
     */
    override val favoritesDictionary: ParametersDictionary? get() {
        if (guideKey is ReferenceGuideKey) {
            val dictionary = ParametersDictionary()
            dictionary.put("", "Guides")
            dictionary.put("TemplateName", "TextComparison")
            val key = ParametersDictionary()
            key.put("ref", (guideKey as ReferenceGuideKey).reference?.saveToString())
            dictionary.put("Key", key.toString())
            return dictionary
        }
        return null
    }

    /**
     * Reloads with the fragment's current resourceId and LINK_ON_NAVIGATED; a non-reference key
     * does nothing.
     */
    override fun reload() {
        val referenceGuideKey = guideKey as? ReferenceGuideKey
        if (referenceGuideKey != null) {
            reload(
                resourceId, referenceGuideKey, PaneLinkOptions.LINK_ON_NAVIGATED,
                createDefaultNavigationArguments()
            )
        }
    }

    override fun reload(
        resourceId: String?,
        guideKey: GuideKey?,
        defaultLinkOptions: PaneLinkOptions,
        panelNavigationArguments: ReadingPanelNavigationArguments,
    ) {
        // The screen is reset before the collections check, so when collections are not ready the
        // list stays empty with the working indicator shown until a later reload.
        if (guideKey is ReferenceGuideKey) {
            showWorkingIndicator()
            clearErrorMessage()
            hideEmptyStateScreen()
            clearResultsList()
            if (collectionsClient.isInitialized) {
                Log.d("TextComparison3Fragment", "reload Reference: " + guideKey.save())
                presenter.reloadComparisons(guideKey as ReferenceGuideKey, LoadDirection.FIRST)
                updateNavigationBox()
            } else {
                // Do not reload until we know resource ids
                Log.w("TextComparison3Fragment", "Collections not yet ready")
            }
        } else {
            Log.w("TextComparison3Fragment", "Not navigating GuideKey: $guideKey")
        }
    }

    /**
     * Captures the base class listener when the fragment is constructed, so every menu item other
     * than 400 still reaches the default handling.
     */
    private val paneMenuItemListenerWrapper: PaneMenuItemListenerWrapper =
        PaneMenuItemListenerWrapper(super.paneMenuListener)

    /**
     * The indicator is hidden whether or not the message is shown to the user.
     */
    override fun errorLoadingComparisons(message: String, showUser: Boolean) {
        if (showUser) {
            showErrorMessage(message)
        }
        hideWorkingIndicator()
    }

    override fun updateList(list: List<TextComparison3Item>, loadDirection: LoadDirection) {
        hideWorkingIndicator()
        // Only a FIRST load jumps to the top; other directions keep the scroll position while the
        // adapter merges the new items.
        if (loadDirection == LoadDirection.FIRST) {
            recyclerView.layoutManager?.scrollToPosition(0)
        }
        adapter.updateList(list, loadDirection)
    }

    private fun clearResultsList() {
        // An empty FIRST update empties the adapter, so rows from the previous reference vanish
        // before the new load starts.
        adapter.updateList(listOf<TextComparison3Item>(), LoadDirection.FIRST)
    }

    private fun showErrorMessage(message: String) {
        // An empty message hides the view, which is how clearErrorMessage removes the error.
        errorMessageView.visibility = if (message.length > 0) View.VISIBLE else View.GONE
        errorMessageView.text = message
    }

    private fun clearErrorMessage() {
        showErrorMessage("")
    }

    override val preferences: SharedPreferences
        get() { throw AbstractMethodError() }

    private val onDigitalLibrarySettingChanged = ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting ->
        // Reload UI to pick up settings change.
        if (FONT_SETTING_REQUIRES_RECREATE.contains(setting)) {
            adapter = TextComparison3ListAdapter(presenter, this)
            recyclerView.adapter = adapter
            // Make any changes to view according to the new settings.
            reload()
        }
    }

    /**
     * Adds up vertical movement and checks the top item once more than 60 pixels have passed in
     * either direction; for example dy of 25, 25 and 25 sums to 75, which resets the sum to 0 and
     * runs the check, and -70 also passes since its absolute value is 70.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        var scrolled = 0
        val SCROLL_GRANULARITY = 60
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolled += dy
            if (Math.abs(scrolled) > SCROLL_GRANULARITY) {
                scrolled = 0

                // Only report back if we changed the top element
                val elementNearTop: Int = getItemNearTop()

                // The adapter may return null for the position, in which case guideKey is left
                // alone.
                val item: TextComparison3Item? = adapter.getItem(elementNearTop)
                if (item != null) {
                    val guideKey = ReferenceGuideKey(item.reference, dataTypeManager)
                    // Relies on ReferenceGuideKey equality so the navigation box updates only when
                    // the tracked reference actually changes.
                    if (this@TextComparison3Fragment.guideKey != guideKey) {
                        this@TextComparison3Fragment.guideKey = guideKey
                        updateNavigationBox()
                    }
                }
            }
        }

        // Position of the item a third of the way down the list, or 0 if there is none
        private fun getItemNearTop(): Int {
            // Probes the horizontal middle at a third of the height; a 600 by 900 list probes
            // (300, 300), and 0 is returned when no child lies there or its layout position is
            // negative.
            val rcViewHeight: Float = recyclerView.height / 3f
            val rcViewWidth: Float = recyclerView.width / 2f
            val underView: View? = recyclerView.findChildViewUnder(rcViewWidth, rcViewHeight)
            if (underView != null) {
                val valueToReturn: Int = recyclerView.getChildLayoutPosition(underView)
                if (valueToReturn >= 0) return valueToReturn
            }
            return 0
        }
    }

    /**
     * Handle changes in collections, when collections change we should
     * reload the TextComparison guide.
     */
    private val collectionsListChanged = object : ResourceCollectionListClient.OnChangedCallback {
        // Closes the picker first, then tells the presenter a new collection was chosen.
        override fun onSelectedCollectionChanged(selectedInfo: ResourceCollectionInfo) {
            collectionsClient.hideCollectionsPicker()
            presenter.collectionSelected()
        }

        override fun onCollectionsUpdated() {
            // Since we have now have/don't have collections after the update, re-create pane options menu.
            onCreatePaneOptionsMenu()

            // Refresh the collections picker if it is already showing
            if (collectionsClient.isCollectionsPickerShowing) {
                // Reopening the picker with the current activity makes it show the updated
                // collection list.
                val activity: FragmentActivity = requireActivity()
                collectionsClient.showCollectionsPicker(activity)
            }

            // Only the first update after creation selects a collection
            if (firstCollectionsUpdate) {
                // The flag is cleared after this call, so later updates only rebuild the menu and
                // refresh the picker.
                presenter.collectionSelected()
                firstCollectionsUpdate = false
            }
        }
    }

    /**
     * Overrides the default behavior of the PaneMenu Resource Collection item.
     */
    private inner class PaneMenuItemListenerWrapper(private val base: PaneMenu.PaneMenuItemListener) : PaneMenu.PaneMenuItemListener {
        override fun onPaneOptionsItemSelected(item: PaneMenu.PaneMenuItem) {
            // Id 400 is the Resource Collections item added in createPaneMenu.
            if (item.itemId == 400) {
                // Show the collections picker instead of performing base super action
                val activity = requireActivity()
                collectionsClient.showCollectionsPicker(activity)
            } else {
                base.onPaneOptionsItemSelected(item)
            }
        }
    }

    companion object {
        /**
         * Set of reader settings that will force the list to be re-created.
         */
        private val FONT_SETTING_REQUIRES_RECREATE: EnumSet<DigitalLibrarySettings> = EnumSet.of(
            DigitalLibrarySettings.DEFAULT_READING_FONT,
            DigitalLibrarySettings.GREEK_READING_FONT,
            DigitalLibrarySettings.HEBREW_READING_FONT,
            DigitalLibrarySettings.SCALING_FACTOR_2,
            DigitalLibrarySettings.LINE_SPACING_2,
        )

        /**
         * Takes no arguments; the guide key is supplied later through the parse and reload
         * methods.
         */
        fun newInstance(): TextComparison3Fragment {
            return TextComparison3Fragment()
        }
    }
}
