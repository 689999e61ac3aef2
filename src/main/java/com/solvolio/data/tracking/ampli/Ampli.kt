/*
 * Wraps one Amplitude client behind typed tracking calls, with a shared instance in ampli. load
 * must run first: it records the disabled flag on every call but creates or adopts the client only
 * on the first. Each event method builds its event object and hands it to track, which, like
 * identify and flush, asks isInitializedAndEnabled before touching the client. Calls made before
 * load are logged as errors and dropped, not queued, and calls while disabled are dropped without
 * a log.
 */
package com.solvolio.data.tracking.ampli

import android.content.Context
import android.util.Log
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.events.BaseEvent
import com.amplitude.android.events.EventOptions

/**
 * The shared instance; Java reaches it as AmpliKt.getAmpli().
 */
val ampli = Ampli()

/**
 * Typed tracking over one Amplitude client. Nothing is sent before load, or after a load with
 * disabled set.
 */
open class Ampli {
    companion object {
        /**
         * The project keys per environment are not part of the sources; a missing key leaves the
         * caller to supply one through LoadClientOptions.
         */
        val API_KEY: Map<Environment, String> = emptyMap()

        /**
         * Log tag for both the repeated-load warning in load and the not-initialized error in
         * isInitializedAndEnabled.
         */
        private const val TAG = "Ampli"
    }

    /**
     * Named after the product's Amplitude environment, upper-cased.
     */
    enum class Environment {
        /**
         * Each constant keys the API_KEY map; load falls back to STABLE when no environment is
         * given.
         */
        BETA,
        STABLE,
    }

    // Rewritten at the top of every load call, even one that then returns early, so a later load
    // can switch sending off or back on while the first client stays.
    private var disabled = false

    // Null until the first load; the private setter and the single assignment in load mean that
    // once set it is never replaced or cleared by this class.
    var client: Amplitude? = null
        private set

    // True from the first load onward even while disabled is set, so it says nothing about whether
    // events are actually sent.
    val isLoaded: Boolean
        get() = client != null

    /**
     * The client comes from options.client.instance when given; otherwise it is built from
     * options.client.configuration, or from the API key of the chosen environment.
     */
    fun load(appContext: Context, options: LoadOptions? = null) {
        // A missing options object or a null disabled both count as false, so a plain
        // load(context) enables sending.
        disabled = options?.disabled ?: false
        // On a repeat call only the disabled flag above takes effect; environment, key and client
        // options are ignored after the warning.
        if (client != null) {
            Log.w(TAG, "Ampli is already loaded.")
            return
        }
        val environment = options?.environment ?: Environment.STABLE
        // Key precedence is options.client.apiKey, then the environment's API_KEY entry, then an
        // empty string, and it is read only by the Configuration built below. As declared, API_KEY
        // has no entries, so the middle step gives null for BETA and STABLE alike.
        val apiKey = options?.client?.apiKey ?: API_KEY[environment] ?: ""
        // Because instance is tested first, a supplied instance wins and any supplied
        // configuration is dropped; appContext is used only when both are absent.
        client = options?.client?.instance
            ?: Amplitude(options?.client?.configuration ?: Configuration(apiKey = apiKey, context = appContext))
    }

    // The event object is built by the calling method before this check, so its arguments are
    // evaluated even when the event is then dropped.
    fun track(event: BaseEvent, options: EventOptions? = null) {
        if (!isInitializedAndEnabled()) return
        client?.track(event, options)
    }

    /**
     * The Identify event's properties become user properties; userId, when given, is set on the
     * options sent with them.
     */
    fun identify(userId: String?, event: Identify? = null, options: EventOptions? = null) {
        // Gating comes before the Identify is assembled, so nothing is built when unloaded or
        // disabled.
        if (!isInitializedAndEnabled()) return
        // The unqualified Identify in the signature is this package's event type, so the Amplitude
        // core class is named in full to avoid the clash.
        val amplitudeIdentify = com.amplitude.core.events.Identify()
        // Entries whose value is null are skipped and only set is issued; for example properties
        // {plan=pro, trial=null} set just plan, and a null event passes an empty Identify to the
        // client.
        event?.eventProperties?.forEach { (property, value) ->
            if (value != null) amplitudeIdentify.set(property, value)
        }
        // A caller-supplied EventOptions is used as the same object, so a non-null userId below is
        // written into the caller's instance.
        val eventOptions = options ?: EventOptions()
        // A null userId leaves any userId already present in options in place.
        if (userId != null) eventOptions.userId = userId
        client?.identify(amplitudeIdentify, eventOptions)
    }

