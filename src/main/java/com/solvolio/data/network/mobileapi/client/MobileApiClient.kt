/*
 * Defines the suspend client interface that the rest of the app uses in place of MobileApi. It has
 * the same calls and arguments, but each result is wrapped in Kotlin's Result instead of a
 * Retrofit Response, so callers never handle HTTP status codes directly. LogosMobileApiModule
 * binds it to DefaultMobileApiClient, which decides how a failed status, an empty body or a thrown
 * exception becomes a failure. It covers every MobileApi call except processGooglePurchase.
 */
package com.solvolio.data.network.mobileapi.client

import com.solvolio.data.network.mobileapi.models.GetAiCreditsUsageResponseDto
import com.solvolio.data.network.mobileapi.models.GetAppBannersRequestDto
import com.solvolio.data.network.mobileapi.models.GetAppBannersResponseDto
import com.solvolio.data.network.mobileapi.models.GetAppMessagesRequestDto
import com.solvolio.data.network.mobileapi.models.GetAppMessagesResponseDto
import com.solvolio.data.network.mobileapi.models.GetFactbookDataRequestDto
import com.solvolio.data.network.mobileapi.models.GetFactbookDataResponseDto
import com.solvolio.data.network.mobileapi.models.GetGoogleSubscriptionDetailsRequestDto
import com.solvolio.data.network.mobileapi.models.GetGoogleSubscriptionDetailsResponseDto
import com.solvolio.data.network.mobileapi.models.GetIntersectingMilestonesResponseDto
import com.solvolio.data.network.mobileapi.models.GetNearbyArticleHierarchyResponseDto
import com.solvolio.data.network.mobileapi.models.GetOnboardingBibleSnippetResponseDto
import com.solvolio.data.network.mobileapi.models.GetProductDetailsResponseDto
import com.solvolio.data.network.mobileapi.models.GetProductForResourceResponseDto
import com.solvolio.data.network.mobileapi.models.GetRelatedBooksRequestDto
import com.solvolio.data.network.mobileapi.models.GetRelatedBooksResponseDto
import com.solvolio.data.network.mobileapi.models.GetRelatedPassagesRequestDto
import com.solvolio.data.network.mobileapi.models.GetRelatedPassagesResponseDto
import com.solvolio.data.network.mobileapi.models.GetStoreConfigurationRequestDto
import com.solvolio.data.network.mobileapi.models.GetStoreConfigurationResponseDto
import com.solvolio.data.network.mobileapi.models.GetStoreInterstitialResponseDto
import com.solvolio.data.network.mobileapi.models.SearchStoreRequestDto
import com.solvolio.data.network.mobileapi.models.SearchStoreResponseDto
import com.solvolio.data.network.mobileapi.models.UILocation

interface MobileApiClient {

    /**
     * Success and failure both arrive as the returned Result, so callers inspect it with fold,
     * getOrNull or onFailure rather than reading status codes.
     */
    suspend fun getAiCreditsUsage(): Result<GetAiCreditsUsageResponseDto>

    suspend fun getAppBanners(dto: GetAppBannersRequestDto): Result<GetAppBannersResponseDto>

    suspend fun getAppMessages(dto: GetAppMessagesRequestDto): Result<GetAppMessagesResponseDto>

    suspend fun getFactbookData(
        dto: GetFactbookDataRequestDto,
    ): Result<GetFactbookDataResponseDto>

    /**
     * Has no id argument; whatever identifies the subscription travels inside the dto.
     */
    suspend fun getGoogleSubscriptionDetails(
        dto: GetGoogleSubscriptionDetailsRequestDto,
    ): Result<GetGoogleSubscriptionDetailsResponseDto>

    /**
     * Same arguments as MobileApi.getIntersectingMilestones. next and limit may be
     * null.
     */
    suspend fun getIntersectingMilestones(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
        next: String?,
        limit: Int?,
    ): Result<GetIntersectingMilestonesResponseDto>

    /**
     * Shares the resource, version and range arguments of getIntersectingMilestones, but has no
     * next or limit to page with.
     */
    suspend fun getNearbyArticleHierarchy(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<GetNearbyArticleHierarchyResponseDto>

    suspend fun getOnboardingBibleSnippet(resourceId: String): Result<GetOnboardingBibleSnippetResponseDto>

    /**
     * id and mobileStorefront pass through to the path and query of MobileApi.getProductDetails;
     * both are required and non-null.
     */
    suspend fun getProductDetails(id: String, mobileStorefront: String): Result<GetProductDetailsResponseDto>

    /**
     * uiLocation reaches the server as a query string, so its string form is part of the request
     * contract.
     */
    suspend fun getProductForResource(resourceId: String, mobileStorefront: String, uiLocation: UILocation): Result<GetProductForResourceResponseDto>

    suspend fun getRelatedBooks(
        dto: GetRelatedBooksRequestDto
    ): Result<GetRelatedBooksResponseDto>

    suspend fun getRelatedPassages(
        dto: GetRelatedPassagesRequestDto
    ): Result<GetRelatedPassagesResponseDto>

    suspend fun getStoreConfiguration(dto: GetStoreConfigurationRequestDto): Result<GetStoreConfigurationResponseDto>

    /**
     * Takes the same two arguments as getProductDetails, here naming an interstitial.
     */
    suspend fun getStoreInterstitial(id: String, mobileStorefront: String): Result<GetStoreInterstitialResponseDto>

    /**
     * The search criteria travel inside the dto, so adding a filter means changing
     * SearchStoreRequestDto, not this signature.
     */
    suspend fun searchStore(dto: SearchStoreRequestDto): Result<SearchStoreResponseDto>
}
