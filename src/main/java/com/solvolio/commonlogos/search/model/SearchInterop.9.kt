package com.solvolio.commonlogos.search.model

import android.content.Context
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.presenter.ISearchPresenter
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.ai.usage.AiUsage
import com.solvolio.data.ai.usage.FreeUsesRemaining
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AiCreditUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AuthPagePurpose
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FreeUsageDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.HostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.MostRecentSelectedViewSettingsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenAuthPageComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.OpenSubscriptionPageComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetAiCreditUsageHostInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SetIsUnauthenticatedHostInteropRequestDto

class SearchInterop(
    val presenter: ISearchPresenter,
    private val accountsRepository: AccountsRepository,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val context: Context,
    private val authPortal: AuthPortal,
    interopVersion: InteropVersion,
    private val keyValueManager: SearchKeyValueManager,
) {
    companion object {
    }

    /**
     * Starts from a null usage, so AI credits are reported as available with no replenish date
     * until real usage is stored.
     */
    private var aiCreditUsageDto: AiCreditUsageDto = newAiCreditUsageDto(null)

    private val currentInteropVersion = interopVersion

    private suspend fun handleOnViewSettingsChange(viewSettingsDto: MostRecentSelectedViewSettingsDto): Result<String?> {
        // Only one view's settings are applied per call, checked in the order all, bible, books;
        // any others present are ignored. A DTO with none of the three yields a failure.
        if (viewSettingsDto.all != null) {
            // Handle `All` view
            keyValueManager.setAllSearchSynopsisExpanded(viewSettingsDto.all!!.synopsisIsExpanded)
                        viewSettingsDto.all!!.yourBooksSmartSearchSuggestionSeenCount?.also {
                keyValueManager.setYourBooksSmartSearchSuggestionSeenCount(it.toInt())
            }
        } else if (viewSettingsDto.bible != null) {
            val viewSettingsDtoV2 = viewSettingsDto.bible!!
            val selectedViewKindDto = viewSettingsDtoV2.selectedViewKind
            keyValueManager.setBibleSearchSynopsisExpanded(viewSettingsDtoV2.synopsisIsExpanded)

            val bibleSearchKindSettingsViewKind = BibleSearchKindSettings.ViewKind.from(selectedViewKindDto)
            presenter.onVersifiedViewKindChange(bibleSearchKindSettingsViewKind)
        } else if (viewSettingsDto.books != null) {
            val viewSettingsDtoV2 = viewSettingsDto.books!!
            keyValueManager.setBooksSearchSynopsisExpanded(viewSettingsDtoV2.synopsisIsExpanded)

            val selectedGroupKindDto = viewSettingsDtoV2.selectedGroupKind
            val selectedGroupSortKindDto = viewSettingsDtoV2.groupSettings?.book?.selectedGroupSortKind

            val booksGroupViewKind = BooksSearchKindSettings.ViewKind.from(selectedGroupKindDto)
            val booksGroupViewSort = BooksSearchKindSettings.ViewSort.from(selectedGroupSortKindDto)
            presenter.onBooksViewKindChange(booksGroupViewKind, booksGroupViewSort, true)
        } else {
            return Result.failure(Throwable("Missing viewSettings"))
        }

        return Result.success(null)
    }

    private suspend fun handleOpenSubscriptionPage(request: OpenSubscriptionPageComponentInteropRequestDto): Result<String?> {
        presenter.onInteropRequestOpenSubscriptionPage(request.feature)
        return Result.success(null)
    }

    private fun handleOpenAuthPage(request: OpenAuthPageComponentInteropRequestDto): Result<String?> {
        // Any purpose other than signIn opens the portal in register mode.
        val authMode = if (request.purpose == AuthPagePurpose.signIn) {
            OnboardingOpenAuth.AuthMode.SIGN_IN
        } else {
            OnboardingOpenAuth.AuthMode.REGISTER
        }

        // The analytics event is sent before the auth portal launches, so it is recorded even if
        // the launch fails.
        ampli.onboardingOpenAuth(authMode = authMode, source = "Search")
        authPortal.launch(context)
        return Result.success(null)
    }

    /**
     * A null usage counts as available; only usage that reports every credit used sets isAvailable
     * to false.
     */
    private fun newAiCreditUsageDto(aiCreditsUsage: AiUsage?) =
        AiCreditUsageDto(
            isAvailable = aiCreditsUsage?.allUsed() != true,
            formattedReplenishedDate = aiCreditsUsage?.getFriendlyDate()
        )

    /**
     * The four outcomes are distinct. Signed out gives a count of 0, unknown free uses give a DTO
     * with a null count, and an untracked property gives no DTO at all.
     */
    private fun newFreeUsageDto(freeUsageProperty: (FreeUsesRemaining) -> Int?): FreeUsageDto? {
        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value
        return if (!accountsRepository.isAuthenticated()) {
            // Free usage only applies for authenticated users
            FreeUsageDto(0)
        } else if (freeUsesRemaining == null) {
            // Undetermined
            FreeUsageDto(null)
        } else if (freeUsageProperty(freeUsesRemaining) == null) {
            // In case there is a condition where the property we want to expose hasn't been tracked yet
            null
        } else {
            FreeUsageDto(
                freeUsageProperty(freeUsesRemaining),
            )
        }
    }

    private fun newAiBibleSearchFreeUsageDto(): FreeUsageDto? = newFreeUsageDto { it.aiAssistedBibleSearch }

    private fun newSemanticEngineFreeUsageDto(): FreeUsageDto? = newFreeUsageDto { it.aiAssistedArticleSearch }

    private fun newResultsSynopsisFreeUsageDto(): FreeUsageDto? = newFreeUsageDto { it.searchResultsSynopsis }

    private fun newBibleResultsSynopsisDto(): FreeUsageDto? = newFreeUsageDto { it.bibleSearchSynopsis }

    private fun hasAiAssistedArticleSearchFreeUses(): Boolean {
        // Unknown free uses are treated as having some left. If the article-search count itself is
        // missing, this returns false.
        val freeUsesRemaining = aiCreditsRepository.freeUsesRemaining.value ?: return true

        return freeUsesRemaining.aiAssistedArticleSearch?.let { it > 0 } ?: false
    }

    private fun requestSetAiCreditUsage() {
        // Sends whatever aiCreditUsageDto currently holds; it is not recomputed here.
        sendHostRequest(
            HostInteropRequestDto(
                version = currentInteropVersion,
                setAiCreditUsageHostInteropRequest = SetAiCreditUsageHostInteropRequestDto(aiCreditUsageDto)
            )
        ) {
            Result.success("")
        }
    }

    private fun requestSetIsUnauthenticated() {
        sendHostRequest(
            HostInteropRequestDto(
                version = currentInteropVersion,
                setIsUnauthenticatedHostInteropRequest = SetIsUnauthenticatedHostInteropRequestDto(
                    isUnauthenticated = !accountsRepository.isAuthenticated(),
                ),
            )
        ) {
            Result.success("")
        }
    }

}