    fun flush() {
        // Gated the same way as track, so while disabled even a manual flush is skipped.
        if (!isInitializedAndEnabled()) return
        client?.flush()
    }

    fun contentExported(
        app: String? = null,
        destination: String? = null,
        documentKind: String? = null,
        panelKind: String? = null,
        platform: String? = null,
        targetApp: String? = null,
        uiLocation: String? = null,
        uiLocationDepth1: String? = null,
        uiLocationTags: Array<String>? = null,
        options: EventOptions? = null,
    ) {
        // Arguments reach the event constructor by position; since app, destination and most
        // others are all String?, swapping two in either list would compile and send each value
        // under the other's property.
        track(ContentExported(app, destination, documentKind, panelKind, platform, targetApp, uiLocation, uiLocationDepth1, uiLocationTags), options)
    }

    fun dataCopied(
        panelKind: String? = null,
        source: String? = null,
        targetApp: String? = null,
        options: EventOptions? = null,
    ) {
        track(DataCopied(panelKind, source, targetApp), options)
    }

    fun documentCreated(
        documentKind: String,
        context: DocumentCreated.Context? = null,
        secondaryContext: DocumentCreated.SecondaryContext? = null,
        uiLocation: String? = null,
        uiLocationDepth1: String? = null,
        uiLocationTags: Array<String>? = null,
        options: EventOptions? = null,
    ) {
        // documentKind is the only required argument; the rest default to null and are handed to
        // the constructor as null.
        track(DocumentCreated(documentKind, context, secondaryContext, uiLocation, uiLocationDepth1, uiLocationTags), options)
    }

    fun insightsCardInteraction(
        interactionType: String,
        cardType: InsightsCardInteraction.CardType? = null,
        fromResourceId: String? = null,
        resourceId: String? = null,
        resourceType: String? = null,
        toResourceId: String? = null,
        options: EventOptions? = null,
    ) {
        // interactionType is required, while cardType takes the nested
        // InsightsCardInteraction.CardType rather than a string.
        track(InsightsCardInteraction(interactionType, cardType, fromResourceId, resourceId, resourceType, toResourceId), options)
    }

    fun mainNavDashboard(
        notificationCount: Int? = null,
        options: EventOptions? = null,
    ) {
        // A null notificationCount is passed on as null, not turned into zero.
        track(MainNavDashboard(notificationCount), options)
    }

    // This and the other no-argument nav methods take no event values; only the options can differ
    // between calls.
    fun mainNavMore(options: EventOptions? = null) {
        track(MainNavMore(), options)
    }

    fun mainNavRead(options: EventOptions? = null) {
        track(MainNavRead(), options)
    }

    fun mainNavStudy(options: EventOptions? = null) {
        track(MainNavStudy(), options)
    }

    fun mainNavStudyAssistant(options: EventOptions? = null) {
        track(MainNavStudyAssistant(), options)
    }

    fun modeSelected(
        mode: ModeSelected.Mode,
        options: EventOptions? = null,
    ) {
        track(ModeSelected(mode), options)
    }

    fun notificationInteracted(
        notificationId: String,
        notificationKind: NotificationInteracted.NotificationKind? = null,
        options: EventOptions? = null,
    ) {
        track(NotificationInteracted(notificationId, notificationKind), options)
    }

    fun notificationPermissionPageShown(
        notificationPermissionSource: NotificationPermissionPageShown.NotificationPermissionSource,
        permissionGranted: Boolean,
        options: EventOptions? = null,
    ) {
        // permissionGranted is a required Boolean, so each call records a grant state alongside
        // its source.
        track(NotificationPermissionPageShown(notificationPermissionSource, permissionGranted), options)
    }

    fun notificationSettingChanged(
        enabled: Boolean,
        options: EventOptions? = null,
    ) {
        track(NotificationSettingChanged(enabled), options)
    }

    fun notificationShown(
        notificationId: String,
        notificationKind: NotificationShown.NotificationKind? = null,
        options: EventOptions? = null,
    ) {
        track(NotificationShown(notificationId, notificationKind), options)
    }

