/*
 * Backs a settings-style menu by turning the state of many app services into a map of six
 * ready-to-render screens, each a list of sections and rows whose callbacks lead back into this
 * view model. Every change signal it hears ends in loadMoreMenu, which rebuilds all six screens
 * and publishes them through the screens flow. Row callbacks either write a setting and reload,
 * navigate through the screen navigator, or emit a one-off event for the UI layer. Listeners
 * registered in init are removed in onCleared, so the instance must be cleared through the normal
 * view model lifecycle.
 */
package com.solvolio.commonlogos.moremenu

import android.content.SharedPreferences
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.citation.CitationEngine
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.DevelopmentTools
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.developer.DevelopmentToolsScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestination
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestinationScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuEvent
import com.solvolio.commonlogos.moremenu.models.MoreMenuRow
import com.solvolio.commonlogos.moremenu.models.MoreMenuScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuSection
import com.solvolio.commonlogos.proclaim.PresentationsScreen
import com.solvolio.core.utility.AppVersionProvider
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.models.Subscription
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.ampli.ModeSelected
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.notes.view.SelectHighlightNotebookScreen
import com.solvolio.preferences.bible.PreferredBibleScreen
import com.solvolio.preferences.citation.CitationStyleScreen
import com.solvolio.preferences.machinetranslation.TargetTranslationLanguageScreen
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Also serves as the preferred-Bible listener itself, which is why this instance is passed to the
 * key link manager in init and onCleared.
 */
