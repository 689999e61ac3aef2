/*
 * Runs a search panel made of a toolbar (query box plus kind, mode and reference-range labels), a
 * suggestions list and a WebView that loads a bundled search page. A presenter is built in
 * onAttach, and any requests that arrive before it exists wait in pendingRequests and are replayed
 * as soon as it is built. User actions on the toolbar, the list and the menu are passed to the
 * presenter or to suspend helpers. The presenter answers through the ISearchView callbacks here,
 * which update labels and switch between the suggestions list and the WebView. Selector dialogs
 * send their choices back through fragment results keyed by the companion request codes. isReady
 * keeps text edits from reaching the presenter until the view state has been restored.
 */
package com.solvolio.commonlogos.search.view

import android.content.Context
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.databinding.FragmentSearchBinding
import com.solvolio.commonlogos.databinding.SearchToolbarBinding
import com.solvolio.commonlogos.passagelists.PassageListSaver
import com.solvolio.commonlogos.passagelists.model.PassageListDao
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.commonlogos.resourcedisplay.IRequestHandler
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.SearchPanelTracker
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.presenter.SearchPresenter
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment
import com.solvolio.commonlogos.search.searchkind.SearchKindFragment
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.commonlogos.search.searchmode.FreeUseSubtitleOption
import com.solvolio.commonlogos.search.searchmode.SearchModeFragment
import com.solvolio.commonlogos.search.suggestions.ISuggestionViewData
import com.solvolio.commonlogos.search.suggestions.SuggestionViewData
import com.solvolio.commonlogos.search.suggestions.SuggestionsAdapter
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.EditorActionUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.history.HistoryRepository
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.ComponentWebChromeClient
import com.solvolio.utility.stripSystemBarInsetsForSafeArea
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.StickyHeaderItemDecoration
import com.solvolio.utility.view.messagebar.LogosMessageBar
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.history.HistoryScreen

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.CompletableFuture

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(), ISearchView, IRequestHandler,
  IBackButtonListener, DragTarget {

  /**
   * Set in onCreateView; the binding getter throws if it is read before then.
   */
  private var _binding: FragmentSearchBinding? = null

  @Inject
  lateinit var accountsRepository: AccountsRepository

  @Inject
  lateinit var historyItemLoaderManager: IHistoryItemLoaderManager

  @Inject
  lateinit var historyRepository: HistoryRepository

  /**
   * Becomes true only after onViewStateRestored and false again in onDestroyView; the text watcher
   * reports edits to the presenter only while it is true.
   */
  override var isReady: Boolean = false

  @Inject
  lateinit var librarySearchClient: LibrarySearchApiClient

  @Inject
  lateinit var logosStoreRepository: LogosStoreRepository

  @Inject
  lateinit var navigationOptionsPopupFactory: NavigationOptionsPopup.Factory

  @Inject
  lateinit var passageListDao: PassageListDao

  /**
   * Built in onViewCreated because it needs the root view and a progress-bar wrapper around this
   * fragment; reading it before then throws.
   */
  internal lateinit var passageListSaver: PassageListSaver

  @Inject
  lateinit var presenterFactory: SearchPresenter.Factory

  @Inject
  lateinit var referenceRangeFactory: IReferenceRangeFactory

  @Inject
  lateinit var screenNavigator: ScreenNavigator

  @Inject
  lateinit var searchKindSettingsFactory: ISearchKindSettingsFactory

  @Inject
  lateinit var settingsModel: DefaultSettingsModel

  @Inject
  lateinit var workspaceController: WorkspaceController

  @Inject
  lateinit var workspaceManager: IWorkspaceManager

  /**
   * Starts as null and receives the toolbar's collapse background once the view is created.
   */
  override val dragTouchTarget: MutableStateFlow<View?> = MutableStateFlow(null)
  /**
   * Follows the current fragment view, so it is null while no view exists.
   */
  override val dragShadowView: View? get() = view
  private lateinit var adapter: SuggestionsAdapter
  lateinit var presenter: SearchPresenter
  private lateinit var searchText: TextView
  @Inject
  lateinit var searchWebViewClient: SearchWebViewClient
  /**
   * Raw screen coordinates of the last ACTION_DOWN seen by touchCaptureView; they are the anchor
   * for the link long-press popup.
   */
  private var touchX: Float = 0f
  private var touchY: Float = 0f
  /**
   * Read from the arguments in onCreate and used as the key for workspace, history and tracker
   * calls.
   */
  private lateinit var worksheetSectionId: String
  val binding: FragmentSearchBinding get() = _binding!!

  /**
   * Activity-scoped, so the same tracker outlives this fragment and is told about its destruction
   * in onDestroy.
   */
  private val tracker by activityViewModels<SearchPanelTracker>()
  private val contentInsetsViewModel by activityViewModels<ContentInsetsViewModel>()

  /** Holds the list of requests made when the presenter has not yet been instantiated */
  private val pendingRequests = ArrayDeque<SearchPanelArguments>()

  /**
   * Null until onCreate; onBackPressed then resolves to false.
   */
  private var sectionBackNavigation: SectionBackNavigation? = null

  private var messageBar: LogosMessageBar? = null

  /**
   * A new presenter is built on each attach, and only after that is the queue drained. Draining
   * earlier would push requests back onto the queue, because makePendingRequest queues whenever no
   * presenter exists.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Initialize the presenter
    presenter = presenterFactory.create(this, context)

    // Handle any queued incoming request
    while (pendingRequests.isNotEmpty()) {
      // Requests are queued with addFirst and taken with removeFirst, so they replay newest first:
      // if A and then B are queued, the deque is [B, A] and B reaches the presenter first.
      makePendingRequest(pendingRequests.removeFirst())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The !! throws if the fragment was not created through newInstance, which is the only place
    // here that sets this argument.
    worksheetSectionId = requireArguments().getString(ARG_WORKSHEET_SECTION_ID)!!
    sectionBackNavigation = SectionBackNavigation(
      worksheetSectionId,
      workspaceManager,
      historyRepository,
      historyItemLoaderManager
    )
  }

  /**
   * The layout is inflated and bound by hand. The presenter gets the WebView and the view
   * lifecycle owner before the page's settings and URL are applied.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)

    // Set up the web view that hosts the search results page.
    _binding = FragmentSearchBinding.bind(inflater.inflate(R.layout.fragment_search, container, false))
    // The background is set to the themed primary color so the WebView matches the theme while the
    // page loads.
    binding.webview.setBackgroundColor(
      ContextUtility.obtainStyledColorAttribute(
        requireContext(),
        R.attr.backgroundColorPrimary
      )
    )
    presenter.onViewLoading(binding.webview, viewLifecycleOwner)
    binding.webview.settings.javaScriptEnabled = true
    // Allow audio and video to start without a user gesture
    binding.webview.settings.mediaPlaybackRequiresUserGesture = false
    binding.webview.webViewClient = searchWebViewClient
    binding.webview.webChromeClient = ComponentWebChromeClient()
    binding.webview.stripSystemBarInsetsForSafeArea()
    // The page comes from the app's packaged assets rather than the network.
    binding.webview.loadUrl("file:///android_asset/webcomponents/search/android.html")

    return binding.root
  }

  /**
   * Wires the toolbar, the suggestions list, touch capture, the long-press popup and the settings
   * listener; it runs after onCreateView, so binding and presenter are ready.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set up the items in the search panel toolbar
    searchText = binding.searchToolbar.searchText
    searchText.addTextChangedListener(searchTextWatcher)
    // Tapping the query box also brings up the workspace controls, as gaining focus does.
    searchText.setOnClickListener { workspaceController.show() }
    searchText.setOnEditorActionListener(searchTextEditorActionListener)
    searchText.setOnFocusChangeListener(searchTextFocusChangeListener)

    // emit is a suspend call, so it runs in the view's lifecycle scope.
    viewLifecycleOwner.lifecycleScope.launch {
      dragTouchTarget.emit(binding.searchToolbar.clickableCollapseBackground)
    }

    binding.searchToolbar.searchKind.setOnClickListener(DebouncedOnClickListener {
      presenter.onKindLabelSelected()
    })

    binding.searchToolbar.searchMode.setOnClickListener(DebouncedOnClickListener {
      viewLifecycleOwner.lifecycleScope.launch {
        selectSearchModeLabel()
      }
    })

    binding.searchToolbar.referenceRange.setOnClickListener(DebouncedOnClickListener {
      presenter.onReferenceRangeLabelSelected()
    })

    binding.offlineWarningDismiss.setOnClickListener(dismissOfflineWarningListener)

    // Set up the suggestions recycler
    val onSuggestionClick: (SuggestionViewData) -> Unit = {
      hideSoftKeyboard()
      binding.webview.requestFocus()
      viewLifecycleOwner.lifecycleScope.launch {
        presenter.onSuggestionSelected(it)
      }
    }
    // Pull-to-refresh on the suggestions list runs clearHistory in the view scope.
    val onSuggestionsRefresh: () -> Unit = {
      viewLifecycleOwner.lifecycleScope.launch { clearHistory() }
    }
    // Inside apply, this is the adapter, while context is still the fragment's context.
    adapter = SuggestionsAdapter(onSuggestionClick, onSuggestionsRefresh).apply {
      val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
      binding.suggestionsRecycler.addItemDecoration(itemDecoration)
      binding.suggestionsRecycler.addItemDecoration(StickyHeaderItemDecoration(this))
      binding.suggestionsRecycler.layoutManager = LinearLayoutManager(context)
      binding.suggestionsRecycler.adapter = this
      // Turning off the item animator makes submitted lists replace rows without the default
      // change animation.
      binding.suggestionsRecycler.itemAnimator = null
      // Starting to drag the list hides the keyboard, so more suggestions become visible.
      binding.suggestionsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            hideSoftKeyboard()
          }
        }
      })
    }
    // Returning true sends the touch to this listener's empty onTouchEvent, so while suggestions
    // are pending every touch on the list is swallowed.
    binding.suggestionsRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Block touches on suggestions while they are still pending.
        return presenter.isSuggestionsPending
      }
    })

    setupToolbarMenu(binding.searchToolbar)

    // Built for its effect on the views passed in; this class keeps no reference to the instance.
    CollapsibleSearchToolbar(
      container = binding.root,
      toolbar = binding.searchToolbar.containerCollapsingToolbar,
      clickableCollapseBackground = binding.searchToolbar.clickableCollapseBackground,
      backButton = binding.searchToolbar.back,
      forwardButton = binding.searchToolbar.forward,
      worksheetSectionId = worksheetSectionId,
      contentInsetsViewModel = contentInsetsViewModel
    )

    // The saver shows progress through ProgressBarVisibility wrapping this fragment, and it gets
    // the section id once it has been built.
    passageListSaver = PassageListSaver(
      view.context,
      librarySearchClient,
      binding.root,
      passageListDao,
      referenceRangeFactory,
      screenNavigator,
      searchKindSettingsFactory,
      ProgressBarVisibility(this)
    )
    passageListSaver.worksheetSectionId = worksheetSectionId

    workspaceController.attachTapGestureListeners(binding.suggestionsRecycler)

    // The coordinates are only recorded, never handled: returning false lets the touch go on to
    // the views it was meant for.
    binding.touchCaptureView.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_DOWN) {
        touchX = event.rawX
        touchY = event.rawY
      }
      false
    }

    // Opens the navigation-options popup at the last touch point for the pressed link. When
    // linkUri is null, the labelled return leaves before any popup is shown.
    with(WebViewUtility) { binding.webview.setLongPressHandler { linkUri ->
      val point = Point(touchX.toInt(), touchY.toInt())
      val popup = navigationOptionsPopupFactory.create(binding.webview.rootView as ViewGroup)
      popup.show(
        point,
        LinkPreviewRequest.Uri(linkUri ?: return@setLongPressHandler, UILocation.allSearchResult),
        worksheetSectionId,
        null
      )
    } }

    // Registered here and removed at the start of onDestroyView, so the listener lasts exactly as
    // long as the view.
    settingsModel.addOnSettingChanged(onDigitalLibrarySettingChanged)
  }

  /**
   * Exactly one of the suggestions list and the WebView is visible, chosen by the presenter's
   * suggestions state.
   */
  private fun setContentVisibility() {
    binding.suggestionsRecycler.isVisible = presenter.isInSuggestionsState
    binding.webview.isVisible = !presenter.isInSuggestionsState
  }

  /**
   * A null kind hides the whole kind group instead of showing an empty label.
   */
  override fun showKind(kind: String?) {
    binding.searchToolbar.searchKind.text = kind
    binding.searchToolbar.searchKindGroup.isVisible = (kind != null)
  }

  override fun showOfflineWarning(show: Boolean) {
    binding.offlineWarningGroup.isVisible = show
  }

  /**
   * The presenter can report progress before onViewCreated has built the adapter, hence the check.
   * Suggestions cannot be clicked while the bar is showing.
   */
  override fun showProgressBar(show: Boolean) {
    binding.searchProgressBar.isVisible = show
    if (::adapter.isInitialized) {
      adapter.isClickable = !show
    }
  }

  override fun showReferenceRange(range: String?) {
    binding.searchToolbar.referenceRange.text = range
    binding.searchToolbar.referenceRangeGroup.isVisible = (range != null)
  }

  /**
   * Offline, the label reads offline whatever the mode, uses the tertiary color, is disabled and
   * hides the sparkle. Online, SEMANTIC gives the smart label with the sparkle, and any other
   * mode, including null, gives precise.
   */
  override fun showSearchMode(show: Boolean, isOnline: Boolean, searchMode: SearchMode?) {
    binding.searchToolbar.searchModeGroup.isVisible = show

    binding.searchToolbar.searchMode.text = getString(
      when {
        !isOnline -> R.string.search_mode_offline
        searchMode == SearchMode.SEMANTIC -> R.string.search_mode_smart
        else -> R.string.search_mode_precise
      }
    )
    binding.searchToolbar.searchMode.setTextColor(
      ContextUtility.obtainStyledColorAttribute(
        context,
        if (isOnline) R.attr.buttonTextSecondary else R.attr.textColorTertiary
      )
    )
    binding.searchToolbar.searchMode.isEnabled = isOnline

    binding.searchToolbar.searchModeSparkle.isVisible =
      (searchMode == SearchMode.SEMANTIC && isOnline)
  }

  /**
   * The warning is hidden at once rather than waiting for the presenter to call
   * showOfflineWarning(false).
   */
  private val dismissOfflineWarningListener = View.OnClickListener {
    presenter.onOfflineWarningDismissed()
    binding.offlineWarningGroup.visibility = View.GONE
  }

  /**
   * Gaining focus shows the workspace controls and tells the presenter; losing it only hides the
   * keyboard.
   */
  private val searchTextFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
    if (hasFocus) {
      workspaceController.show()
      presenter.onQueryBoxSelected()
    } else {
      hideSoftKeyboard()
    }
  }

  /**
   * Returns false for an empty query or a key ACTION_UP, leaving the event to default handling;
   * otherwise it returns whatever handleEnterKey reports. The query is read once, before launch,
   * so later edits do not change what is submitted.
   */
  private val searchTextEditorActionListener = TextView.OnEditorActionListener { _, actionId, event ->
    // Only handle the editor action or hardware Enter ACTION_DOWN; hardware Enter also fires
    // ACTION_UP through another call to this callback.
    val query = this@SearchFragment.query
    if (query.isNotEmpty() && event?.action != KeyEvent.ACTION_UP) {
      EditorActionUtility.handleEnterKey(actionId, event) {
        hideSoftKeyboard()
        binding.webview.requestFocus()
        viewLifecycleOwner.lifecycleScope.launch {
          submitQuery(query)
        }
      }
    } else
      false
  }

  /**
   * afterTextChanged ignores s and reads the trimmed query property, so the presenter sees the
   * same value a submit would.
   */
  private val searchTextWatcher = object: TextWatcher {
    override fun afterTextChanged(s: Editable) {
      if (isReady) {
        presenter.onQueryChangedByUser(query)
      }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
  }

  /**
   * isReady is set only after super has restored the views, so restoring the saved text does not
   * reach the presenter as a user edit.
   */
  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    isReady = true
    viewLifecycleOwner.lifecycleScope.launch {
      presenter.onViewReady()
    }
  }

  override fun onStart() {
    super.onStart()
    TrackerUtility.sendView("/search")
  }

  /**
   * The setting listener is removed before super, and the query box's listeners are cleared so
   * they no longer refer to this fragment once its view is gone.
   */
  override fun onDestroyView() {
    settingsModel.removeOnSettingChanged(onDigitalLibrarySettingChanged)

    super.onDestroyView()

    isReady = false
    searchText.setOnClickListener(null)
    searchText.setOnEditorActionListener(null)
    searchText.onFocusChangeListener = null
    searchText.removeTextChangedListener(searchTextWatcher)
    messageBar?.hide()
    messageBar = null
  }

  /**
   * The presenter is cancelled here, not in onDestroyView, because it lives as long as the
   * attachment (it is built in onAttach). The tracker is told only if the presenter has a section
   * id.
   */
  override fun onDestroy() {
    presenter.cancel()
    presenter.worksheetSectionId?.let { tracker.onDestroy(it) }

    super.onDestroy()
  }

  /**
   * Resolves true only when back navigation within the section produced a history entry. It
   * resolves false when there is no navigation object, no result or no entry.
   */
  override fun onBackPressed(): CompletableFuture<Boolean> {
    return sectionBackNavigation?.goBackInSectionAsync()?.thenApply { result ->
      result?.historyEntry != null
    } ?: CompletableFuture.completedFuture(false)
  }

  /**
   * A long press always opens this section's history and reports the press as handled.
   */
  override fun onBackLongPressed(): Boolean {
    screenNavigator.navigate(HistoryScreen(worksheetSectionId))
    return true
  }

  override fun openSubscriptionPage(feature: SubscriptionFeature) {
    viewLifecycleOwner.lifecycleScope.launch {
      showSubscriptionPage(feature)
    }
  }

  /**
   * compoundDrawables is ordered left, top, right, bottom, so only the start icon changes and the
   * other three are kept.
   */
  override fun showToolbarIcon(showAiSparkles: Boolean) {
    val searchText = binding.searchToolbar.searchText
    val compoundDrawables = searchText.compoundDrawables
    val icon = when {
      showAiSparkles -> R.drawable.ai_sparkles
      else -> R.drawable.ic_search
    }
    searchText.setCompoundDrawablesWithIntrinsicBounds(
      ResourcesCompat.getDrawable(resources, icon, null),
      compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]
    )
  }

  /**
   * The watcher is detached while setting text so a programmatic update is not echoed to the
   * presenter as a user edit. The compare uses raw text, so a field holding "foo " with query
   * "foo" is reset to "foo".
   */
  override fun showQuery(query: String) {
    // This text field should always just be a copy of the text within the search request.
    // If the values do not match, we update the field.
    if (searchText.text.toString() != query) {
      searchText.removeTextChangedListener(searchTextWatcher)
      searchText.setText(query)
      searchText.addTextChangedListener(searchTextWatcher)
    }
  }

  /**
   * Clearing focus stops the query box from bringing back the workspace controls before the
   * visibility switch.
   */
  override fun showCookbook() {
    hideSoftKeyboard()
    binding.searchToolbar.searchText.clearFocus()
    setContentVisibility()
  }

  /**
   * Visibility switches in submitList's commit callback, after the diff has been applied to the
   * list.
   */
  override fun showSuggestions(suggestions: List<ISuggestionViewData>) {
    adapter.submitList(suggestions) {
      setContentVisibility()
    }
  }

  override fun showResults(worksheetSectionId: String) {
    hideSoftKeyboard()
    setContentVisibility()
    tracker.onShowResults(worksheetSectionId)
  }

  /**
   * The dialog is shown on the activity's fragment manager, and a listener for the request code
   * given to newInstance is registered right after. A null result is ignored.
   */
  override fun showKindSelector(
    selectionData: SearchKindSelectionData,
    limitBiblesToSmartSearchable: Boolean
  ) {
    val searchKindFragment = SearchKindFragment.newInstance(
      selectionData,
      limitBiblesToSmartSearchable,
      SEARCH_KIND_FRAGMENT_REQUEST_CODE
    )
    searchKindFragment.show(requireActivity().supportFragmentManager,
      SEARCH_KIND_DIALOG_TAG
    )
    searchKindFragment.setFragmentResultListener(SEARCH_KIND_FRAGMENT_REQUEST_CODE) { _, bundle ->
      SearchKindFragment.getResult(bundle)?.let { result ->
        viewLifecycleOwner.lifecycleScope.launch {
          selectKindResult(result)
        }
      }
    }
  }

  override fun showSearchModeSelector(selectedSearchMode: SearchMode, freeUseSubtitleOption: FreeUseSubtitleOption?) {
    val searchModeFragment = SearchModeFragment.newInstance(selectedSearchMode, freeUseSubtitleOption, SEARCH_MODE_FRAGMENT_REQUEST_CODE)
    searchModeFragment.show(requireActivity().supportFragmentManager, SEARCH_MODE_DIALOG_TAG)
    searchModeFragment.setFragmentResultListener(SEARCH_MODE_FRAGMENT_REQUEST_CODE) { _, bundle ->
      SearchModeFragment.getResult(bundle)?.let { result ->
        viewLifecycleOwner.lifecycleScope.launch {
          selectSearchMode(result)
        }
      }
    }
  }

  /**
   * Unlike the kind and mode selectors, the raw result bundle is passed to selectReferenceRange
   * without being parsed here.
   */
  override fun showReferenceRangeSelector(range: ReferenceRange) {
    val referenceRangeFragment = ReferenceRangeFragment.newInstance(
      range,
      REFERENCE_RANGE_FRAGMENT_REQUEST_CODE
    )
    referenceRangeFragment.show(requireActivity().supportFragmentManager,
      REFERENCE_RANGE_DIALOG_TAG
    )
    referenceRangeFragment.setFragmentResultListener(
      REFERENCE_RANGE_FRAGMENT_REQUEST_CODE
    ) { _, bundle ->
      viewLifecycleOwner.lifecycleScope.launch {
        selectReferenceRange(bundle)
      }
    }
  }

  /**
   * An input of "  john 3 " returns "john 3".
   */
  override val query: String get() {
    // Keyboard autocomplete may leave padding spaces, so trim the query before returning it
    // to avoid an unwanted search with whitespace.
    return searchText.text.toString().trim()
  }

  /**
   * Only SearchPanelArguments are forwarded; any other panel argument type is dropped without
   * effect.
   */
  fun makePendingRequest(readingFeatureArguments: ReadingFeatureArguments) {
    val panelArguments = readingFeatureArguments.panelArguments
    if (panelArguments is SearchPanelArguments) {
      makePendingRequest(panelArguments)
    }
  }

  /**
   * With a presenter, the request goes straight to it with the section id from the arguments, and
   * it is dropped if that id is missing. Without one, it waits at the front of the queue for
   * onAttach.
   */
  fun makePendingRequest(request: SearchPanelArguments) {
    // Queue the request until the presenter has been created
    if (::presenter.isInitialized) {
      Log.d("SearchFragment", "SearchFragment.makePendingRequest()")
      requireArguments().getString(ARG_WORKSHEET_SECTION_ID)?.let { sectionId ->
        presenter.onRequestReceived(request, sectionId)
      }
    } else {
      pendingRequests.addFirst(request)
    }
  }

  /**
   * Of the digital-library settings, only SCALING_FACTOR_2 leads to a content zoom request.
   */
  private val onDigitalLibrarySettingChanged =
    ResourceDisplaySettings.OnDigitalLibrarySettingChanged { setting ->
      if (setting == ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2) {
        presenter.requestContentZoom()
      }
    }

  /**
   * Does nothing while the fragment is detached from its activity.
   */
  private fun hideSoftKeyboard() {
    activity?.let { KeyboardUtility.hideKeyboard(it) }
  }

  /**
   * Unauthenticated users are sent to the locked-feature screen and nothing is saved. Otherwise
   * the saver runs with the presenter's current query and kind settings.
   */
  private fun saveResultsAsPassageList() {
    if (!accountsRepository.isAuthenticated) {
      screenNavigator.navigate(LockedFeatureScreen(LockedFeature.PASSAGE_LISTS, "Search"))
      return
    }

    TrackerUtility.sendEvent("Passage Lists", "Create", "Source", "Search")
    this@SearchFragment.hideSoftKeyboard()
    viewLifecycleOwner.lifecycleScope.launch {
      passageListSaver.searchAndPromptUser(
        querySettings = presenter.querySettings,
        bibleSearchKindSettings = presenter.searchKindSettings,
      )
    }
  }

  /**
   * The popup is built once per view. Each icon is tinted with a MULTIPLY filter in the themed
   * color, and the visibility of close, change-resource and split is decided here, once, rather
   * than each time the menu opens.
   */
  private fun setupToolbarMenu(toolbarBinding: SearchToolbarBinding) {
    val popup = PopupMenu(toolbarBinding.root.context, toolbarBinding.buttonOverflow)
    popup.inflate(R.menu.search_toolbar_menu)
    popup.setForceShowIcon(true)
    val menu = popup.menu

    val filter = PorterDuffColorFilter(
      ContextUtility.obtainStyledColorAttribute(requireContext(), R.attr.menuItemIconTintColor),
      PorterDuff.Mode.MULTIPLY
    )
    val saveToPassageList = menu.findItem(R.id.save_to_passage_list)
    saveToPassageList.icon?.colorFilter = filter

    val searchHelps = menu.findItem(R.id.search_helps)
    searchHelps.icon?.colorFilter = filter

    val viewSettings = menu.findItem(R.id.view_settings)
    viewSettings.icon?.colorFilter = filter

    val splitPanel = menu.findItem(R.id.split_tile)
    splitPanel.icon?.colorFilter = filter

    val closePanel = menu.findItem(R.id.close_tile)
    // Close and change-resource show only outside the workspace's normal mode.
    closePanel.isVisible = !workspaceManager.isNormalMode()
    closePanel.icon?.colorFilter = filter

    val changeResource = menu.findItem(R.id.change_resource)
    changeResource.isVisible = !workspaceManager.isNormalMode()
    changeResource.icon?.colorFilter = filter

    splitPanel.isVisible = workspaceManager.canSplitWorksheetTile(worksheetSectionId)

    // Each tap on the overflow button passes the save item and the popup to
    // updateSaveAsPassageListItem in the view scope.
    toolbarBinding.buttonOverflow.setOnClickListener {
      viewLifecycleOwner.lifecycleScope.launch {
        updateSaveAsPassageListItem(saveToPassageList, popup)
      }
    }

    // Every item, including an unknown id, is reported as handled.
    popup.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.save_to_passage_list -> {
          saveResultsAsPassageList()
        }

        R.id.view_settings -> {
          TrackerUtility.sendEvent("Reading Action", "Display Settings")
          screenNavigator.navigate(SettingsScreen(SettingsArgs(SettingsToDisplay(true, true))))
        }

        R.id.search_helps -> {
          viewLifecycleOwner.lifecycleScope.launch {
            selectCookbook()
          }
        }

        R.id.split_tile -> {
          workspaceManager.splitWorksheetSection(worksheetSectionId)
        }

        R.id.close_tile -> {
          workspaceManager.removeWorksheetSection(worksheetSectionId)
        }

        R.id.change_resource -> {
          workspaceManager.changeResource(worksheetSectionId)
        }
      }
      true
    }
  }

  /**
   * The request codes are fragment-result keys shared with the selector dialogs; the tags name
   * those dialogs in the fragment manager.
   */
  companion object {
    private const val ARG_WORKSHEET_SECTION_ID: String = "WorksheetSectionId"
    private const val SEARCH_KIND_FRAGMENT_REQUEST_CODE: String = "SearchKindFragmentRequest"
    private const val SEARCH_KIND_DIALOG_TAG: String = "SearchKindDialog"
    private const val SEARCH_MODE_DIALOG_TAG: String = "SearchModeDialog"
    private const val SEARCH_MODE_FRAGMENT_REQUEST_CODE: String = "SearchModeFragmentRequest"
    private const val REFERENCE_RANGE_FRAGMENT_REQUEST_CODE: String =
        "ReferenceRangeFragmentRequestCode"
    private const val REFERENCE_RANGE_DIALOG_TAG: String = "ReferenceRangeDialog"

    /**
     * Read from application resources on first access; getDimension returns the value in pixels
     * for the current display.
     */
    private val SCROLL_DOWN_THRESHOLD by lazy {
        ApplicationUtility.getApplicationContext().resources.getDimension(
            R.dimen.search_workspace_control_scroll_down_threshold
        )
    }
    private val SCROLL_UP_THRESHOLD by lazy {
        ApplicationUtility.getApplicationContext().resources.getDimension(
            R.dimen.search_workspace_control_scroll_up_threshold
        )
    }

    /**
     * The only factory that sets the section id argument, which onCreate and makePendingRequest
     * rely on.
     */
    fun newInstance(worksheetSectionId: String): SearchFragment {
      return SearchFragment().apply {
        arguments = bundleOf(ARG_WORKSHEET_SECTION_ID to worksheetSectionId)
      }
    }
  }
}
