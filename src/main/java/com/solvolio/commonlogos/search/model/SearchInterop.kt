package com.solvolio.commonlogos.search.model

import android.content.Context
import com.lansavio.componenthostutility.InteropInitializationDataDto
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.CommonLogosInterop
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AiCreditUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FeatureAccessDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FreeUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitializationDataDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsOrientation
import com.solvolio.data.webcomponent.logosinterop.CommonInterop
import com.solvolio.data.webcomponent.logosinterop.GetInitializationDataComponentInteropRequestDto
import com.solvolio.data.webcomponent.logosinterop.LogosInterop
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope

/**
 * Sent as the platform field so the component can tell it is running inside the mobile app.
 */
private const val PLATFORM_STRING = "mobile"

class SearchInterop(
    internal val presenter: ISearchPresenter,
    private val accountsRepository: AccountsRepository,
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val authenticationAuthority: AuthenticationAuthority,
    private val commonInteropFactory: CommonInterop.Factory,
    private val context: Context,
    private val libraryCatalog: ILibraryCatalog,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val licenseManager: ILicenseManager,
    private val logosStoreRepository: LogosStoreRepository,
    private val mobileReaderApi: MobileReaderApi,
    private val moshi: Moshi,
    private val richTextSerializer: ResourceRichTextSerializer,
    private val authPortal: AuthPortal,
    internal val searchAppCommandFactory: ISearchAppCommandFactory,
    private val searchKindSettingsFactory: ISearchKindSettingsFactory,
    private val settingsModel: SettingsModel,
    private val coroutineScope: CoroutineScope,
    private val currentInteropVersion: InteropVersion,
    private val keyValueManager: SearchKeyValueManager,
) {
    /**
     * These usage snapshots start as null and are passed into FeatureAccessDto as they stand, so
     * init data requested before they are assigned carries null free-usage values.
     */
    private var aiBibleSearchFreeUsageDto: FreeUsageDto? = null
    private var bibleResultsSynopsisFreeUsageDto: FreeUsageDto? = null
    internal var hasLoadedResults = false
    private var isReady = false
    private var logosInterop: LogosInterop? = null
    private var queryLanguage: String? = null
    private var resultsSynopsisFreeUsageDto: FreeUsageDto? = null
    internal var search: ISearch? = null
    private var searchCount = 0
    private var semanticEngineFreeUsageDto: FreeUsageDto? = null
    internal var aiCreditUsageDto: AiCreditUsageDto? = null
    private var productName: String? = null

    // Builds the initialization data for the search component and serializes it to JSON.
    private suspend fun handleInitDataRequest(request: GetInitializationDataComponentInteropRequestDto): Result<String> {
        // If the shared initialization data fails, the function returns that failure at once and
        // builds no search data, because the search DTO reuses its locale, family and theme
        // values.
        val commonInitData = CommonLogosInterop.getCommonInitializationDataDto(request.availableLocales, settingsModel.colorScheme).getOrElse {
                e -> return Result.failure(e) }
        // Arguments are positional, so their order must match the InitializationDataDto
        // constructor. The two negated flags are easy to swap: the first is true when offline, the
        // second when not signed in.
        val initData = InitializationDataDto(
            commonInitData.applicationFamily.name,
            commonInitData.bestFormattingLocales,
            commonInitData.bestLocale,
            PLATFORM_STRING,
            !isOnline(),
            !accountsRepository.isAuthenticated(),
            ResultsOrientation.rows,
            FeatureAccessDto(
                isAiAssistedSearchUnlocked = licenseManager.isAiAssistedArticleSearchUnlocked(),
                freeSemanticEngineUsage = semanticEngineFreeUsageDto,
                isAiAssistedBibleSearchUnlocked = licenseManager.isAiAssistedBibleSearchUnlocked(),
                freeAiAssistedBibleSearchUsage = aiBibleSearchFreeUsageDto,
                isSearchResultSummarizationUnlocked = licenseManager.isSearchResultSummarizationUnlocked(),
                isResultsSynopsisUnlocked = licenseManager.isSearchResultsSynopsisUnlocked(),
                freeResultsSynopsisUsage = resultsSynopsisFreeUsageDto,
                isBibleSearchResultsSynopsisUnlocked = licenseManager.isBibleSearchResultsSynopsisUnlocked(),
                isSubscriptionUpsellEnabled = logosStoreRepository.isSubscriptionUpsellEnabled(),
                isFreeTrialEligible = logosStoreRepository.isFreeTrialEligible(),
                isInAppPurchasingAvailable = accountsRepository.isAuthenticated()),
            aiCreditUsageDto,
            commonInitData.themeName.name)
        // Moshi cannot tell the payload type of a generic class at runtime, so the adapter is
        // built for InteropInitializationDataDto<InitializationDataDto> explicitly; a raw class
        // adapter would not serialize the search-specific fields correctly.
        val adapter: JsonAdapter<InteropInitializationDataDto<*>> =
            moshi.adapter(Types.newParameterizedType(InteropInitializationDataDto::class.java, InitializationDataDto::class.java))
        // The common and search-specific data are sent together as one JSON object, so the
        // component receives both in a single reply.
        return Result.success(adapter.toJson(
            InteropInitializationDataDto(
                commonInitData,
                initData
            )
        ))
    }

    companion object {
        private val TAG = SearchInterop::class.java.name
    }
}