class MoreMenuViewModel(
    private val authenticationAuthority: AuthenticationAuthority,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val licenseManager: ILicenseManager,
    private val syncManager: SyncManagerBase,
    private val userManager: IUserManager,
    private val notificationRepository: NotificationRepository,
    private val settingsModel: SettingsModel,
    private val sharedPreferences: SharedPreferences,
    private val developmentTools: DevelopmentTools,
    private val appVersionProvider: AppVersionProvider,
    private val highlightNotebookManager: HighlightNotebookManager,
    private val keyLinkManager: IKeyLinkManager,
    private val libraryCatalog: ILibraryCatalog,
    private val keyValueStore: KeyValueStore,
    private val preferencesManager: IPreferencesManager,
    private val citationEngine: CitationEngine,
    private val logosStoreRepository: LogosStoreRepository,
    private val moreMenuStringRenderer: MoreMenuStringRenderer,
    private val screenNavigator: ScreenNavigator,
    private val productConfiguration: ProductConfiguration,
): ViewModel(), IKeyLinkManager.OnPreferredBibleResourceIdChangedListener {
    /**
     * Keyed by destination so each sub-screen can look up its own content. It starts empty, so
     * collectors see no screens until the first loadMoreMenu coroutine finishes, and each reload
     * swaps in a whole new map rather than patching entries.
     */
    private val _screens = MutableStateFlow<Map<MoreMenuDestination, MoreMenuScreen>>(
        emptyMap()
    )
    val screens = _screens.asStateFlow()

    /**
     * Carries one-off UI actions such as sign-in or opening help. With no replay, an event emitted
     * while nothing is collecting is lost; the extra buffer of 8 lets emits finish without waiting
     * on a slow collector until that many are queued.
     */
    private val _events = MutableSharedFlow<MoreMenuEvent>(extraBufferCapacity = 8)
    val events = _events.asSharedFlow()

    /**
     * Seeded with the sync manager's current state so the account screen's sync row is correct
     * before any state change arrives; the sync listener keeps it current afterwards.
     */
    private val syncState = MutableStateFlow(syncManager.state)

    /**
     * Cached display title of the preferred Bible. It is null only until the first lookup
     * finishes, after which loadMoreMenu stops fetching it and only the preferred-Bible callback
     * refreshes it.
     */
    private var preferredBibleTitle: String? = null
    /**
     * Refreshed from the store repository at the start of every loadMoreMenu, before the account
     * screen reads it; null makes that screen offer a subscribe action instead of a manage action.
     */
    var ownedSubscription: Subscription? = null

    /**
     * Counts taps on the app version row for the lifetime of this view model. It is never reset,
     * so only its remainder modulo the toggle count matters.
     */
    private var toggleDevelopmentToolsClickCount = 0

    /**
     * Stores the new state before reloading because buildAccountScreen reads syncState rather than
     * asking the sync manager again.
     */
    private val syncStateListener = StateChangedListener { state ->
        syncState.value = state
        loadMoreMenu()
    }

    /**
     * Only the notebook and presentations keys affect visible rows (the default notebook subtitle
     * and the presentations on/off value); other setting changes are ignored so they cause no
     * rebuild.
     */
    private val appSettingsChangedListener = DefaultSettingsModel.OnAppSettingsChangedListener { key ->
        when (key) {
            "HIGHLIGHT_NOTEBOOK",
            "FOLLOW_PRESENTATIONS" -> loadMoreMenu()
            else -> {}
        }
    }

    /**
     * Held in a field because SharedPreferences keeps its change listeners only weakly, so a
     * listener created inline could be collected and stop firing. Reloads on feedback level
     * changes so the help screen's feedback subtitle follows the stored value.
     */
    private val sharedPreferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "FEEDBACK_LEVEL" -> loadMoreMenu()
            else -> {}
        }
    }

    /**
     * Rebuilds when the target translation language changes, since the translation settings screen
     * shows that language's display name as a subtitle.
     */
    private val keyValueStoreListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "TARGET_TRANSLATION_LANGUAGE" -> loadMoreMenu()
            else -> {}
        }
    }

    /**
     * Reacts only to the citation format key; any other preference change from the preferences
     * manager is ignored.
     */
    private val preferencesChangedListener = PreferencesChangedListener { _, key ->
        if (key == "LogosDesktop/CurrentCitationFormat") {
            loadMoreMenu()
        }
    }

    /**
     * Every registration here has a matching removal in onCleared, kept in the same order so each
     * new listener is easy to pair with its removal.
     */
    init {
        syncManager.addOnStateChangedListener(syncStateListener)
        keyLinkManager.addOnPreferredBibleResourceIdChangedListener(this)
        settingsModel.addOnAppSettingsChangedListener(appSettingsChangedListener)
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferencesListener)
        keyValueStore.registerListener(keyValueStoreListener)
        preferencesManager.addPreferencesChangedListener(preferencesChangedListener)

        // Fetched in its own coroutine so the title lookup does not hold up the flow collectors
        // launched below.
        viewModelScope.launch {
            updatePreferredBibleTitle()
        }

        // Each collector runs until viewModelScope is cancelled on clearing. Every emission,
        // including any value a flow delivers as soon as it is collected, triggers a full rebuild,
        // so the menu follows sign-in, profile and credit changes.
        viewModelScope.launch {
            authenticationAuthority.isAuthenticated.collect {
                loadMoreMenu()
            }
        }

        viewModelScope.launch {
            userManager.userDto.collect {
                loadMoreMenu()
            }
        }

        viewModelScope.launch {
            aiCreditsRepository.creditsUsed.collect {
                loadMoreMenu()
            }
        }
    }

    /**
     * Unregisters everything added in init so the external services stop calling back into a
     * cleared instance; the coroutines launched in init end with viewModelScope.
     */
    override fun onCleared() {
        syncManager.removeOnStateChangedListener(syncStateListener)
        keyLinkManager.removeOnPreferredBibleResourceIdChangedListener(this)
        settingsModel.removeOnAppSettingsChangedListener(appSettingsChangedListener)
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferencesListener)
        keyValueStore.unregisterListener(keyValueStoreListener)
        preferencesManager.removePreferencesChangedListener(preferencesChangedListener)

        super.onCleared()
    }

    /**
     * The resourceId argument is not used; updatePreferredBibleTitle asks the key link manager for
     * the id again. The title is updated before the reload in the same coroutine, so the rebuilt
     * root screen shows the new Bible rather than the cached title.
     */
    override fun onPreferredBibleResourceIdChanged(resourceId: String) {
        viewModelScope.launch {
            updatePreferredBibleTitle()
            loadMoreMenu()
        }
    }

    /**
     * Each call launches its own coroutine, reads all sources afresh and replaces every screen in
     * a single assignment. The subscription must be fetched before the builders run, because
     * buildAccountScreen reads ownedSubscription instead of querying the repository.
     */
    fun loadMoreMenu() {
        viewModelScope.launch {
            // Only fetched while still missing, so an ordinary reload does not repeat the catalog
            // lookup; later title changes arrive through onPreferredBibleResourceIdChanged.
            if (preferredBibleTitle == null) {
                updatePreferredBibleTitle()
            }

            ownedSubscription = logosStoreRepository.getOwnedSubscription()

            // All six screens are built on every reload, including translation settings even when
            // the root menu hides its entry, so any destination can always be found in the map.
            _screens.value = mapOf(
                MoreMenuDestination.ROOT to buildRootScreen(),
                MoreMenuDestination.ACCOUNT to buildAccountScreen(),
                MoreMenuDestination.CITATION_SETTINGS to buildCitationSettingsScreen(),
                MoreMenuDestination.TRANSLATION_SETTINGS to buildTranslationSettingsScreen(),
                MoreMenuDestination.HELP to buildHelpScreen(),
                MoreMenuDestination.ABOUT to buildAboutScreen(),
            )
        }
    }

    /**
     * Stores the mode by its enum name under APP_MODE, rebuilds so the toggle reflects it, then
     * reports the chosen mode to tracking. Passing false stores NORMAL.
     */
    fun setAdvancedMode(enabled: Boolean) {
        val mode = if (enabled) AppMode.ADVANCED else AppMode.NORMAL
        with (sharedPreferences.edit()) {
            putString("APP_MODE", mode.name)
            apply()
        }
        loadMoreMenu()

        val trackerMode = if (enabled) {
            ModeSelected.Mode.ADVANCED
        } else {
            ModeSelected.Mode.NORMAL
        }
        ampli.modeSelected(trackerMode)
    }

    fun setCopyCitations(enabled: Boolean) {
        settingsModel.setCopyCitations(enabled)
        loadMoreMenu()
    }

    fun setHyperlinkCitations(enabled: Boolean) {
        settingsModel.setHyperlinkCitations(enabled)
        loadMoreMenu()
    }

    fun setShortBibleFormatCitations(enabled: Boolean) {
        settingsModel.setCitationsShortBibleFormat(enabled)
        loadMoreMenu()
    }

    /**
     * The level is written both to shared preferences, where currentFeedbackLevel reads it, and to
     * the preferences manager. A changed value also fires sharedPreferencesListener, so the menu
     * may be rebuilt twice.
     */
    fun setFeedbackLevel(level: FeedbackLevel) {
        with (sharedPreferences.edit()) {
            putString("FEEDBACK_LEVEL", level.toString())
            apply()
        }

        preferencesManager.setFeedbackLevel(level)

        loadMoreMenu()
    }

    /**
     * Falls back to ALL at three points: when the key is missing, when getString gives null
     * (turned into an empty string by orEmpty), and when the parse call returns null. An unset
     * preference therefore passes the string form of ALL, with ALL as the default.
     */
    fun currentFeedbackLevel(): FeedbackLevel {
        return FeedbackLevel.tryFromStringOrDefault(
            sharedPreferences.getString(
                "FEEDBACK_LEVEL",
                FeedbackLevel.ALL.toString(),
            ).orEmpty(),
            FeedbackLevel.ALL,
        ) ?: FeedbackLevel.ALL
    }

    /**
     * Stores the flag under its experimental-feature key and rebuilds so the experimental
     * section's toggle is refreshed.
     */
    fun setNewMediaResourcePanel(enabled: Boolean) {
        with (sharedPreferences.edit()) {
            putBoolean("EXPERIMENTAL_FEATURE_NEW_MEDIA_RESOURCE_PANEL", enabled)
            apply()
        }

        loadMoreMenu()
    }

    /**
     * Same write-then-reload pattern as the media panel setter, for the research assistant flag.
     */
    fun setResearchAssistant(enabled: Boolean) {
        with (sharedPreferences.edit()) {
            putBoolean("EXPERIMENTAL_FEATURE_RESEARCH_ASSISTANT", enabled)
            apply()
        }

        loadMoreMenu()
    }

    /**
     * Same write-then-reload pattern again, for the reading plans flag.
     */
    fun setReadingPlans2026(enabled: Boolean) {
        with (sharedPreferences.edit()) {
            putBoolean("EXPERIMENTAL_FEATURE_READING_PLANS_2026", enabled)
            apply()
        }

        loadMoreMenu()
    }

    /**
     * Example: on the tenth tap 10 % 10 is 0, so the tools flip on; taps 11 to 19 do nothing; the
     * twentieth flips them off again. After a flip the new state is sent as an event and the menu
     * is rebuilt, so the development tools row on the root screen appears or disappears.
     */
    fun onAppVersionClicked() {
        toggleDevelopmentToolsClickCount++
        // Development tools are toggled on every tenth click of the app version row.
        if (toggleDevelopmentToolsClickCount % DEVELOPMENT_TOOLS_TOGGLE_CLICKS == 0) {
            developmentTools.isEnabled = !developmentTools.isEnabled

            emitEvent(MoreMenuEvent.DevelopmentToolsActivationChanged(developmentTools.isEnabled))

            loadMoreMenu()
        }
    }

    /**
     * Emits from a launched coroutine so row click callbacks, which are plain functions, can send
     * events without suspending.
     */
    private fun emitEvent(event: MoreMenuEvent) {
        viewModelScope.launch {
            _events.emit(event)
        }
    }

    /**
     * Uses the catalog's best title for the preferred resource, falling back to the raw resource
     * id when getBestTitle returns null, so the row subtitle is not left empty.
     */
    private suspend fun updatePreferredBibleTitle() {
        val resourceId = keyLinkManager.getPreferredBibleResourceId()
        val resourceInfo = libraryCatalog.getResource(resourceId)
        preferredBibleTitle = IResourceInfoUtility.getBestTitle(resourceInfo)
            ?: resourceId
    }

    /**
     * Builds the root list in a fixed order: optional AI usage, account, preferences,
     * notifications, help and about, optional experimental features, optional development tools.
     * Each value is read once at build time, so a row shows a snapshot until the next
     * loadMoreMenu.
     */
    private suspend fun buildRootScreen(): MoreMenuScreen {
        return MoreMenuScreen(
            destination = MoreMenuDestination.ROOT,
            sections = buildList<MoreMenuSection> {
                // Read as the flow's current value; the collector in init triggers a rebuild
                // whenever it changes. The AI usage row appears only when a value exists and
                // shouldShow returns true, and it is drawn outside a card.
                val aiUsage = aiCreditsRepository.creditsUsed.value
                val showCitations = citationEngine.canShowPreference()
                val showTranslationSettings = licenseManager.isMachineTranslationUnlocked()
                val showExperimentalSettings = licenseManager.isExperimentalFeaturesPreferenceUnlocked()

                if (aiUsage != null && aiUsage.shouldShow()) {
                    add(
                        MoreMenuSection(
                            rows = listOf(
                                MoreMenuRow.AiUsage(aiUsage) {
                                    emitEvent(MoreMenuEvent.AiUsageClick)
                                },
                            ),
                            isCard = false,
                        )
                    )
                }

                // Signed-in users get a summary row that opens the account screen; everyone else
                // gets a sign-in prompt that raises a SignIn event instead of navigating.
                val isAuthenticated = authenticationAuthority.isAuthenticated.value
                add(
                    MoreMenuSection(
                        headerRes = R.string.about_app_account,
                        rows = listOf(
                            if (isAuthenticated) {
                                // Name and avatar are null-safe reads of the profile, so a
                                // signed-in user whose profile has not arrived yet still gets a
                                // row, with those fields left null.
                                val user = userManager.userDto.value
                                MoreMenuRow.AccountSummary(
                                    name = user?.name?.value,
                                    email = userManager.userEmail,
                                    avatarUrl = userManager.userDto.value?.avatarUrls?.value?.avatarUrlLarge,
                                    onClick = {
                                        screenNavigator.navigate(
                                            MoreMenuDestinationScreen(MoreMenuDestination.ACCOUNT),
                                        )
                                    },
                                )
                            } else {
                                MoreMenuRow.AuthenticationPrompt(
                                    titleRes = R.string.more_menu_sign_in,
                                    onClick = {
                                        emitEvent(MoreMenuEvent.SignIn)
                                    },
                                )
                            },
                        ),
                    )
                )

                add(
                    MoreMenuSection(
                        headerRes = R.string.preferences,
                        rows = buildList {
                            // The checked state compares the stored mode with ADVANCED, so any
                            // other mode shows the toggle unchecked.
                            add(
                                MoreMenuRow.Toggle(
                                    titleRes = R.string.more_advanced_mode,
                                    subtitleRes = R.string.more_advanced_mode_subtitle,
                                    checked = settingsModel.getAppMode() == AppMode.ADVANCED,
                                    onCheckedChange = this@MoreMenuViewModel::setAdvancedMode,
                                ),
                            )

                            // The subtitle can still be null if the title lookup has not finished.
                            // Clicking records a telemetry event before navigating.
                            add(
                                MoreMenuRow.Navigation(
                                    titleRes = R.string.more_preferred_bible,
                                    subtitle = preferredBibleTitle,
                                    onClick = {
                                        TrackerUtility.sendEvent(
                                            "Drawer",
                                            AppFeature.PREFERRED_BIBLE.telemetryName,
                                        )
                                        screenNavigator.navigate(PreferredBibleScreen(false))
                                    },
                                ),
                            )

                            // Citation and translation entries appear only when the citation
                            // engine and the license allow them, although their screens are always
                            // built.
                            if (showCitations) {
                                add(
                                    MoreMenuRow.Navigation(
                                        titleRes = R.string.more_citation_settings,
                                        onClick = {
                                            screenNavigator.navigate(
                                                MoreMenuDestinationScreen(MoreMenuDestination.CITATION_SETTINGS),
                                            )
                                        },
                                    ),
                                )
                            }

                            if (showTranslationSettings) {
                                add(
                                    MoreMenuRow.Navigation(
                                        titleRes = R.string.more_translation_settings,
                                        onClick = {
                                            screenNavigator.navigate(
                                                MoreMenuDestinationScreen(MoreMenuDestination.TRANSLATION_SETTINGS),
                                            )
                                        },
                                    ),
                                )
                            }

                            // The default notebook entry is only for signed-in users.
                            if (authenticationAuthority.isAuthenticated.value) {
                                add(
                                    MoreMenuRow.Navigation(
                                        titleRes = R.string.more_default_notebook,
                                        subtitle = highlightNotebookManager.getDefaultNotebookTitle(),
                                        onClick = {
                                            screenNavigator.navigate(SelectHighlightNotebookScreen())
                                        },
                                    ),
                                )
                            }

                            // Presentations needs both signal support and the presentations
                            // feature in this product configuration. The value text switches
                            // between the on and off strings by the follow-presentations setting,
                            // which appSettingsChangedListener watches.
                            if (productConfiguration.supportsSignals &&
                                productConfiguration.appFeatures.contains(AppFeature.PRESENTATIONS)
                            ) {
                                val description = if (settingsModel.getFollowPresentations()) {
                                    R.string.view_settings_bible_text_only_on
                                } else {
                                    R.string.view_settings_bible_text_only_off
                                }

                                add(
                                    MoreMenuRow.Navigation(
                                        titleRes = R.string.presentations,
                                        valueRes = description,
                                        onClick = {
                                            screenNavigator.navigate(PresentationsScreen())
                                        },
                                    ),
                                )
                            }
                        },
                    )
                )

                // The promotional toggle changes nothing here; it only emits the requested state,
                // and its checked value is re-read from the notification repository on the next
                // rebuild.
                add(
                    MoreMenuSection(
                        headerRes = R.string.more_section_notifications,
                        rows = listOf(
                            MoreMenuRow.Toggle(
                                titleRes = R.string.more_promotional_notifications,
                                checked = notificationRepository.arePromotionalNotificationsEnabled(),
                                onCheckedChange = { isChecked ->
                                    emitEvent(MoreMenuEvent.PromotionalNotificationsChanged(isChecked))
                                },
                            ),
                        ),
                    ),
                )

                add(
                    MoreMenuSection(
                        rows = listOf(
                            MoreMenuRow.Navigation(
                                titleRes = R.string.more_help_support,
                                onClick = {
                                    screenNavigator.navigate(
                                        MoreMenuDestinationScreen(MoreMenuDestination.HELP),
                                    )
                                },
                            ),
                            MoreMenuRow.Navigation(
                                titleRes = R.string.about,
                                onClick = {
                                    screenNavigator.navigate(
                                        MoreMenuDestinationScreen(MoreMenuDestination.ABOUT),
                                    )
                                },
                            ),
                        ),
                    ),
                )

                // Experimental toggles are shown only when the license unlocks the experimental
                // preference; each one writes its flag through a setter that also reloads the
                // menu.
                if (showExperimentalSettings) {
                    add(
                        MoreMenuSection(
                            headerRes = R.string.experimental_features,
                            rows = listOf(
                                MoreMenuRow.Toggle(
                                    titleRes = R.string.more_new_media_resource_panel,
                                    checked = settingsModel.isFeatureNewMediaResourcePanelEnabled(),
                                    onCheckedChange = this@MoreMenuViewModel::setNewMediaResourcePanel,
                                ),
                                MoreMenuRow.Toggle(
                                    titleRes = R.string.more_reading_plan_2026,
                                    checked = settingsModel.isFeatureReadingPlans2026Enabled(),
                                    onCheckedChange = this@MoreMenuViewModel::setReadingPlans2026,
                                ),
                                MoreMenuRow.Toggle(
                                    titleRes = R.string.more_research_assistant,
                                    checked = settingsModel.isFeatureResearchAssistantEnabled(),
                                    onCheckedChange = this@MoreMenuViewModel::setResearchAssistant,
                                ),
                            ),
                        ),
                    )
                }

                // Shown once the version-tap toggle has enabled development tools.
                if (developmentTools.isEnabled) {
                    add(
                        MoreMenuSection(
                            rows = listOf(
                                MoreMenuRow.Navigation(
                                    titleRes = R.string.more_development_tools,
                                    onClick = {
                                        screenNavigator.navigate(DevelopmentToolsScreen())
                                    },
                                ),
                            ),
                        ),
                    )
                }
            },
        )
    }

    /**
     * Built on every reload even when signed out; the root screen only links here from the
     * signed-in account row.
     */
    private suspend fun buildAccountScreen(): MoreMenuScreen {
        return MoreMenuScreen(
            destination = MoreMenuDestination.ACCOUNT,
            sections = buildList<MoreMenuSection> {
                add(
                    MoreMenuSection(
                        rows = listOf(
                            MoreMenuRow.AccountSummary(
                                name = userManager.userDto.value?.name?.value,
                                email = userManager.userEmail,
                                avatarUrl = userManager.userDto.value?.avatarUrls?.value?.avatarUrlLarge,
                                trailingTextRes = R.string.more_manage,
                                onClick = {
                                    emitEvent(MoreMenuEvent.ManageAccount)
                                },
                            ),
                        ),
                    ),
                )

                if (logosStoreRepository.isSubscriptionUpsellEnabled()) {
                    val subscription = ownedSubscription
                    add(
                        MoreMenuSection(
                            rows = listOf(
                                MoreMenuRow.Subscription(
                                    titleRes = if (subscription == null) {
                                        R.string.search_subscribe
                                    } else {
                                        R.string.manage_subscription
                                    },
                                    subscriptionTitle = subscription?.tier?.let {
                                        moreMenuStringRenderer.renderSubscription(it)
                                    },
                                    onClick = {
                                        emitEvent(MoreMenuEvent.Subscription)
                                    },
                                ),
                            ),
                        ),
                    )
                }

                // Shows the sync state captured by the sync listener; tapping only emits SyncData.
                add(
                    MoreMenuSection(
                        rows = listOf(
                            MoreMenuRow.SyncData(
                                syncState = syncState.value,
                                onClick = {
                                    emitEvent(MoreMenuEvent.SyncData)
                                },
                            ),
                        ),
                    ),
                )
            },
        )
    }

    /**
     * copyCitations is read once and drives both the master toggle and the enabled flag of the two
     * dependent toggles, so they cannot disagree within one build. Those dependents are indented
     * 16dp beneath it and disabled while copying is off.
     */
    private suspend fun buildCitationSettingsScreen(): MoreMenuScreen {
        val copyCitations = settingsModel.getCopyCitations()
        val currentCitationStyle = settingsModel.getCitationStyle()
        val title = citationEngine.getCitationStyleTitle(currentCitationStyle)

        return MoreMenuScreen(
            destination = MoreMenuDestination.CITATION_SETTINGS,
            sections = listOf(
                MoreMenuSection(
                    rows = listOf(
                        MoreMenuRow.Toggle(
                            titleRes = R.string.text_selection_copy_citations,
                            subtitleRes = R.string.copy_citations_setting_subtitle,
                            checked = copyCitations,
                            onCheckedChange = this::setCopyCitations,
                        ),
                        MoreMenuRow.Toggle(
                            titleRes = R.string.text_selection_hyperlink_citations,
                            checked = settingsModel.getHyperlinkCitations(),
                            enabled = copyCitations,
                            indentStart = 16.dp,
                            onCheckedChange = this::setHyperlinkCitations,
                        ),
                        MoreMenuRow.Toggle(
                            titleRes = R.string.citation_short_bible_format,
                            checked = settingsModel.getCitationsShortBibleFormat(),
                            enabled = copyCitations,
                            indentStart = 16.dp,
                            onCheckedChange = this::setShortBibleFormatCitations,
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.text_selection_citation_style,
                            subtitle = title,
                            onClick = {
                                screenNavigator.navigate(CitationStyleScreen())
                            },
                        ),
                    ),
                ),
            ),
        )
    }

    /**
     * Not suspending because it only reads the key-value store's current language. The quota row
     * opens through an event rather than a screen.
     */
    private fun buildTranslationSettingsScreen(): MoreMenuScreen {
        return MoreMenuScreen(
            destination = MoreMenuDestination.TRANSLATION_SETTINGS,
            sections = listOf(
                MoreMenuSection(
                    rows = listOf(
                        MoreMenuRow.Navigation(
                            titleRes = R.string.text_selection_target_translation_language,
                            subtitle = keyValueStore.targetTranslationLanguage.displayName,
                            onClick = {
                                screenNavigator.navigate(TargetTranslationLanguageScreen())
                            },
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.translation_setting_title,
                            valueRes = R.string.translation_setting_subtitle,
                            onClick = {
                                emitEvent(MoreMenuEvent.TranslationQuota)
                            },
                        ),
                    ),
                ),
            ),
        )
    }

    /**
     * The tutorial row uses the same experimental-features unlock as the root screen's
     * experimental section. The feedback row's subtitle renders the stored level, which
     * sharedPreferencesListener keeps current.
     */
    private suspend fun buildHelpScreen(): MoreMenuScreen {
        return MoreMenuScreen(
            destination = MoreMenuDestination.HELP,
            sections = listOf(
                MoreMenuSection(
                    rows = buildList {
                        add(
                            MoreMenuRow.Navigation(
                                titleRes = R.string.help_center,
                                onClick = {
                                    emitEvent(MoreMenuEvent.HelpCenter)
                                },
                            ),
                        )

                        if (licenseManager.isExperimentalFeaturesPreferenceUnlocked()) {
                            add(
                                MoreMenuRow.Navigation(
                                    titleRes = R.string.show_tutorial,
                                    onClick = {
                                        emitEvent(MoreMenuEvent.ShowTutorial)
                                    },
                                ),
                            )
                        }
                    },
                ),
                MoreMenuSection(
                    headerRes = R.string.support,
                    rows = listOf(
                        MoreMenuRow.Navigation(
                            titleRes = R.string.about_link_support_leave_review,
                            onClick = {
                                emitEvent(MoreMenuEvent.LeaveReview)
                            },
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.about_link_send_support,
                            onClick = {
                                emitEvent(MoreMenuEvent.ReportProblem)
                            },
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.about_link_suggest_improvement,
                            onClick = {
                                emitEvent(MoreMenuEvent.SuggestImprovement)
                            },
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.send_feedback,
                            subtitle = moreMenuStringRenderer.renderFeedbackLevel(currentFeedbackLevel()),
                            onClick = {
                                emitEvent(MoreMenuEvent.SendFeedback)
                            },
                        ),
                    ),
                ),
            ),
        )
    }

    /**
     * The version row routes taps to onAppVersionClicked, which is how development tools are
     * switched on and off.
     */
    private fun buildAboutScreen(): MoreMenuScreen {
        return MoreMenuScreen(
            destination = MoreMenuDestination.ABOUT,
            sections = listOf(
                MoreMenuSection(
                    rows = listOf(MoreMenuRow.ProductLogo()),
                    isCard = false,
                ),
                MoreMenuSection(
                    rows = listOf(
                        MoreMenuRow.Info(
                            titleRes = R.string.about_app_version_caption,
                            subtitle = appVersionProvider.versionText,
                            onClick = this::onAppVersionClicked,
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.terms_and_conditions,
                            onClick = {
                                emitEvent(MoreMenuEvent.Terms)
                            },
                        ),
                        MoreMenuRow.Navigation(
                            titleRes = R.string.privacy_policy,
                            onClick = {
                                emitEvent(MoreMenuEvent.Privacy)
                            },
                        ),
                    ),
                ),
            ),
        )
    }

    private companion object {
        /**
         * Number of taps on the version row between each toggle of development tools.
         */
        private const val DEVELOPMENT_TOOLS_TOGGLE_CLICKS = 10
    }
}
