/*
 * Drives a library screen that runs either embedded or as a full-screen dialog or resource picker;
 * it hosts a resource list child fragment and owns the search field, sort menu, facet filter
 * chips, progress bar and toolbar around it. Search text, sort, filter, connectivity and catalog
 * changes lead to sendRefreshBroadcast, which emits on needsRefresh either at once or after a 1.5
 * second debounce, so that observers reload the list. The selection, download and resource
 * presenters are built in onCreateView and call back through ILibraryView. Listeners are paired
 * across lifecycle calls: the catalog listener and keyboard monitor run from onCreateView to
 * onDestroyView, and the network listener, broadcast receiver and recent-sort callback run from
 * onResume to onPause. Search text and visible filters are saved when the view is destroyed and
 * restored when it is recreated.
 */
package com.solvolio.commonlogos.library.resources.view

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.IPickerMenuItems
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.app.getDimension
import com.solvolio.commonlogos.app.TextWatcherAdapter
import com.solvolio.commonlogos.audio.ReadAlongResourceManager
import com.solvolio.commonlogos.databinding.FragmentLibraryBinding
import com.solvolio.commonlogos.databinding.OfflineDisplayBinding
import com.solvolio.commonlogos.library.readlater.ReadLaterScreen
import com.solvolio.commonlogos.library.resources.LibrarySortColumnKind
import com.solvolio.commonlogos.library.resources.LibrarySortPreferences
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.view.LibraryFacetFilterFragment
import com.solvolio.commonlogos.library.resources.presenter.ILibraryView
import com.solvolio.commonlogos.library.resources.presenter.LibrarySelectionPresenter
import com.solvolio.commonlogos.library.resources.presenter.ResourceDownloadPresenter
import com.solvolio.commonlogos.library.resources.presenter.ResourcePresenter
import com.solvolio.commonlogos.library.resources.presenter.StateSaver
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.resourcedownload.DownloadDialogFactory
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress
import com.solvolio.digitallibrary.LibraryCatalogUpdateState
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.main.Tab
import com.solvolio.printlibrary.PrintLibraryScreen
import com.solvolio.utility.android.keyboard.KeyboardChangeListener
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor
import com.solvolio.utility.navigation.AppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.facetfilter.view.ChipView
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.utility.view.popup.PopupMenu
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import com.solvolio.utility.view.text.setTextSubstringClickable
import com.solvolio.workspace.IWorkspaceManager

import java.text.NumberFormat
import java.util.ArrayList
import java.util.EnumSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Subclasses must supply screenName, and they can change behaviour through the open flags,
 * createResourceListFragment, getScreenTitle, searchHint, canOpenPrintLibrary and the empty hook
 * methods.
 */