    fun onboardingAuthResult(
        authMode: OnboardingAuthResult.AuthMode,
        authStatus: OnboardingAuthResult.AuthStatus,
        options: EventOptions? = null,
    ) {
        track(OnboardingAuthResult(authMode, authStatus), options)
    }

    fun onboardingChoseBible(
        resourceId: String,
        options: EventOptions? = null,
    ) {
        track(OnboardingChoseBible(resourceId), options)
    }

    fun onboardingOpenAuth(
        authMode: OnboardingOpenAuth.AuthMode,
        featureCard: String? = null,
        slideIndex: Int? = null,
        slideName: String? = null,
        source: String? = null,
        options: EventOptions? = null,
    ) {
        track(OnboardingOpenAuth(authMode, featureCard, slideIndex, slideName, source), options)
    }

    fun onboardingShowCta(
        ctaType: OnboardingShowCta.CtaType,
        featureCard: String? = null,
        options: EventOptions? = null,
    ) {
        track(OnboardingShowCta(ctaType, featureCard), options)
    }

    fun onboardingSkippedChoseTopBible(options: EventOptions? = null) {
        track(OnboardingSkippedChoseTopBible(), options)
    }

    fun parallelBooksClosed(options: EventOptions? = null) {
        track(ParallelBooksClosed(), options)
    }

    fun parallelBooksOpened(
        count: Int,
        resourceId: String,
        resourceType: String,
        options: EventOptions? = null,
    ) {
        track(ParallelBooksOpened(count, resourceId, resourceType), options)
    }

    fun readingActionSummarize(
        resourceId: String,
        options: EventOptions? = null,
    ) {
        track(ReadingActionSummarize(resourceId), options)
    }

    fun readingPlanLaunchedCreationWizard(
        context: ReadingPlanLaunchedCreationWizard.Context,
        resourceId: String? = null,
        options: EventOptions? = null,
    ) {
        track(ReadingPlanLaunchedCreationWizard(context, resourceId), options)
    }

    fun readingPlanSessionStarted(
        context: ReadingPlanSessionStarted.Context,
        documentId: String? = null,
        resourceId: String? = null,
        options: EventOptions? = null,
    ) {
        track(ReadingPlanSessionStarted(context, documentId, resourceId), options)
    }

    fun readingSelectionSummarize(
        resourceId: String,
        options: EventOptions? = null,
    ) {
        track(ReadingSelectionSummarize(resourceId), options)
    }

    fun resourceFilterToggled(
        filterName: String? = null,
        group: String? = null,
        resourceId: String? = null,
        toggled: Boolean? = null,
        options: EventOptions? = null,
    ) {
        track(ResourceFilterToggled(filterName, group, resourceId, toggled), options)
    }

    fun resourceInsightsToggled(
        source: Any? = null,
        options: EventOptions? = null,
    ) {
        // source is typed Any?, so the compiler accepts any value here; what it becomes depends on
        // ResourceInsightsToggled.
        track(ResourceInsightsToggled(source), options)
    }

    fun searchExecuted(
        collection: String? = null,
        elapsedSeconds: Double? = null,
        licensedResultSRatio: String? = null,
        query: String? = null,
        resourceCount: String? = null,
        result: String? = null,
        resultCount: Double? = null,
        resultKind: String? = null,
        searchKind: String? = null,
        uiLanguage: String? = null,
        uiLocation: String? = null,
        viewKind: String? = null,
        options: EventOptions? = null,
    ) {
        // All twelve properties are optional; elapsedSeconds and resultCount are Double while
        // resourceCount is a String, so the positional order here must match SearchExecuted
        // exactly.
        track(SearchExecuted(collection, elapsedSeconds, licensedResultSRatio, query, resourceCount, result, resultCount, resultKind, searchKind, uiLanguage, uiLocation, viewKind), options)
    }

