/*
 * Turns navigation intents from the rest of the app into requests that the hosting UI consumes.
 * Tab switches, screen pushes, back steps, dialog dismissal and Ask AI arguments each go through
 * their own buffered channel or shared flow, and the methods here only enqueue; they never
 * navigate directly. navigateForResult is the central path: it may answer a TabScreen with a bare
 * tab switch, may switch to a preferred tab first, and otherwise wraps the typed callback and
 * queues a NavigationRequest. navigateToFeature first checks the feature's availability, then maps
 * each AppFeature to one of these requests, a workspace section, an app command or an external
 * link, on the main thread. Every failed enqueue is reported as a warning rather than thrown.
 */
package com.solvolio.utility.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker
import com.solvolio.commonlogos.developer.DevelopmentToolsScreen
import com.solvolio.commonlogos.documents.DocumentCreator
import com.solvolio.commonlogos.documents.DocumentListFragment
import com.solvolio.commonlogos.documents.DocumentListScreen
import com.solvolio.commonlogos.favorites.FavoritesScreen
import com.solvolio.commonlogos.library.readlater.ReadLaterScreen
import com.solvolio.commonlogos.library.resources.navigation.LibraryScreen
import com.solvolio.commonlogos.library.resources.view.AudioLibraryScreen
import com.solvolio.commonlogos.library.resources.view.CoursesScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestination
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestinationScreen
import com.solvolio.commonlogos.proclaim.PresentationsScreen
import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.visualcopy.view.VisualCopyScreen
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerScreen
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.main.Tab
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.bible.PreferredBibleScreen
import com.solvolio.printlibrary.PrintLibraryScreen
import com.solvolio.referencescanner.view.ReferenceScannerScreen
import com.solvolio.store.StoreScreen
import com.solvolio.utility.android.display.Display
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.history.HistoryScreen
import java.util.UUID
import java.util.function.Consumer
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Default implementation of [ScreenNavigator] that bridges to the existing tab navigation channel.
 *
 * Navigation, tab, back and dialog-dismiss requests are emitted through buffered channels
 * that the hosting UI collects.
 *
 * Typed back navigation results:
 *  - [navigateForResult] emits a [NavigationRequest] carrying the callback together with a
 *    randomly generated request token (no token when there is no callback).
 *  - [goBackWithResult] emits a [BackNavigationRequest] carrying the result; [goBack] emits
 *    an empty one.
 *
 * @param accountsRepository Accounts repository for checking authentication status.
 * @param aiAssistantAppCommandFactory Factory for creating Ask AI app commands.
 * @param appFeatureAvailabilityChecker Checker for feature availability.
 * @param documentCreator Service for creating new documents.
 * @param helpCenterAppCommandFactory Factory for creating Help Center app commands.
 * @param searchAppCommandFactory Factory for creating Search app commands.
 * @param sermonManagerAppCommand Provider for Sermon Manager app command.
 * @param workspaceManager Provider for the workspace manager used for section navigation and routing.
 * @param syncManager Manager for data synchronization.
 * @param readingPlanManagerAppCommand Provider for Reading Plan Manager app command.
 * @param settingsModel Settings model for checking app mode.
 * @param display Display information for checking screen size.
 * @param crashReportManager Reports warnings when a request cannot be sent.
 */