abstract class LibraryFragmentBase
    : Hilt_LibraryFragmentBase()
    , IBackButtonListener
    , IPickerMenuItems
    , ILibraryParentFragment
    , ILibraryView {

    // When false, createOptionsMenu adds neither the select-mode item nor the select-all or
    // unselect-all items.
    protected open val allowSelecting: Boolean = true
    protected open val useTrailingTitleFormat: Boolean = false
    // When false, updateProgressBar leaves the progress bar untouched, so catalog and loader
    // progress are never shown.
    protected open val showLibraryProgress: Boolean = true
    // Assigning a toolbar overrides only its right padding and keeps its left, top and bottom
    // padding; assigning null just clears the field.
    protected var toolbar: Toolbar? = null
        set(value) {
            // Calculate the padding using a typed dimension
            val padding = getDimension(R.dimen.toolbar_right_padding).toInt()
            value?.setPadding(value.paddingLeft, value.paddingTop, padding, value.paddingBottom)
            field = value
        }
    // Each keystroke schedules a delayed, scroll-to-top refresh that replaces the one before it.
    // For example, typing "gen" quickly emits only once, 1500 ms after the "n". The tracking event
    // fires whenever the text becomes exactly one character long, so it fires on the first
    // keystroke and again after deleting back down to one character.
    protected open val queryListener: TextWatcherAdapter = TextWatcherAdapter { s ->
        sendRefreshBroadcast(true, false)
        suggestSearchInBooksManager.userTyped(s)
        if (s.length == 1) {
            TrackerUtility.sendEvent("Library", "Search")
        }
    }
    // These prefixes feed the autocomplete dropdown of the search field; if an override supplies
    // an empty array, onCreateView attaches no adapter.
    protected open val searchAutofillFilters: Array<String> = arrayOf(
        "local:",
        "title:",
        "author:",
        "subject:",
        "type:",
        "abbrev:",
        "epubdate:",
        "pubdate:",
        "publisher:",
        "series:",
        "lang:",
        "rating:",
        "mytag:"
    )

    // Terms listed here are always included by getFilters but never shown as chips or saved with
    // the state; filterTermsToShow drops applied terms whose label matches one of them.
    override val hiddenFilters: List<FacetTerm> = listOf()

    // tryEmit never suspends, so it can be called from the Timer thread. The single buffer slot
    // lets one signal wait for a slow collector, and a further signal is dropped while that slot
    // is still full. With no collectors at all, the signal is lost.
    private val _needsRefresh = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    override val needsRefresh: SharedFlow<Boolean> = _needsRefresh.asSharedFlow()

    override val showDownloadButton: Boolean = true

    abstract val screenName: String

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var suggestSearchInBooksManagerFactory: SuggestSearchInBooksManager.Factory<MainActivity>

    @Inject
    lateinit var networkMonitor: INetworkConnectivityMonitor

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var searchAppCommandFactory: ISearchAppCommandFactory

    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    private lateinit var sharedPreferences: SharedPreferences
    private var broadcastDelayTimer: Timer? = null
    private lateinit var resourceCount: TextView
    private lateinit var searchInput: ClearableAutoCompleteTextView
    private lateinit var sort: LibraryViewSort
    private lateinit var sortImage: ImageView
    private lateinit var chipView: ChipView<FacetTerm>
    private lateinit var facetFilterIcon: ImageView
    override lateinit var downloadPresenter: ResourceDownloadPresenter
    override lateinit var resourcePresenter: ResourcePresenter
    override lateinit var selectionPresenter: LibrarySelectionPresenter
    private lateinit var cancelDownloadsStatusView: CancelDownloadStatusView
    protected lateinit var progressBar: ProgressBar
    protected lateinit var offlineDisplay: OfflineDisplayBinding
    private lateinit var suggestSearchInBooksManager: SuggestSearchInBooksManager<MainActivity>
    private var receiver: BroadcastReceiver? = null
    private lateinit var initialActivity: Activity
    // screenName is abstract and overridden by a subclass, so reading it during base-class
    // construction could see an unset value; lazy defers the read until onCreateView or
    // onViewCreated first uses stateSaver.
    private val stateSaver: StateSaver by lazy { StateSaver(screenName) }
    // Set only from the fragment arguments and used only when the fragment starts without saved
    // state; otherwise the restored search text wins.
    private var requestedFilterText: String? = null
    private var showAsDialog = false
    private var showAsPicker = false
    override var requestedResourceTypes: EnumSet<CommonResourceType> = EnumSet.noneOf(CommonResourceType::class.java)
    override var includeUnlicensed: Boolean = false
    override var traitText: String = ""
    private var _binding: FragmentLibraryBinding? = null
    // Valid only between onCreateView and onDestroyView; outside that window the non-null
    // assertion throws.
    val binding: FragmentLibraryBinding
        get() = _binding!!
    private var menu: Menu? = null
    private var optionsMenuJob: Job? = null

    override var isAudio: Boolean = false

    // Registered in onCreateView and removed in onDestroyView. If the keyboard changes while this
    // fragment is not visible, the search field loses focus, and its focus listener then hides the
    // keyboard.
    private val keyboardListener = object : KeyboardChangeListener {
        override fun onKeyboardChange(visible: Boolean, height: Int) {
            if (!isVisible) {
                dismissKeyboard()
            }
        }
    }

    private val onNetworkConnectionChanged = object : NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener {
        override fun onNetworkConnectivityChanged(wasConnected: Boolean, isConnected: Boolean, wasWifi: Boolean, isWifi: Boolean) {
            // The list is refreshed immediately and scrolled to the top only when connectivity
            // actually flips. A switch between Wi-Fi and cellular that stays connected only
            // refreshes the title.
            if (isConnected != wasConnected) {
                sendRefreshBroadcast(true)
            }
            refreshTitle(isConnected)
        }
    }

    private var filtersAppliedList = ArrayList<FacetTerm>()

    // The catalog sets this callback in onResume and clears it in onPause. Its work is posted to
    // the UI thread, and the delayed refresh is skipped unless the list is sorted by most recent.
    private val refreshRecentSortCallback = Runnable {
        initialActivity.runOnUiThread {
            // Do not refresh if it's not necessary
            if (sort.preferences.getSortColumn() == LibrarySortColumnKind.RECENT) {
                sendRefreshBroadcast(false, false)
            }
        }
    }

    // Registered in onCreateView and removed in onDestroyView. isLibraryUpdateInProgress is
    // written only from the UI-thread block below, and both the skip rule here and the broadcast
    // receiver read it.
    private val libraryCatalogUpdateListener = object : LibraryCatalogUpdateListener {
        override fun onResourceInfoUpdated(resourceIds: List<String>) {
            // While a catalog update is running, large batches are skipped; the refresh
            // happens once onLibraryCatalogUpdated reports the end of the update.
            if (isLibraryUpdateInProgress && resourceIds.size >= 10)
                // For example, during an update a batch of 10 ids is skipped, while a batch of 9
                // still triggers a delayed refresh.
                return

            sendRefreshBroadcast(false, false)
        }

        override fun onResourceRemoved(resourceIds: List<String>) {
        }

        override fun onLibraryCatalogUpdated(kind: LibraryCatalogUpdateState, progress: LibraryCatalogUpdateProgress) {
            initialActivity.runOnUiThread {
                when (kind) {
                    LibraryCatalogUpdateState.UPDATE_STARTING -> {
                        isLibraryUpdateInProgress = true
                        updateProgressBar(false, true, 0)
                    }
                    LibraryCatalogUpdateState.UPDATE_PROGRESSING -> {
                        // Scale from percentage to percentage * 100, we need to do this
                        // because progress bar takes an integer value
                        val progressPercent = (progress.percentUpdated * 10000).toInt()
                        updateProgressBar(true, true, progressPercent)
                    }
                    // Failure and cancellation hide the bar, but still refresh at once without
                    // scrolling if some resources were updated before the stop.
                    LibraryCatalogUpdateState.UPDATE_FAILED, LibraryCatalogUpdateState.UPDATE_CANCELLED -> {
                        updateProgressBar(false, false, -1)
                        isLibraryUpdateInProgress = false
                        if (progress.updatedResources  > 0) {
                            sendRefreshBroadcast(false)
                        }
                    }
                    LibraryCatalogUpdateState.UPDATE_SUCCEEDED -> {
                        updateProgressBar(false, false, -1)
                        isLibraryUpdateInProgress = false
                        if (progress.updatedResources > 0) {
                            // The toast appears only when the successful update changed at least
                            // one resource; a no-op update ends silently.
                            Toast.makeText(initialActivity, R.string.library_updated, Toast.LENGTH_SHORT).show()
                            sendRefreshBroadcast(false)
                        }
                    }
                    else -> throw IllegalArgumentException(kind.toString())
                }
            }
        }
    }

    // Reads the launch options from the arguments; with no arguments, the fields keep their
    // defaults of embedded, non-picker, no type restriction and no filter text.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            showAsDialog = arguments.getBoolean("LibraryFragment.ShowAsDialog")
            showAsPicker = arguments.getBoolean("LibraryFragment.ShowAsPicker")
            includeUnlicensed = arguments.getBoolean("LibraryFragment.IncludeUnlicensed")
            // Each type name is looked up and added to the mutable EnumSet, so duplicate names
            // collapse into one entry.
            arguments.getStringArrayList("LibraryFragment.ResourceTypes")?.forEach {
                requestedResourceTypes.add(CommonResourceType.getByTypeName(it))
            }
            traitText = arguments.getString("LibraryFragment.TraitText", "")
            isAudio = arguments.getBoolean("LibraryFragment.Audio", false)
            requestedFilterText = arguments.getString("LibraryFragment.FilterText")
        }
        // The activity captured here is later used for UI-thread posting, the toast and hiding the
        // keyboard, even in callbacks that run when the fragment may no longer be attached.
        initialActivity = requireActivity()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(initialActivity)
        suggestSearchInBooksManager = suggestSearchInBooksManagerFactory.create(requireActivity() as MainActivity)
        // Whether DialogFragment shows a dialog is decided here from the argument; the full-screen
        // style must be set in onCreate, before the dialog is created.
        showsDialog = showAsDialog
        if (showsDialog) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        }
    }

    // The toolbar found in the layout is shown only in dialog mode. The dialog gets a tinted close
    // icon that dismisses it, while the embedded screen navigates back and routes menu clicks to
    // optionsItemSelected. showSelectionToolbar calls this again to restore the dialog's icon
    // after select mode ends.
    private fun configureDialogToolbar() {
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.visibility = if (showsDialog) View.VISIBLE else View.GONE
        if (showsDialog) {
            toolbar?.run {
                val drawable = ResourcesCompat.getDrawable(this@LibraryFragmentBase.resources, R.drawable.ic_menu_x, null)
                drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextUtility.obtainStyledColorAttribute(activity, R.attr.toolbarIconColor),
                    BlendModeCompat.SRC_ATOP)
                navigationIcon = drawable
            }
            toolbar?.setNavigationOnClickListener { dismiss() }
            refreshTitle(ConnectivityUtility.isConnected(context))
        } else {
            toolbar?.setNavigationOnClickListener { screenNavigator.goBack() }
            toolbar?.setOnMenuItemClickListener {
                this.optionsItemSelected(it)
            }
        }
    }

    // Builds the view and its collaborators. The order matters: the binding must exist before any
    // view lookups, and the presenters must exist before the first menu build or lifecycle
    // callback uses them. initialised is set only at the end, which gates the select-mode checks
    // in createOptionsMenu.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLibraryBinding.inflate(inflater)
        val catalog = CommonLogosServices.getLibraryCatalog()
        // This seeds the flag from the catalog, so an update already running when the view is
        // created still suppresses loader progress and large refresh batches.
        isLibraryUpdateInProgress = catalog.isUpdating()
        catalog.addLibraryCatalogUpdateListener(libraryCatalogUpdateListener)

        // sort
        sort = LibraryViewSort(LibrarySortPreferences(sharedPreferences),
            object : SortListener {
                override fun sortChanged() {
                    sendRefreshBroadcast(true)
                }
            }
        )
        sortImage = binding.sortImage
        val sortDropdownMenu = PopupMenu(sort.actions, requireContext())
        // The lambda is read at each click, so the popup receives the sort column index that is
        // current at that moment.
        sortDropdownMenu.showOnClicked(sortImage) {sort.preferences.getSortColumnIndex() }
        // Setup the search field with autocomplete
        searchInput = binding.libraryListFilter
        if (searchAutofillFilters.isNotEmpty()) {
            val adapter = ArrayAdapter(initialActivity, R.layout.autocomplete_dropdown, searchAutofillFilters)
            searchInput.setAdapter(adapter)
        }
        // The requested filter text applies only on a fresh start with no saved state; after
        // recreation, the text saved in onDestroyView is used instead.
        val filterText = if(requestedFilterText != null && savedInstanceState == null) requestedFilterText else stateSaver.getRestoredSearchFilter()
        // The text is set before queryListener is attached, so restoring it neither schedules a
        // refresh nor sends the search tracking event.
        searchInput.setText(filterText)
        searchInput.addTextChangedListener(queryListener)
        searchInput.hint = searchHint()
        dismissKeyboard()
        searchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            } else {
                onSearchFocused()
            }
        }

        KeyboardChangeMonitor.addKeyboardChangeListener(keyboardListener)

        progressBar = binding.progressBar
        offlineDisplay = binding.offlineDisplay
        val internetConnectionRequiredRefreshed = getString(R.string.internet_connection_required_refresh)
        // The message embeds the refresh phrase, and only that phrase is then made clickable,
        // calling the onInternetConnectionRefreshedClicked hook, which is empty by default.
        offlineDisplay.connectionMessage.text = getString(R.string.internet_connection_required, internetConnectionRequiredRefreshed)
        offlineDisplay.connectionMessage.setTextSubstringClickable(
            internetConnectionRequiredRefreshed,
            ContextUtility.obtainStyledColorAttribute(context, R.attr.appTintColor),
            ::onInternetConnectionRefreshedClicked
        )
        // Removing a chip drops that term from the applied list and refreshes at once, scrolled to
        // the top.
        chipView = ChipView(binding.facetFiltersApplied, removed = {
            filtersAppliedList.remove(it)
            sendRefreshBroadcast(true, sendImmediately = true)
        }, context = context)
        facetFilterIcon = binding.facetFilter
        // Opens the facet filter dialog with the current search text, types, audio flag, combined
        // filters and hidden filters. The result listener is registered under the same key passed
        // to the dialog. Both the dialog and the listener use parentFragmentManager, so the result
        // reaches this fragment. A null result leaves the filters unchanged.
        facetFilterIcon.setOnClickListener {
            "LibraryRequestCode".let { requestCode ->
                LibraryFacetFilterFragment.newInstance(
                    searchInput.text.toString(),
                    requestedResourceTypes,
                    isAudio,
                    !showsDialog,
                    screenName,
                    getFilters(),
                    hiddenFilters,
                    requestCode
                ).show(parentFragmentManager, "FacetFilter")
                setFragmentResultListener(requestCode) { _, bundle ->
                    LibraryFacetFilterFragment.getResultingFilters(bundle)?.let { setFilters(it) }
                }
            }
        }

        suggestSearchInBooksManager.setMessageBar(binding.includeMessageBar.messageBar)

        resourceCount = binding.resourceCount

        // In trailing-title mode the count title is shown and the "in your library" label is
        // hidden.
        if (useTrailingTitleFormat) {
            binding.resourcesCountTitle.visibility = View.VISIBLE
            binding.inYourLibrary.visibility = View.GONE
        }

        selectionPresenter = LibrarySelectionPresenter(SelectBottomView(binding.includeSelectBottomBar), this)

        cancelDownloadsStatusView = CancelDownloadStatusView(binding.root)
        // The status view and the download presenter reference each other, so the view is built
        // first, then the presenter with the view, and then the presenter is handed back to the
        // view.
        downloadPresenter = ResourceDownloadPresenter(cancelDownloadsStatusView, this)
        cancelDownloadsStatusView.setPresenter(downloadPresenter)
        
        resourcePresenter = ResourcePresenter(this)

        suggestSearchInBooksManager.prepareToShowIfNecessary()
        initialised = true
        return binding.root
    }

    // Uses the theme chosen in onCreate, which is the full-screen style when shown as a dialog; a
    // touch outside the dialog cancels it.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), theme).apply {
            setTitle(getScreenTitle())
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentBottomInset = contentInsetsViewModel.contentBottomInset
        val insetsOwner = viewLifecycleOwner
        // The root's bottom padding follows the shared content inset only while the view is
        // started; collectLatest drops a stale inset if a newer one arrives.
        insetsOwner.lifecycleScope.launch {
            insetsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                contentBottomInset.collectLatest {
                    binding.root.updatePadding(bottom = it)
                }
            }
        }

        // After recreation, the child fragment manager restores the existing child, so a new list
        // fragment is added only on a fresh start; a null from createResourceListFragment adds
        // nothing.
        if (savedInstanceState == null) {
            createResourceListFragment()?.let {
                showChildFragment(it)
            }
        }

        // Restored filters replace whatever the list already holds.
        filtersAppliedList.clear()
        filtersAppliedList.addAll(stateSaver.getRestoredFiltersAppliedList())
        // Chips are shown only for the applied terms that are not hidden filters.
        chipView.addAllChips(filterTermsToShow)

        if (!showsDialog) updateToolbarMenu()

        configureDialogToolbar()

        // Dialog mode gets the slide animation and manages the toolbar itself; embedded mode opts
        // into the options menu instead.
        if (showsDialog) {
            dialog?.window?.attributes?.windowAnimations = R.style.SlideUpDownDialogAnimation
        } else {
            setHasOptionsMenu(true)
        }
    }

    protected open fun createResourceListFragment(): Fragment? = LibraryResourceListFragment.newInstance()

    protected fun showChildFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            replace(R.id.master_pane, fragment)
            // commitNow applies the replace synchronously, so the child is in master_pane when
            // this returns.
            commitNow()
        }
    }

    override val searchText: String
        get() = searchInput.text.toString()

    private var isLibraryUpdateInProgress = false

    private var initialised = false

    override val sortPreferences: LibrarySortPreferences
        get() = sort.preferences

    // Everything registered here is undone in onPause, and the receiver field must be set here
    // because onPause unregisters it with a non-null assertion.
    override fun onResume() {
        super.onResume()
        networkMonitor.addListener(onNetworkConnectionChanged)
        refreshTitle(ConnectivityUtility.isConnected(context))
        if (!showsDialog) updateToolbarMenu()

        // make sure the download progress receiver is on so we get events
        val progressFilter = IntentFilter()
        progressFilter.addAction("LibraryLoader.LOADING_START")
        progressFilter.addAction("LibraryLoader.LOADING_STOP")
        receiver = createBroadcastReceiver().also {
            DeprecatedBroadcastManager.registerReceiver(it, progressFilter)
        }

        // Selection changes update the toolbar and enable or disable the search, sort and filter
        // controls, but only while resumed; onPause resets both directly.
        val selectStateChanged = selectionPresenter.selectStateChanged
        val selectOwner = viewLifecycleOwner
        selectOwner.lifecycleScope.launch {
            selectOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectStateChanged.collectLatest {
                    if (isResumed) {
                        showSelectionToolbar(it)
                        disableActionIconsIfSelectMode(it)
                    }
                }
            }
        }

        // Make sure we get informed when the Library catalog refreshes so we can refresh
        // the resources screen as appropriate
        val libraryCatalog = CommonLogosServices.getLibraryCatalog()
        libraryCatalog.setRefreshRecentSortCallback(refreshRecentSortCallback)
        // This reflects an update that is already running. Zero percent shows only the busy
        // indicator; otherwise the bar is determinate, so 0.6 gives 6000. With no update running,
        // the bar is hidden.
        val updateProgress = libraryCatalog.getUpdateProgress()
        if (updateProgress != null) {
            if (updateProgress.percentUpdated == 0.0) {
                updateProgressBar(false, true, -1)
            } else {
                val progress = (updateProgress.percentUpdated * 10000).toInt()
                updateProgressBar(true, true, progress)
            }
        } else {
            updateProgressBar(false, false, -1)
        }
    }

    // Embedded mode shows the offline title when there is no connection.
    protected open fun getScreenTitle(isConnected: Boolean = true): String =
        if (isConnected) getString(R.string.library) else getString(R.string.library_offline)

    protected open fun searchHint(): String = getString(R.string.library_search_hint)

    override fun onStart() {
        super.onStart()
        // Only a dialog exists in dialog mode; this stretches its window to fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        isStopped = false

        // A screen view is tracked only when the arguments carry a TrackerPage entry.
        if(arguments != null) {
            val page = requireArguments().getString("TrackerPage")
            if(page != null)
                TrackerUtility.sendView(page)
        }
    }

    private var isStopped = false

    override fun onPause() {
        super.onPause()

        // Leaving the screen always exits select mode and restores the normal toolbar and
        // controls.
        selectionPresenter.setSelectMode(false)
        showSelectionToolbar(false)
        disableActionIconsIfSelectMode(false)
        suggestSearchInBooksManager.closeDialog()

        // remove the receiver
        cancelBroadcastDelayTimer()
        DeprecatedBroadcastManager.unregisterReceiver(receiver!!)
        receiver = null

        networkMonitor.removeListener(onNetworkConnectionChanged)
        CommonLogosServices.getLibraryCatalog().setRefreshRecentSortCallback(null)

        hideKeyboard()
        optionsMenuJob?.cancel()
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    // Undoes the view-scoped registrations. The text listener is removed before the state is
    // saved, and the binding is cleared last because the other steps still read views. Only the
    // visible filter terms and the search text are saved; hidden filters come back through
    // getFilters.
    override fun onDestroyView() {
        super.onDestroyView()

        CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(libraryCatalogUpdateListener)
        downloadPresenter.stopShowingStatus()
        downloadPresenter.cancelJobs()
        searchInput.removeTextChangedListener(queryListener)
        stateSaver.saveState(filterTermsToShow.toList(), searchText)
        KeyboardChangeMonitor.removeKeyboardChangeListener(keyboardListener)
        optionsMenuJob?.cancel()
        optionsMenuJob = null
        menu = null
        _binding = null
    }

    override fun customButtonClicked(resourceInfo: ResourceInfo) {
        // Overridden by open subclasses
    }

    override fun shouldShowCustomButton(resourceInfo: ResourceInfo): Boolean {
        return false
    }

    // Resolves to true only when the activity is attached and a child back-stack entry was popped;
    // with no activity, no pop is attempted.
    override fun onBackPressed(): CompletableFuture<Boolean> {
        return CompletableFuture.completedFuture(
            activity != null && (childFragmentManager.popBackStackImmediate())
        )
    }

    override fun onBackLongPressed(): Boolean {
        return false
    }

    // Prefers the menu that createOptionsMenu last received, and falls back to the toolbar's own
    // menu.
    override fun updateToolbarMenu() {
        (this.menu ?: toolbar?.menu)?.let {menu -> createOptionsMenu(menu) }
    }

    // Each call cancels the previous build and records this menu as the current one. With no view
    // lifecycle owner, nothing is built. The suspending canOpenPrintLibrary check is bracketed by
    // canUpdateToolbarMenu, so a build is abandoned if the view was destroyed, the fragment
    // paused, or a newer menu arrived while it waited.
    override fun createOptionsMenu(menu: Menu) {
        optionsMenuJob?.cancel()
        this.menu = menu
        val owner = viewLifecycleOwnerLiveData.value ?: return
        optionsMenuJob = owner.lifecycleScope.launch {
            if (!canUpdateToolbarMenu(menu))
                return@launch
            val canOpenPrintLibrary = canOpenPrintLibrary()
            if (!canUpdateToolbarMenu(menu))
                return@launch
            menu.clear()
            val iconColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.toolbarIconColor)
            val colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)

            if (allowSelecting) {
                if(initialised) {
                    // In select mode, the menu holds only Select All, or failing that Unselect
                    // All, and the build stops there, so neither the select-mode nor the print
                    // item appears.
                    if (selectionPresenter.isSelectMode()) {
                        if (selectionPresenter.isSelectAllEnabled()) {
                            menu.add(0, MENU_ITEM_SELECT_ALL, 102, R.string.library_select_all)
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        } else if (selectionPresenter.isUnselectAllEnabled()) {
                            menu.add(0, MENU_ITEM_UNSELECT_ALL, 103, R.string.library_unselect_all)
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        }
                        return@launch
                    }
                }
                // Default menu (not in select mode)
                menu.add(0, MENU_ITEM_SELECT_MODE, 101, R.string.select_mode).apply {
                    icon = context?.getDrawable(R.drawable.ic_select)
                    this.icon?.colorFilter = colorFilter
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }
            // The print library item is added only when canOpenPrintLibrary returned true, and it
            // uses its id as its order, so it sorts after the 101 to 103 items.
            if (canOpenPrintLibrary) {
                if (!selectionPresenter.isSelectMode()) {
                    menu.add(0, MENU_ITEM_PRINT_LIBRARY, MENU_ITEM_PRINT_LIBRARY, R.string.print_library).apply {
                        icon = context?.getDrawable(R.drawable.ic_print_library_add)
                        this.icon?.colorFilter = colorFilter
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
        }
    }

    // Holds when the view exists, the menu is still the latest one passed to createOptionsMenu,
    // and the fragment is resumed.
    private fun canUpdateToolbarMenu(menu: Menu) = this._binding != null
            && this.menu == menu
            && this.isResumed

    // Unknown item ids are ignored, and the return value comes from the superclass handler either
    // way.
    override fun optionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_ITEM_SELECT_MODE -> selectionPresenter.setSelectMode(true)
            MENU_ITEM_SELECT_ALL -> selectionPresenter.selectAll()
            MENU_ITEM_UNSELECT_ALL -> selectionPresenter.unselectAll()
            MENU_ITEM_PRINT_LIBRARY -> openPrintLibrary()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // In select mode the navigation icon becomes a close icon that exits select mode. Otherwise, a
    // dialog restores its close icon and dismiss action, and an embedded screen restores its title
    // and back arrow. Whichever icon results is then tinted with the toolbar icon color.
    open fun showSelectionToolbar(showSelectionNav: Boolean) {
        val iconColor = ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.toolbarIconColor)
        if (showSelectionNav) {
            toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_x, null)
            toolbar?.setNavigationOnClickListener { selectionPresenter.setSelectMode(false) }
        } else if (showsDialog) {
            // A dialog gets its close icon and dismiss action back, not the screen's back arrow.
            configureDialogToolbar()
        } else {
            toolbar?.title = getScreenTitle()
            toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar?.setNavigationOnClickListener{ screenNavigator.goBack() }
        }
        toolbar?.navigationIcon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            iconColor, BlendModeCompat.MODULATE)
    }

    override fun requestKebabMenu(resourceIds: List<String>) {
        downloadPresenter.onRequestKebabMenu(resourceIds)
    }

    open fun startReadingPlan(resourceId: String, analyticsContext: ReadingPlanLaunchedCreationWizard.Context) {
        // A null title from the wizard is passed on as an empty string.
        CreateReadingPlanWizardAppCommand(screenNavigator, resourceId, analyticsContext,
            { readingPlanId: String, readingPlanTitle: String? ->
                readingPlanCreated(readingPlanId, readingPlanTitle ?: "", resourceId)
            }).execute()
    }

    protected open fun readingPlanCreated(
        readingPlanId: String,
        readingPlanTitle: String,
        resourceId: String
    ) {
        // Switches to the Read tab first, then opens the new plan there.
        screenNavigator.selectTab(Tab.READ)
        ReadingPlanAppCommand("READING_PLAN_DOCUMENT", readingPlanId, readingPlanTitle).execute()
    }

    override fun createSearchWorksheetSection(info: IResourceInfo) {
        // Builds a search command for the resource with no query and adds its saved string form as
        // a new workspace section.
        val appCommand: AppCommand = searchAppCommandFactory.createForResource(null, info)
        workspaceManager.addSection(appCommand.save().toString())
    }

    override fun updateResourceCount(resourceCount: Int) {
        // Formats with the default locale's grouping; for example, 12345 shows as "12,345" in an
        // English locale.
        this.resourceCount.text = NumberFormat.getNumberInstance().format(resourceCount.toLong())
    }

    // Runs in the view's lifecycle scope. A non-picker tap on a print-library resource that is not
    // licensed opens its info dialog and stops. A picker shown as a dialog returns the id, either
    // as a fragment result under RequestCode or through the navigator, and skips the app command.
    // Audio playback then sets the pending play target. Otherwise an audio resource goes to the
    // presenter and skips the app command when worksheets exist. Every remaining path navigates
    // back with a resource app command.
    override fun handleResourceSelected(resourceId: String, playAudio: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            val libraryCatalog = LogosServices.getLibraryCatalog()

            var isAppCommand = true
            if(!showAsPicker) {
                if (libraryCatalog.isResourceInPrintLibrary(resourceId) && !libraryCatalog.isLicensed(resourceId)) {
                    TrackerUtility.sendEvent(
                        "Library",
                        "View Book Info",
                        "resourceId",
                        resourceId
                    )
                    ResourceInfoFragment.newInstance(resourceId)
                        .show(
                            requireActivity().supportFragmentManager,
                            ResourceInfoFragment::class.java.canonicalName
                        )
                    return@launch
                }
            }

            // An embedded picker, or a picker whose dialog is already gone, still falls through
            // and returns an app command below.
            if (showAsPicker) {
                if (showsDialog && dialog != null) {
                    val requestCode = requireArguments().getString("RequestCode")
                    if (requestCode != null) {
                        setFragmentResult(requestCode, bundleOf("Result" to resourceId))
                        dismiss()
                    } else {
                        screenNavigator.goBackWithResult(bundleOf("Result" to resourceId))
                    }
                    isAppCommand = false
                }
            }

            if (playAudio) {
                ReadAlongResourceManager.getInstance().setPendingPlaySurfaceResourceId(resourceId)
                TrackerUtility.sendEvent(
                    "Library",
                    "Open ReadAlong Resource",
                    "resourceId",
                    resourceId
                )
            }else {
                // Only the id, traits and type are requested, which is what the audio check needs.
                val resourceInfo = libraryCatalog.getResource(
                    resourceId, ResourceFieldSet(
                        ResourceField.RESOURCE_ID,
                        ResourceField.TRAITS,
                        ResourceField.TYPE
                    )
                )
                if (IResourceInfoUtility.isAudioResource(resourceInfo)) {
                    resourcePresenter.onAudioResourceSelected(resourceId)
                    if (workspaceManager.currentWorkspace.worksheets.isNotEmpty()) {
                        isAppCommand = false
                    }
                } else {
                    TrackerUtility.sendEvent("Library", "Open Resource", "resourceId", resourceId)
                }
            }
            if (isAppCommand) {
                val command = ResourcePanelUtility.createLogos4AppCommand(resourceId, null, null)
                screenNavigator.goBackWithResult(command.toString())
            }
        }
    }

    override fun showNewReadingPlanDialog(
        info: IResourceInfo,
        analyticsContext: ReadingPlanLaunchedCreationWizard.Context
    ) {
        CreateReadingPlanWizardAppCommand(screenNavigator, info.resourceId, analyticsContext,
            { readingPlanId: String, readingPlanTitle: String? ->
                readingPlanCreated(readingPlanId, readingPlanTitle ?: "", info.resourceId)
            }).execute()
    }

    // Replaces the applied list with a copy of the incoming terms, redraws the chips, and
    // refreshes at once, scrolled to the top.
    private fun setFilters(filters: List<FacetTerm>) {
        Log.d(TAG, "Library Update facets called with ${filters.size} facets.")
        filtersAppliedList = ArrayList(filters)
        chipView.addAllChips(filterTermsToShow)
        sendRefreshBroadcast(true, sendImmediately = true)
    }

    // Recomputed on each read. For example, applied terms labelled A and B with a hidden term
    // labelled B show only the A chip.
    private val filterTermsToShow get() = filtersAppliedList.filter { appliedFilter ->
        hiddenFilters.find { appliedFilter.label == it.label } == null
    }

    override fun getFilters(): List<FacetTerm> {
        // distinctBy keeps the first term for each label, so an applied term wins over a hidden
        // term with the same label, and the hidden terms are always included.
        return (filtersAppliedList + hiddenFilters).distinctBy { it.label }
    }

    override fun showAddedToReadLaterMessage(text: CharSequence) {
        // Posted to the UI thread so it can be called from background work. Tapping the bar hides
        // it and opens the read-later screen, and the bar is hidden again when that screen returns
        // a result.
        activity?.runOnUiThread {
            val readLaterMessageBar =
                LogosMessageBar.makeToast(requireView() as ViewGroup, requireContext(), text)
            readLaterMessageBar.setOnClickListener {
                readLaterMessageBar.hide()
                screenNavigator.navigateForResult(ReadLaterScreen()) { _: String ->
                    lifecycleScope.launch {
                        readLaterMessageBar.hide()
                    }
                }
            }
            readLaterMessageBar.show()
        }
    }

    override fun showDownloadDialog(
        resourceId: String,
        hasBaggage: Boolean,
        baggageSizeBytes: Long
    ) {
        // When the factory returns no builder, the download starts without confirmation; otherwise
        // it starts from the dialog's confirm callback.
        DownloadDialogFactory.getDownloadWarningDialogBuilder(requireContext(), resourceId,
            { _, _ -> downloadPresenter.startDownload(listOf(resourceId)) },
            hasBaggage, baggageSizeBytes
        )?.create()?.show() ?: downloadPresenter.startDownload(listOf(resourceId))
    }

    override fun showDownloadDialog(
        resourceIds: List<String>,
        hasBaggage: Boolean,
        baggageSizeBytes: Long
    ) {
        // This is the same flow as the single-resource overload, applied to the whole list of ids.
        DownloadDialogFactory.getDownloadWarningDialogBuilder(requireContext(), resourceIds,
            { _, _ -> downloadPresenter.startDownload(resourceIds) },
            hasBaggage, baggageSizeBytes
        )?.create()?.show() ?: downloadPresenter.startDownload(resourceIds)
    }

    override fun showKebabMenu(isDownloadableMap: Map<String, Boolean>, isRemovableMap: Map<String, Boolean>) {
        // Exactly one entry gets the single-resource menu, with missing flags treated as false;
        // empty maps, like larger ones, get the multi-resource menu.
        if(isDownloadableMap.size == 1) {
            val resourceId = isDownloadableMap.keys.first()
            ResourceKebabMenu(
                requireContext(),
                resourceId,
                isDownloadableMap[resourceId] ?: false,
                isRemovableMap[resourceId] ?: false,
                selectionPresenter,
                this,
                this.screenNavigator,
                viewLifecycleOwner.lifecycleScope
            ).show()
        } else ResourcesKebabMenu(
            requireContext(),
            isDownloadableMap,
            isRemovableMap,
            selectionPresenter,
            downloadPresenter,
            viewLifecycleOwner.lifecycleScope
        ).show()
    }

    protected fun enableSuggestSearchInBooks() {
        suggestSearchInBooksManager.enableSuggestion()
    }

    private fun openPrintLibrary() {
        dismissKeyboard()
        screenNavigator.navigate(PrintLibraryScreen())
    }

    // The default is false, so without an override the print library item never appears.
    protected open suspend fun canOpenPrintLibrary(): Boolean = false

    protected open fun onInternetConnectionRefreshedClicked() {
    }

    /**
     * Called when the search field receives focus.
     */
    protected open fun onSearchFocused() {}

    private fun refreshTitle(isConnected: Boolean) {
        toolbar?.title = getScreenTitle(isConnected)
    }

    // Called with true in select mode, so search, sort, filter and chip input are all blocked
    // until select mode ends.
    internal fun disableActionIconsIfSelectMode(disable: Boolean) {
        searchInput.isEnabled = !disable
        sortImage.isEnabled = !disable
        facetFilterIcon.isEnabled = !disable
        chipView.setEnabled(!disable)
    }

    /**
     * Signals that the filters changed and the list needs to be re-retrieved from the model.
     * Unless sent immediately, the signal is delayed and replaces any pending one.
     *
     * @param shouldScrollToTop if true, the list will be scrolled to the top.
     */
    private fun sendRefreshBroadcast(shouldScrollToTop: Boolean, sendImmediately: Boolean = true) {
        // Cancelling first means an immediate send also discards a pending delayed one, so at most
        // one timer is ever live.
        cancelBroadcastDelayTimer()
        if (sendImmediately) {
            _needsRefresh.tryEmit(shouldScrollToTop)
        } else {
            // Each delayed send creates a fresh Timer, because a cancelled Timer cannot be reused;
            // its task emits from the timer's own thread after BROADCAST_DELAY.
            broadcastDelayTimer = Timer()
            broadcastDelayTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    _needsRefresh.tryEmit(shouldScrollToTop)
                }
            }, BROADCAST_DELAY)
        }
    }

    /**
     * Cancels and removes `broadcastDelayTimer` if it is set.
     */
    private fun cancelBroadcastDelayTimer() {
        if (broadcastDelayTimer != null) {
            // Cancelling the timer discards its scheduled task, so the delayed emit never runs.
            broadcastDelayTimer!!.cancel()
            broadcastDelayTimer = null
        }
    }

    /**
     * Create a receiver that listens for progress change broadcasts. If progress started,
     * show the progress bars. If progress ended, hide the progress bars.
     *
     * @return the BroadcastReceiver
     */
    private fun createBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // After onPause sets receiver to null, any broadcasts still delivered are ignored.
                if (receiver != null) {
                    when (intent.action) {
                        "LibraryLoader.LOADING_START" -> {
                            // Loader events change the bar only when no catalog update is running,
                            // so the update's determinate progress is not overwritten; post runs
                            // the change on the UI thread.
                            progressBar.post {
                                if (!isLibraryUpdateInProgress)
                                    updateProgressBar(false, true, -1)
                            }
                        }

                        "LibraryLoader.LOADING_STOP" -> {
                            progressBar.post {
                                if (!isLibraryUpdateInProgress)
                                    updateProgressBar(false, false, -1)
                                // When loading ends while the search field has focus and text, the
                                // suggest-search-in-books prompt may be shown.
                                if(searchInput.hasFocus() && searchText.isNotEmpty()) {
                                    suggestSearchInBooksManager.showIfNecessary()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the progress bar. It is hidden only when both flags are false.
     *
     * @param showProgressBar True when we want a progress bar determinate progress
     * @param showProgressBarIndeterminate True when we just want a busy state indicator
     * @param customProgress Progress value to set, ignored when -1
     */
    protected fun updateProgressBar(showProgressBar: Boolean, showProgressBarIndeterminate: Boolean, customProgress: Int) {
        // The visible state depends on the flags: (true, _) gives a determinate bar, (false, true)
        // gives a spinner, and (false, false) hides the bar while keeping its layout space.
        if (showLibraryProgress) {
            progressBar.visibility = if (showProgressBar || showProgressBarIndeterminate) View.VISIBLE else View.INVISIBLE
            progressBar.isIndeterminate = !showProgressBar
            if (customProgress > -1) {
                progressBar.progress = customProgress
            }
        }
    }

    // Only clears the search focus; the focus listener then hides the keyboard. hideKeyboard below
    // also hides it directly.
    fun dismissKeyboard() {
        searchInput.clearFocus()
    }

    protected fun isToolbarInitialized(): Boolean = toolbar != null

    protected fun isUserFilters(): Boolean = filtersAppliedList.isNotEmpty()

    protected fun hideKeyboard() {
        searchInput.clearFocus()
        KeyboardUtility.hideKeyboard(initialActivity)
    }

    companion object {
        private val TAG: String = LibraryFragmentBase::class.java.name
        /**
         * Delay in milliseconds before a debounced refresh is emitted.
         */
        private const val BROADCAST_DELAY: Long = 1500

        // menu items
        private const val MENU_ITEM_SELECT_MODE = 101
        /**
         * These ids are also used as menu orders, so the select-mode, select-all and unselect-all
         * items keep that order.
         */
        private const val MENU_ITEM_SELECT_ALL = 102
        private const val MENU_ITEM_UNSELECT_ALL = 103
        private const val MENU_ITEM_PRINT_LIBRARY = 200
    }
}
