/*
 * Base fragment for a guide reading pane that tracks the current guide key and resource id and
 * turns navigation into calls to the subclass's reload or finishParseGuideKeyForQuery. Navigation
 * can come from external requests through makePendingRequest, from queries typed into the action
 * bar search box, or from verse picker results. A request that arrives before the views are
 * interactive waits in pendingRequest and is replayed from onViewStateRestored. After navigating,
 * it refreshes the navigation box and submits a history item when the worksheet section is shown.
 * It also builds the pane menu from workspace state and, on pause, writes favoritesDictionary back
 * as the section's settings.
 */
package com.solvolio.commonlogos.guides

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.EmptyStateViewManager
import com.solvolio.commonlogos.guides.guidekey.GuideKeyManager
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.history.submitHistoryAndBackHistory
import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.reading.actionbar.IReadingActionBarEditTextListener
import com.solvolio.commonlogos.resourcedisplay.IReadingFragment
import com.solvolio.commonlogos.resourcedisplay.PaneMenu
import com.solvolio.commonlogos.versepicker.VersePickerScreen
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.view.DelayedWorkingIndicator
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.history.HistoryRepository
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.unsubscribeAll
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import javax.inject.Inject
import kotlinx.coroutines.launch

// Base reading panel that keeps track of guideKey/resourceId and handles externally
// generated navigation requests.
abstract class GuidePanelFragment(
    val guideKeyManager: GuideKeyManager
) : Hilt_GuidePanelFragment() {

  @Inject
  lateinit var screenNavigator: ScreenNavigator

  @Inject
  lateinit var historyRepository: HistoryRepository

  @Inject
  lateinit var historyManager: IHistoryManager

  @Inject
  lateinit var workspaceManager: IWorkspaceManager

  @Inject
  lateinit var favoritesRepository: FavoritesRepository

  /**
   * Current navigation state: it is restored in onCreate, replaced by processPendingRequest, and
   * read for the title, history and tracking.
   */
  var guideKey: GuideKey? = null
  var resourceId: String? = null
  /**
   * Created in onViewCreated and nulled in onDestroyView; the empty-state helpers use safe calls,
   * so they do nothing while no view exists.
   */
  private var emptyStateViewManager: EmptyStateViewManager? = null
  /**
   * Exists only after onViewCreated; it is closed in onDestroyView, so the indicator helpers must
   * be called only while the view is alive.
   */
  private lateinit var workingIndicator: DelayedWorkingIndicator

  // Members for handling external requests.
  var pendingRequest: GuidePanelArguments? = null
    /**
     * Only makePendingRequest assigns this and it is never cleared, so each later
     * onViewStateRestored processes the same request again and reuses its navigation arguments for
     * history.
     */
    private set
  /**
   * True between onViewStateRestored and onDestroyView; processPendingRequest does nothing while
   * it is false, so early requests are deferred.
   */
  var viewsInteractive = false
  /**
   * Handles the ids added in createPaneMenu; the tile actions use parent.worksheetSectionId!!,
   * which throws if the parent pane has no worksheet section.
   */
  private val paneMenuItemListener =
      PaneMenu.PaneMenuItemListener { menuItem: PaneMenu.PaneMenuItem ->
        when (menuItem.itemId) {
          MENU_CHANGE_RESOURCE -> {
            workspaceManager.changeResource(parent.worksheetSectionId!!)
          }
          MENU_SPLIT_TILE -> {
            workspaceManager.splitWorksheetSection(
                parent.worksheetSectionId!!
            )
          }
          MENU_CLOSE_TILE -> {
            workspaceManager.removeWorksheetSection(
                parent.worksheetSectionId!!
            )
          }
          MENU_ADD_FAVORITES -> {
            TrackerUtility.sendEvent(
                "Reading Action", "Add Favorite"
            )
            addToFavorites()
          }
          MENU_DISPLAY_SETTINGS -> {
            TrackerUtility.sendEvent(
                "Reading Action", "Display Settings"
            )
            screenNavigator.navigate(SettingsScreen(SettingsArgs(
                settingsToDisplay = SettingsToDisplay(true, true)
            )))
          }
        }
      }
  /**
   * Installed on the action bar in onViewStateRestored; the search box starts with the current
   * subtitle and a submitted query is trimmed before loading.
   */
  private val readingActionBarEditTextListener: IReadingActionBarEditTextListener =
      object : IReadingActionBarEditTextListener {
        override fun getPrepopulatedText(): String = subtitle

        override fun getOnQueryTextListener(): SearchView.OnQueryTextListener =
          object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
              Log.d(TAG, "New query text $query")
              loadGuideFromNavigationBox(query.trim())
              return true
            }

            // Returning false leaves text changes to the default handling, so only submission
            // navigates.
            override fun onQueryTextChange(query: String): Boolean {
              return false
            }
          }

        override fun getHintText(): String = getString(searchViewHintText)

        override fun allowEditingText(): Boolean {
          return true
        }

        override fun getImeOptions(): Int = EditorInfo.IME_ACTION_SEARCH
      }
  /**
   * Filled in onResume and emptied in onPause, so the position observer lives only while the
   * fragment is resumed.
   */
  private val subscriptions = ArrayList<Subscription>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Load up initial state from the saved instance.
    if (savedInstanceState != null) {
      Log.i(TAG, "Creating GuideFragment from savedInstanceState")
      val serializedKey = savedInstanceState.getString(KEY_GUIDE_KEY)
      // resourceId is read only when a guide key string was saved, so a saved resource id without
      // a key is ignored.
      if (serializedKey != null) {
        this.guideKey = GuideKey.create(serializedKey)
        this.resourceId = savedInstanceState.getString(KEY_RESOURCE_ID)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // These must exist before onViewStateRestored, because a pending request processed there may
    // show the empty state.
    emptyStateViewManager = createEmptyStateViewManager()
    workingIndicator = DelayedWorkingIndicator(view.findViewById<ProgressBar>(R.id.loading_progress))
    paneActionBar.attachViewToCollapsableToolbar(view)
  }

  protected abstract fun createEmptyStateViewManager(): EmptyStateViewManager

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Must be set before processPendingRequest, which returns early while views are not
    // interactive.
    viewsInteractive = true
    setPaneActionBarEditTextListener(readingActionBarEditTextListener)
    if (pendingRequest != null) {
      processPendingRequest()
    }
    updateNavigationBox()
    // History uses the pending request's own arguments when it has them; otherwise it uses the
    // defaults with source OTHER.
    val navigationArguments = pendingRequest?.panelNavigationArguments
        ?: this.createDefaultNavigationArguments()
    updateHistory(navigationArguments, true)
  }

  override fun onResume() {
    super.onResume()
    val worksheetSectionId = parent.worksheetSectionId
    // Rebuilds the pane menu when this section's position changes, but only while the fragment is
    // visible; if subscribe returns null, nothing is recorded for unsubscription.
    WorksheetSectionPositionChangeObserver()
        .subscribe(worksheetSectionId) {
          if (isVisible) {
            onCreatePaneOptionsMenu()
          }
        }?.addTo(subscriptions)
  }

  override fun onPause() {
    super.onPause()
    // Unsubscribes first so that no position callback rebuilds the menu while the settings update
    // below also rebuilds it.
    subscriptions.unsubscribeAll()
    tryToUpdateWorksheetSettings()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    workingIndicator.close()
    emptyStateViewManager = null
    viewsInteractive = false
  }

  /**
   * Wraps the raw text in an UnparsedGuideKey and leaves parsing to the subclass; the navigation
   * box is refreshed only while views are interactive.
   */
  protected open fun onStartParseGuideKeyForQuery(query: String) {
    subtitle = query
    // Continued in finishParseGuideKeyForQuery()
    this.finishParseGuideKeyForQuery(UnparsedGuideKey(query))
    updateHistory(createDefaultNavigationArguments(), true)
    if (viewsInteractive) {
      updateNavigationBox()
    }
  }

  /**
   * When views are not yet interactive, the request is only stored and runs later from
   * onViewStateRestored.
   */
  fun makePendingRequest(request: GuidePanelArguments) {
    pendingRequest = request
    processPendingRequest()
  }

  override fun onCreatePaneOptionsMenu() {
    // With a verse map action, the reference box cannot take typed input and a tap opens the verse
    // picker; without one, the tap handler is cleared and typing is allowed.
    val enableInputFocusable = !hasVerseMapAction()
    paneActionBar.setInputFocusable(enableInputFocusable)
    (parentFragment as IReadingFragment).readingActionBar.onReferenceBoxClicked =
        if (!enableInputFocusable) this::launchVersePicker else null
    updatePaneOptionsMenu()
  }

  private fun updatePaneOptionsMenu() {
    (parentFragment as IReadingFragment).onCreatePaneOptionsMenu(createPaneMenu())
  }

  protected open val paneMenuListener: PaneMenu.PaneMenuItemListener
    get() = paneMenuItemListener

  /**
   * Change resource and close tile appear only outside normal mode, split only when the workspace
   * allows it, and add to favorites only when favoritesDictionary is non-null; display settings
   * always appears.
   */
  protected open fun createPaneMenu(): PaneMenu {
    val menu = PaneMenu()
    val normalMode = workspaceManager.isNormalMode()
    if (!normalMode) {
      menu.add(999, MENU_CHANGE_RESOURCE, 0, R.string.change_resource)
          .setIcon(R.drawable.ic_library)
    }
    val canSplitWorksheetTile = workspaceManager.canSplitWorksheetTile(
        parent.worksheetSectionId
    )
    if (canSplitWorksheetTile) {
      menu.add(999, MENU_SPLIT_TILE, 0, R.string.split_tile)
          .setIcon(R.drawable.workspace_split_worksheet)
    }
    if (!normalMode) {
      menu.add(999, MENU_CLOSE_TILE, 0, R.string.close_tile)
          .setIcon(R.drawable.ic_menu_x)
    }
    if (favoritesDictionary != null) {
      menu.add(999, MENU_ADD_FAVORITES, 0, R.string.add_favorites)
          .setIcon(R.drawable.ic_menu_favorites)
    }
    menu.add(999, MENU_DISPLAY_SETTINGS, 0, R.string.display_settings)
        .setIcon(R.drawable.ic_menu_view_settings)
    menu.setPaneMenuItemListener(paneMenuListener)
    return menu
  }

  protected fun processPendingRequest() {
    if (!viewsInteractive || pendingRequest == null) {
      return
    }
    // A request without a guide key shows the empty state and leaves the current key and resource
    // id unchanged.
    if (pendingRequest!!.guideKey == null) {
      Log.d(TAG, "Showing empty state screen")
      showEmptyStateScreen()
      return
    }
    // A resource id counts as new only when it differs; for example, a request for resource "A"
    // while "A" is shown passes null to reload, meaning the resource is unchanged.
    val newResourceId = if (pendingRequest!!.resourceId != null &&
        pendingRequest!!.resourceId != resourceId
    ) pendingRequest!!.resourceId else null
    val newGuideKey = pendingRequest!!.guideKey
    if (newGuideKey == null && newResourceId == null) {
      Log.w(
          TAG, "Not navigating getGuideKey()=" + newGuideKey
          .toString() + ", getPendingRequest().getGuideKey=" + pendingRequest!!.guideKey.toString()
      )
      return
    }
    if (newGuideKey != null) {
      Log.d(TAG, "Setting guide key = " + newGuideKey.save())
      guideKey = newGuideKey
    }
    if (newResourceId != null) {
      Log.d(TAG, "Setting resourceId = $newResourceId")
      resourceId = newResourceId
    }
    val linkOptions = PaneLinkOptions.LINK_ON_NAVIGATED
    // The request's own navigation arguments are used when present; otherwise the defaults are
    // built with LINK_ON_NAVIGATED and history included.
    val navigationArguments = pendingRequest!!.panelNavigationArguments
        ?: ReadingPanelNavigationArguments(
            NavigationSource.OTHER,
            linkOptions,
            HistoryOptions.INCLUDE
        )
    reload(newResourceId, newGuideKey, linkOptions, navigationArguments)
  }

  protected fun updateHistory(
      panelNavigationArguments: ReadingPanelNavigationArguments, successfulNavigation: Boolean
  ) {
    // Throws if the parent pane has no worksheet section; history is recorded only while that
    // section is shown.
    val worksheetSectionId = parent.worksheetSectionId!!
    if (workspaceManager.isWorksheetSectionShown(worksheetSectionId)) {
      // The item records the title, section, navigation source, panel kind, resource id and the
      // saved string form of the guide key, which is null when there is no key.
      val item = GuidePanelHistoryItem(
          historyTitle, worksheetSectionId, panelNavigationArguments.navigationSource,
          readingPanelKind, resourceId, guideKey?.save()?.toString()
      )
      historyManager.submitHistoryAndBackHistory(
          historyRepository, item, panelNavigationArguments, successfulNavigation
      )
    }
  }

  protected open val historyTitle: String
    /**
     * Falls back to guideTitle when there is no guide key or the key renders to null.
     */
    protected get() {
      val guideKeyTitle = guideKey?.render()
      return guideKeyTitle ?: guideTitle
    }
  protected open val searchViewHintText: Int
    get() = R.string.passage_list_sort_by_reference

  // Refreshes the navigation box from the current state.
  protected fun updateNavigationBox() {
    // Returns early while detached or when the parent has no action bar, so it is safe to call
    // from any lifecycle state.
    val bar = parent?.readingActionBar
    if (context == null || bar == null) {
      return
    }
    setTitle(panelTitle)
    setSubtitle(panelSubtitle)
    setContextForMinimizedToolbar(panelSubtitle)
  }

  // The subtitle of the default NavigationBox, typically just a reference.
  protected open val panelSubtitle: String
    /**
     * Empty when no guide key is set.
     */
    protected get() {
      val key = guideKey
      return key?.render() ?: ""
    }

  // The title of the guide panel.
  protected abstract val panelTitle: String

  // Title of the guide used for history when the guide key has no rendering.
  protected abstract val guideTitle: String
  /**
   * Used as the favorite's name and in the confirmation toast.
   */
  protected abstract val favoritesTitle: String

  // This is a dictionary of key value pairs that defines this guide.
  protected abstract val favoritesDictionary: ParametersDictionary?

  protected abstract val mainView: View

  protected abstract val preferences: SharedPreferences

  /**
   * The main view and the empty state are swapped so that only one of them is visible.
   */
  protected fun showEmptyStateScreen() {
    mainView.visibility = View.GONE
    emptyStateViewManager?.show(true)
  }

  protected fun hideEmptyStateScreen() {
    mainView.visibility = View.VISIBLE
    emptyStateViewManager?.show(false)
  }

  protected fun createDefaultNavigationArguments(): ReadingPanelNavigationArguments {
    val linkOptions = PaneLinkOptions.LINK_ON_NAVIGATED
    return ReadingPanelNavigationArguments(NavigationSource.OTHER, linkOptions, HistoryOptions.INCLUDE)
  }

  /**
   * Runs from onPause; it also rebuilds the pane menu even when there is nothing to save.
   */
  protected fun tryToUpdateWorksheetSettings() {
    val favoritesDictionary = favoritesDictionary
    if (favoritesDictionary != null) {
      val tileSourceXml = favoritesDictionary.toString()
      workspaceManager.updateWorksheetSectionSettings(
          parent.worksheetSectionId!!, tileSourceXml
      )
    }
    updatePaneOptionsMenu()
  }

  open fun launchVersePicker() {
    // Without a view, viewLifecycleOwner would throw, so nothing is tracked or launched.
    if (view == null) {
      return
    }
    TrackerUtility.sendEvent(
        "Reading Action", "Table of Contents", "guideKey",
        "$resourceId/$guideKey"
    )
    viewLifecycleOwner.lifecycleScope.launch { startVersePicker() }
  }

  private suspend fun startVersePicker() {
    // The picker gets the resource id only when the catalog reports Bible milestones for it;
    // otherwise, and when resourceId is null, it gets an empty string.
    val bibleCode = resourceId?.let { resId ->
      // If the resource doesn't have milestones, use an empty string
      if (CommonLogosServices.getLibraryCatalog().hasBibleMilestones(resId)) resId else ""
    } ?: ""
    val args =
        VersePickerScreen(showTableOfContents = false, resourceId = bibleCode, sectionId = "")
    // Navigates only while attached to an activity; the result arrives in versePickerResult.
    if (activity != null) {
      screenNavigator.navigateForResult<Any?>(args) { versePickerResult(it) }
    }
  }

  private fun versePickerResult(result: Any?) {
    val resultString = result as String
    val logosResUri = LogosResUri.tryCreate(resultString)
    // Only a result that parses into a LogosResUri with a reference navigates; it becomes a
    // ReferenceGuideKey, and the box and history are then updated.
    if (logosResUri?.reference != null) {
      finishParseGuideKeyForQuery(
          ReferenceGuideKey(
              logosResUri.reference, LogosServices.getDataTypeManager(
              ApplicationUtility.getApplicationContext()
          )
          )
      )
      updateNavigationBox()
      updateHistory(createDefaultNavigationArguments(), true)
    } else {
      Log.e(TAG, "Could not load result from LogosResUri: $resultString")
    }
  }

  private fun addToFavorites() {
    val favoritesDictionary: ParametersDictionary? = this.favoritesDictionary
    if (favoritesDictionary != null) {
      val title = favoritesTitle
      // Runs in the view lifecycle scope, so the toast appears only after createFavorite returns
      // and is dropped if the view is destroyed first.
      viewLifecycleOwner.lifecycleScope.launch {
        favoritesRepository.createFavorite(title, favoritesDictionary.toString(), null)
        Toast.makeText(
            activity, getString(
            R.string.favorite_added_message,
            title
        ), Toast.LENGTH_SHORT
        ).show()
      }
    } else {
      Log.w(TAG, "Can't add a favorite here, key=$guideKey")
    }
  }

  // Implementations perform the steps needed to display the guide for the given
  // resource and guide key.
  protected abstract fun reload(
      resourceId: String?, guideKey: GuideKey?, defaultLinkOptions: PaneLinkOptions,
      panelNavigationArguments: ReadingPanelNavigationArguments
  )

  // Completes navigation to the given guide key.
  protected abstract fun finishParseGuideKeyForQuery(guideKey: GuideKey)

  protected fun showWorkingIndicator() {
    workingIndicator.show(true)
  }

  protected fun hideWorkingIndicator() {
    workingIndicator.hide()
  }

  /**
   * Called with an already trimmed query; the keyboard is hidden before any navigation.
   */
  internal fun loadGuideFromNavigationBox(query: String) {
    val activity = activity
    if (activity != null) {
      KeyboardUtility.hideKeyboard(activity)
    }
    // An empty query does not navigate; it only restores the box from the current state.
    if (query.isEmpty()) {
      updateNavigationBox()
      return
    }
    onStartParseGuideKeyForQuery(query)
    updateHistory(createDefaultNavigationArguments(), true)
  }

  /**
   * Defaults to true, so base panes use the verse picker rather than a typed reference.
   */
  protected open fun hasVerseMapAction() = true

  companion object {
    private const val TAG = "GuidePanelFragment"

    // Saved instance state keys.
    protected val KEY_RESOURCE_ID = "ResourceId"
    /**
     * Saved instance state keys read in onCreate; the guide key is stored as its string form.
     */
    protected val KEY_GUIDE_KEY = "GuideKey"
    /**
     * Menu item ids, matched in paneMenuItemListener; every item is added with group 999 and order
     * 0.
     */
    private const val MENU_CHANGE_RESOURCE = 50
    private const val MENU_SPLIT_TILE = 100
    private const val MENU_CLOSE_TILE = 200
    private const val MENU_ADD_FAVORITES = 300
    private const val MENU_DISPLAY_SETTINGS = 900
  }
}