class DefaultScreenNavigator internal constructor(
    private val accountsRepository: AccountsRepository,
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
    private val appFeatureAvailabilityChecker: AppFeatureAvailabilityChecker,
    private val documentCreator: DocumentCreator,
    private val helpCenterAppCommandFactory: HelpCenterAppCommand.Factory,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val sermonManagerAppCommand: Provider<SermonManagerAppCommand>,
    private val workspaceManager: Provider<IWorkspaceManager>,
    private val syncManager: SyncManagerBase,
    private val readingPlanManagerAppCommand: Provider<ReadingPlanManagerAppCommand>,
    private val settingsModel: SettingsModel,
    private val display: Display,
    private val crashReportManager: CrashReportManager
) : ScreenNavigator {

    /**
     * Tab requests are buffered so selectTab can be called without suspending. trySend fails only
     * when the buffer is full or the channel is closed, and selectTab reports that case.
     */
    private val _pendingTabRequest = Channel<Tab>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each tab to exactly one collector. With several collectors, the tabs are
     * split between them rather than broadcast.
     */
    override val pendingTabRequest: Flow<Tab> = _pendingTabRequest.receiveAsFlow()

    /**
     * Holds NavigationRequest objects, callbacks included, so a request queued before the host
     * starts collecting is still delivered once collection begins.
     */
    private val _pendingNavigationRequest = Channel<NavigationRequest>(Channel.BUFFERED)

    override val pendingNavigationRequest: Flow<NavigationRequest> = _pendingNavigationRequest.receiveAsFlow()

    /**
     * Back requests have their own channel, so their order relative to navigation or tab requests
     * depends on the collectors, not on the order of calls here.
     */
    private val _pendingBackRequest = Channel<BackNavigationRequest>(Channel.BUFFERED)

    override val pendingBackRequest: Flow<BackNavigationRequest> = _pendingBackRequest.receiveAsFlow()

    /**
     * Unit is enough because a dismiss request carries no data. Two quick calls queue two separate
     * signals.
     */
    private val _pendingDismissAllDialogsRequest = Channel<Unit>(Channel.BUFFERED)

    override val pendingDismissAllDialogsRequest: Flow<Unit> = _pendingDismissAllDialogsRequest.receiveAsFlow()

    /**
     * Unlike the channels, this flow keeps no replay, so arguments emitted while nobody collects
     * are lost. With a slow collector, a second tryEmit fails once the single extra buffer slot is
     * taken.
     */
    private val _pendingAskRequest = MutableSharedFlow<AiAssistantPanelArguments>(extraBufferCapacity = 1)

    override val pendingAskRequest: SharedFlow<AiAssistantPanelArguments> = _pendingAskRequest.asSharedFlow()

    /**
     * SupervisorJob keeps one failed feature launch from cancelling the scope for later ones.
     * Main.immediate runs the launched block at once, up to its first suspension, when the caller
     * is already on the main thread.
     */
    private val featureNavigationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Starts an ACTION_VIEW intent for the given link through whichever context UIContextHolder
     * currently holds.
     */
    private fun openExternalUrl(url: String) {
        val context = UIContextHolder.getContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, Android throws from startActivity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    override fun selectTab(tab: Tab) {
        // trySend never suspends, so a full buffer drops the tab and only a warning is recorded.
        val result = _pendingTabRequest.trySend(tab)
        if (!result.isSuccess) {
            crashReportManager.reportWarning("Failed to send tab navigation request for tab: $tab")
        }
    }

    /**
     * Passing no callback means the queued request carries neither a callback nor a request token.
     */
    override fun navigate(screen: Screen) {
        navigateForResult<Any?>(screen, null)
    }

    override fun <T> navigateForResult(screen: Screen, onResult: ((T) -> Unit)?) {
        // A tab screen without arguments is satisfied by switching tabs alone. When its tab is
        // enabled for the current app mode and display size, no NavigationRequest is queued and
        // onResult is never called. If the tab is disabled, the screen falls through and is pushed
        // like any other.
        if (screen is TabScreen && screen.args == null) {
            if (screen.tab.isEnabled(settingsModel.appMode, display.getSize())) {
                selectTab(screen.tab)
                return
            }
        }

        // The first enabled preferred tab is selected before the screen request is queued. For
        // example, preferredTabs of [A, B] with A disabled at the current size selects B. If none
        // is enabled, the current tab stays and the screen is still pushed.
        screen.preferredTabs?.let { preferredTabs ->
            val selectedTab = preferredTabs.find { tab ->
                tab.isEnabled(settingsModel.appMode, display.getSize())
            }
            if (selectedTab != null) {
                selectTab(selectedTab)
            }
        }

        // The callback is widened to take Any? so NavigationRequest can hold it without a type
        // parameter. The cast to T is unchecked, so a result of the wrong type fails only where
        // the caller's callback actually uses it.
        val typedCallback = onResult?.let { callback -> { value: Any? -> @Suppress("UNCHECKED_CAST") callback(value as T) } }
        // A random token is created only when there is a callback for a returned result to be
        // matched against; plain navigate calls leave it null.
        val requestId = if (typedCallback != null) UUID.randomUUID().toString() else null
        val request = NavigationRequest(screen, typedCallback, requestId)
        // As with tabs, a full buffer drops the request after a warning, and its callback will
        // never be called.
        val result = _pendingNavigationRequest.trySend(request)
        if (!result.isSuccess) {
            crashReportManager.reportWarning("Failed to send navigation request for screen: ${screen::class.java.simpleName}")
        }
    }

    /**
     * goBack sends a request with no result, while goBackWithResult wraps the given value; both
     * share doGoBack.
     */
    override fun goBack(): Boolean = doGoBack(BackNavigationRequest())

    override fun <T> goBackWithResult(result: T): Boolean = doGoBack(BackNavigationRequest(result))

    /**
     * Returns true when the request was enqueued, not when the host actually went back. False
     * means the buffer was full or the channel closed.
     */
    private fun doGoBack(request: BackNavigationRequest): Boolean {
        val sendResult = _pendingBackRequest.trySend(request)
        if (!sendResult.isSuccess) {
            crashReportManager.reportWarning("Failed to send back navigation request for screen")
        }
        return sendResult.isSuccess
    }

    override fun navigateToAsk(arguments: AiAssistantPanelArguments?) {
        // Arguments are emitted before the tab switch so an already subscribed Ask collector has
        // them when the tab opens. With null arguments, only the tab is selected. The tryEmit
        // result is ignored, so dropped arguments go unreported.
        arguments?.let { _pendingAskRequest.tryEmit(it) }
        selectTab(Tab.ASK)
    }

    override fun dismissAllDialogs() {
        // A failure here is reported but not returned to the caller, unlike doGoBack.
        val result = _pendingDismissAllDialogsRequest.trySend(Unit)
        if (!result.isSuccess) {
            crashReportManager.reportWarning("Failed to send dismiss all dialogs request")
        }
    }

    /**
     * onResult receives false when the feature is unavailable, or when a sign-in-only feature is
     * requested while signed out. In every other case it receives true, which means the request
     * was issued, not that a screen actually opened.
     */
    override fun navigateToFeature(feature: AppFeature, onResult: Consumer<Boolean>?) {
        // The availability check suspends, so navigation runs in the navigation scope on the main thread.
        featureNavigationScope.launch {
            // Check if feature is available before navigating
            if (!appFeatureAvailabilityChecker.isFeatureAvailable(feature)) {
                // An unavailable feature is refused before any request is made. As with every
                // other outcome, onResult runs on the main thread.
                onResult?.accept(false)
                crashReportManager.reportWarning("Failed to send navigation request for feature: $feature")
                return@launch
            }

            // Because this when is used as a value and has no else branch, the compiler requires a
            // branch for every AppFeature constant. Adding a constant therefore means adding its
            // routing here.
            val canNavigate = when (feature) {
                AppFeature.ABOUT -> {
                    // About and Help open entries of the More menu rather than screens of their
                    // own.
                    navigate(MoreMenuDestinationScreen(MoreMenuDestination.ABOUT))
                    true
                }

                AppFeature.HELP -> {
                    navigate(MoreMenuDestinationScreen(MoreMenuDestination.HELP))
                    true
                }

                // The Ask AI command is built with default arguments and executed directly,
                // instead of going through navigateToAsk.
                AppFeature.AI_ASSISTANT -> {
                    val arguments = AiAssistantPanelArguments()
                    val command = aiAssistantAppCommandFactory.create(arguments)
                    command.execute()
                    true
                }

                // When offline, a toast replaces the external page, but the branch still reports
                // true.
                AppFeature.ATLAS -> {
                    if (ConnectivityUtility.isConnectedAndInternet()) {
                        openExternalUrl("https://app.example/tools/atlas?layout=one")
                    } else {
                        showToast(R.string.network_failed_message)
                    }
                    true
                }

                // Audio results come back through the same handler as the Library, which routes
                // the chosen item into the workspace.
                AppFeature.AUDIO -> {
                    openResourceScreenForResult(AudioLibraryScreen())
                    true
                }

                AppFeature.BIBLE_STUDIES -> {
                    navigate(DocumentListScreen(DocumentListFragment.KindMode.BIBLE_STUDY))
                    true
                }

                // addSection opens a section for the newly created document. If create returns
                // null nothing opens, yet the branch still reports true.
                AppFeature.BIBLE_STUDY_BUILDER -> {
                    documentCreator.create("BibleStudy")?.let {
                        val params = ReadingPaneUtility.generateDocumentParameters(it.documentInfo)
                        workspaceManager.get().addSection(params.toString())
                    }
                    true
                }

                AppFeature.CANVAS -> {
                    if (ConnectivityUtility.isConnectedAndInternet()) {
                        openExternalUrl("https://app.example/documents/canvas?layout=one")
                    } else {
                        showToast(R.string.network_failed_message)
                    }
                    true
                }

                // Signed-out users get a LockedFeatureScreen instead, and the branch reports
                // false. The same guard applies to Favorites, Notes, Passage Lists, Prayers,
                // Reading Plans and Text Comparison.
                AppFeature.CLIPPINGS -> {
                    if (accountsRepository.isAuthenticated) {
                        navigate(DocumentListScreen(DocumentListFragment.KindMode.CLIPPINGS))
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.CLIPPINGS, "Drawer"))
                        false
                    }
                }

                AppFeature.COURSES -> {
                    openResourceScreenForResult(CoursesScreen())
                    true
                }

                AppFeature.DEVELOPER -> {
                    navigate(DevelopmentToolsScreen())
                    true
                }

                AppFeature.DOCUMENTS -> {
                    navigate(DocumentListScreen(DocumentListFragment.KindMode.DEFAULT))
                    true
                }

                // The workspace receives the command's saved parameters as a string. The guides,
                // Search, Help Center and Sermon Manager branches use the same form.
                AppFeature.EXEGETICAL_GUIDE -> {
                    workspaceManager.get().navigateOrAddSection(ExegeticalGuideAppCommand().save().toString())
                    true
                }

                // Factbook and Guidebook share one command, so both produce the same section
                // request.
                AppFeature.FACTBOOK, AppFeature.GUIDEBOOK -> {
                    workspaceManager.get().navigateOrAddSection(FactbookAppCommand().save().toString())
                    true
                }

                AppFeature.FAVORITES -> {
                    if (accountsRepository.isAuthenticated) {
                        navigate(FavoritesScreen())
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.FAVORITES, "Drawer"))
                        false
                    }
                }

                AppFeature.HELP_CENTER -> {
                    workspaceManager.get()
                        .navigateOrAddSection(helpCenterAppCommandFactory.create(HelpCenterPanelArguments()).save().toString())
                    true
                }

                AppFeature.HISTORY -> {
                    navigate(HistoryScreen())
                    true
                }

                // Home selects the dashboard tab directly, skipping the tab-enabled check that
                // navigateForResult applies.
                AppFeature.HOME -> {
                    selectTab(Tab.DASHBOARD)
                    true
                }

                AppFeature.ISBN_SCANNER -> {
                    navigate(PrintLibraryScreen())
                    true
                }

                AppFeature.LIBRARY -> {
                    openLibrary()
                    true
                }

                AppFeature.NOTES -> {
                    if (accountsRepository.isAuthenticated) {
                        NotesAppCommand("MAIN_CATEGORIES", null).execute()
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, "Drawer"))
                        false
                    }
                }

                AppFeature.PASSAGE_GUIDE -> {
                    workspaceManager.get().navigateOrAddSection(PassageGuideAppCommand().save().toString())
                    true
                }

                AppFeature.PASSAGE_LIST -> {
                    if (accountsRepository.isAuthenticated) {
                        navigate(DocumentListScreen(DocumentListFragment.KindMode.PASSAGE_LIST))
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.PASSAGE_LISTS, "Drawer"))
                        false
                    }
                }

                AppFeature.PRAYERS -> {
                    if (accountsRepository.isAuthenticated) {
                        PrayersAppCommand().execute()
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.PRAYERS, "Drawer"))
                        false
                    }
                }

                // Both preaching variants open the sermon list with extra positional constructor
                // arguments, in DocumentListScreen's parameter order.
                AppFeature.PREACHING_MODE, AppFeature.PREACHING_MODE_OPTIONAL -> {
                    navigate(
                        DocumentListScreen(
                            DocumentListFragment.KindMode.SERMON,
                            false,
                            false,
                            null,
                            true
                        )
                    )
                    true
                }

                // Unlike the locked features, a signed-out user still gets a Bible picker, so this
                // branch always reports true.
                AppFeature.PREFERRED_BIBLE -> {
                    if (accountsRepository.isAuthenticated) {
                        navigate(PreferredBibleScreen())
                    } else {
                        navigate(BiblePickerScreen())
                    }
                    true
                }


                AppFeature.PRESENTATIONS -> {
                    navigate(PresentationsScreen())
                    true
                }

                // READ and WORKSPACE both land on the read tab without the tab-enabled check.
                AppFeature.READ -> {
                    selectTab(Tab.READ)
                    true
                }

                AppFeature.READ_LATER -> {
                    navigate(ReadLaterScreen())
                    true
                }

                // Both reading-plan constants share one branch. The command is taken from its
                // Provider only when the user is signed in.
                AppFeature.READING_PLAN,
                AppFeature.READING_PLANS -> {
                    if (accountsRepository.isAuthenticated) {
                        workspaceManager.get()
                            .navigateOrAddSection(readingPlanManagerAppCommand.get().save().toString())
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.READING_PLANS, "Drawer"))
                        false
                    }
                }

                AppFeature.REFERENCE_SCANNER -> {
                    navigate(ReferenceScannerScreen())
                    true
                }

                AppFeature.SEARCH -> {
                    val command = searchAppCommandFactory.createWithDefaultSettings()
                    workspaceManager.get().navigateOrAddSection(command.save().toString())
                    true
                }

                AppFeature.SETTINGS -> {
                    navigate(
                        SettingsScreen(
                            SettingsArgs(true)
                        )
                    )
                    true
                }

                AppFeature.SERMON_MANAGER -> {
                    workspaceManager.get().navigateOrAddSection(sermonManagerAppCommand.get().save().toString())
                    true
                }

                AppFeature.SERMONS -> {
                    navigate(DocumentListScreen(DocumentListFragment.KindMode.SERMON))
                    true
                }

                AppFeature.STORE -> {
                    navigate(StoreScreen())
                    true
                }

                // When offline, sync is skipped with a toast, but the branch still reports true.
                AppFeature.SYNC_DATA -> {
                    trySyncData()
                    true
                }

                AppFeature.TEXT_COMPARISON -> {
                    if (accountsRepository.isAuthenticated) {
                        workspaceManager.get().navigateOrAddSection(TextComparisonAppCommand().save().toString())
                        true
                    } else {
                        navigate(LockedFeatureScreen(LockedFeature.TEXT_COMPARISON, "Drawer"))
                        false
                    }
                }

                AppFeature.TOPIC_GUIDE -> {
                    workspaceManager.get().navigateOrAddSection(TopicGuideAppCommand().save().toString())
                    true
                }

                AppFeature.VISUAL_COPY -> {
                    navigate(VisualCopyScreen())
                    true
                }

                AppFeature.WORD_STUDY_GUIDE -> {
                    workspaceManager.get().navigateOrAddSection(BibleWordStudyAppCommand().save().toString())
                    true
                }

                AppFeature.WORKSPACE -> {
                    selectTab(Tab.READ)
                    true
                }
            }

            // Reached only for available features. It runs once the request has been queued or the
            // command executed, before any screen is shown.
            onResult?.accept(canNavigate)
        }
    }

    /**
     * Opens the Library screen.
     *
     * @param filterText Optional filter text for resource search.
     */
    private fun openLibrary(filterText: String? = null) {
        // The filter is passed to LibraryScreen unchanged; navigateToFeature always passes none.
        val libraryScreen = LibraryScreen(filterText)
        openResourceScreenForResult(libraryScreen)
    }

    /**
     * The chosen item comes back as a string. It is parsed into a ParametersDictionary, converted
     * to a resource URI and routed into the workspace. If the screen never returns a result,
     * nothing is routed.
     */
    private fun openResourceScreenForResult(libraryScreen: Screen) {
        navigateForResult<String>(libraryScreen) { result ->
            val libraryLocation = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(ParametersDictionary(result))
            workspaceManager.get()
                .route(ReadingFeatureArguments(libraryLocation))
        }
    }

    /**
     * Sync starts only when a connection with internet access is reported. Otherwise the user sees
     * a toast and no sync is started.
     */
    private fun trySyncData() {
        if (ConnectivityUtility.isConnectedAndInternet()) {
            syncManager.syncNow()
        } else showToast(R.string.network_unavailable_sync_message)
    }

    /**
     * The application context lets the toast show even when no activity is current.
     */
    private fun showToast(@StringRes messageId: Int) =
        Toast.makeText(ApplicationUtility.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show()

    companion object {
        private val TAG = DefaultScreenNavigator::class.java.simpleName
    }
}