    fun storefrontClose(
        persistedSource: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontClose(persistedSource), options)
    }

    fun storefrontCloseInterstitial(options: EventOptions? = null) {
        track(StorefrontCloseInterstitial(), options)
    }

    fun storefrontCloseSubscription(options: EventOptions? = null) {
        track(StorefrontCloseSubscription(), options)
    }

    fun storefrontOpen(
        source: StorefrontOpen.Source,
        persistedSource: String? = null,
        options: EventOptions? = null,
    ) {
        // Storefront methods that take a Source each use their event's own nested Source type, so
        // a StorefrontOpen.Source cannot be passed where StorefrontOpenPdp.Source is expected.
        track(StorefrontOpen(source, persistedSource), options)
    }

    fun storefrontOpenInterstitial(
        source: StorefrontOpenInterstitial.Source,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontOpenInterstitial(source, productId), options)
    }

    fun storefrontOpenPdp(
        source: StorefrontOpenPdp.Source,
        availableForPurchase: Boolean? = null,
        context: String? = null,
        persistedSource: String? = null,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontOpenPdp(source, availableForPurchase, context, persistedSource, productId), options)
    }

    fun storefrontOpenResource(
        source: StorefrontOpenResource.Source,
        context: String? = null,
        price: String? = null,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontOpenResource(source, context, price, productId), options)
    }

    fun storefrontOpenSearch(
        source: StorefrontOpenSearch.Source,
        context: String? = null,
        persistedSource: String? = null,
        sourceDetail: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontOpenSearch(source, context, persistedSource, sourceDetail), options)
    }

    fun storefrontOpenSubscription(
        source: StorefrontOpenSubscription.Source,
        options: EventOptions? = null,
    ) {
        track(StorefrontOpenSubscription(source), options)
    }

    fun storefrontPurchaseAborted(
        source: StorefrontPurchaseAborted.Source,
        context: String? = null,
        error: String? = null,
        price: String? = null,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontPurchaseAborted(source, context, error, price, productId), options)
    }

    fun storefrontPurchaseStarted(
        source: StorefrontPurchaseStarted.Source,
        context: String? = null,
        price: String? = null,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontPurchaseStarted(source, context, price, productId), options)
    }

    fun storefrontPurchased(
        source: StorefrontPurchased.Source,
        context: String? = null,
        price: String? = null,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontPurchased(source, context, price, productId), options)
    }

    fun storefrontSeeInside(
        source: StorefrontSeeInside.Source,
        context: String? = null,
        price: String? = null,
        productId: String? = null,
        options: EventOptions? = null,
    ) {
        track(StorefrontSeeInside(source, context, price, productId), options)
    }

    fun storefrontShowInterstitial(options: EventOptions? = null) {
        track(StorefrontShowInterstitial(), options)
    }

    fun storefrontShowSubscription(
        source: StorefrontShowSubscription.Source,
        productId: String? = null,
        productIds: Array<String>? = null,
        options: EventOptions? = null,
    ) {
        // productId is a String and productIds an Array<String>; both are optional and passed on
        // independently.
        track(StorefrontShowSubscription(source, productId, productIds), options)
    }

    fun summarizationCopySummary(
        resourceId: String,
        options: EventOptions? = null,
    ) {
        track(SummarizationCopySummary(resourceId), options)
    }

    fun summarizationSelectArticle(
        resourceId: String,
        options: EventOptions? = null,
    ) {
        track(SummarizationSelectArticle(resourceId), options)
    }

    fun topToolbarHistory(
        oldPanelKind: String,
        historyDirection: TopToolbarHistory.HistoryDirection? = null,
        newPanelKind: String? = null,
        options: EventOptions? = null,
    ) {
        // The required oldPanelKind comes first, ahead of the optional historyDirection and
        // newPanelKind.
        track(TopToolbarHistory(oldPanelKind, historyDirection, newPanelKind), options)
    }

    // JvmOverloads gives Java callers overloads that leave off trailing defaulted parameters; no
    // other method in this class has it, so from Java the rest need every argument, options
    // included.
    @JvmOverloads
    fun visualFilterClicked(
        secondaryContext: String,
        uiLocation: String? = null,
        uiLocationDepth1: String? = null,
        uiLocationTags: Array<String>? = null,
        options: EventOptions? = null,
    ) {
        track(VisualFilterClicked(secondaryContext, uiLocation, uiLocationDepth1, uiLocationTags), options)
    }

    // Logs only the unloaded case; a loaded but disabled Ampli returns false without any log line.
    private fun isInitializedAndEnabled(): Boolean {
        if (client == null) {
            Log.e(TAG, "Ampli is not yet initialized. Have you called ampli.load() on app start?")
            return false
        }
        return !disabled
    }
}
