/*
 * Declares the Retrofit endpoints of the mobile API; Retrofit generates the implementation when
 * LogosMobileApiModule calls create, resolving each relative path against the logosMobileApi base
 * URI. Each method is a suspend call returning Response, so a non-2xx status does not throw, and
 * callers must check isSuccessful and body, while transport failures are thrown. POST methods send
 * their dto as the request body through the builder's converter. GET methods carry their inputs in
 * path segments and query parameters.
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
import com.solvolio.data.network.mobileapi.models.ProcessGooglePurchaseRequestDto
import com.solvolio.data.network.mobileapi.models.ProcessGooglePurchaseResponseDto
import com.solvolio.data.network.mobileapi.models.SearchStoreRequestDto
import com.solvolio.data.network.mobileapi.models.SearchStoreResponseDto
import com.solvolio.data.network.mobileapi.models.UILocation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Service endpoints of the mobile API.
 */
interface MobileApi {

    @GET("credits/ai/usage")
    suspend fun getAiCreditsUsage(): Response<GetAiCreditsUsageResponseDto>

    /**
     * Sent as POST so the request dto travels in the body rather than the query string, as with
     * getAppMessages below.
     */
    @POST("dashboard/banners")
    suspend fun getAppBanners(
        @Body dto: GetAppBannersRequestDto
    ): Response<GetAppBannersResponseDto>

    @POST("dashboard/messages")
    suspend fun getAppMessages(
        @Body dto: GetAppMessagesRequestDto
    ): Response<GetAppMessagesResponseDto>

    @POST("insights/factbook")
    suspend fun getFactbookData(
        @Body dto: GetFactbookDataRequestDto,
    ): Response<GetFactbookDataResponseDto>

    /**
     * Shares the store/google prefix with processGooglePurchase; everything identifying the
     * subscription goes in the body, not the path.
     */
    @POST("store/google/subscription")
    suspend fun getGoogleSubscriptionDetails(
        @Body dto: GetGoogleSubscriptionDetailsRequestDto
    ): Response<GetGoogleSubscriptionDetailsResponseDto>

    /**
     * Retrofit URL-encodes resourceId into the path and leaves a null next or limit out of the
     * query string entirely rather than sending an empty value, so either can be omitted per call;
     * indexedOffset and indexedLength are always sent.
     */
    @GET("resources/{resourceId}/milestones/intersecting")
    suspend fun getIntersectingMilestones(
        @Path("resourceId") resourceId: String,
        @Query("resourceVersion") resourceVersion: String,
        @Query("indexedOffset") indexedOffset: Int,
        @Query("indexedLength") indexedLength: Int,
        @Query("next") next: String?,
        @Query("limit") limit: Int?,
    ): Response<GetIntersectingMilestonesResponseDto>

    /**
     * Takes the same resource, version and indexed range as getIntersectingMilestones but has no
     * paging parameters.
     */
    @GET("resources/{resourceId}/articles/nearby/hierarchy")
    suspend fun getNearbyArticleHierarchy(
        @Path("resourceId") resourceId: String,
        @Query("resourceVersion") resourceVersion: String,
        @Query("indexedOffset") indexedOffset: Int,
        @Query("indexedLength") indexedLength: Int,
    ): Response<GetNearbyArticleHierarchyResponseDto>

    @GET("onboarding/bibleSnippet/{resourceId}")
    suspend fun getOnboardingBibleSnippet(
        @Path("resourceId") resourceId: String
    ): Response<GetOnboardingBibleSnippetResponseDto>

    /**
     * id is placed in the path and URL-encoded by Retrofit; mobileStorefront is a required query
     * parameter.
     */
    @GET("store/product/{id}/details")
    suspend fun getProductDetails(
        @Path("id") id: String,
        @Query("mobileStorefront") mobileStorefront: String
    ): Response<GetProductDetailsResponseDto>

    /**
     * uiLocation is written into the query through Retrofit's string conversion of UILocation
     * (toString unless a converter factory supplies another), so changing that representation
     * changes what the server receives.
     */
    @GET("store/product/forResource/{resourceId}")
    suspend fun getProductForResource(
        @Path("resourceId") resourceId: String,
        @Query("mobileStorefront") mobileStorefront: String,
        @Query("uiLocation") uiLocation: UILocation,
    ): Response<GetProductForResourceResponseDto>

    @POST("insights/relatedBooks")
    suspend fun getRelatedBooks(
        @Body dto: GetRelatedBooksRequestDto,
    ): Response<GetRelatedBooksResponseDto>

    @POST("insights/relatedPassages")
    suspend fun getRelatedPassages(
        @Body dto: GetRelatedPassagesRequestDto,
    ): Response<GetRelatedPassagesResponseDto>

    @POST("store/configuration")
    suspend fun getStoreConfiguration(
        @Body dto: GetStoreConfigurationRequestDto
    ): Response<GetStoreConfigurationResponseDto>

    /**
     * Same query shape as getProductDetails, with the interstitial id in the path instead of a
     * product id.
     */
    @GET("store/interstitial/{id}")
    suspend fun getStoreInterstitial(
        @Path("id") id: String,
        @Query("mobileStorefront") mobileStorefront: String
    ): Response<GetStoreInterstitialResponseDto>

    /**
     * POSTs to store/google, the parent path of getGoogleSubscriptionDetails; MobileApiClient does
     * not expose this call.
     */
    @POST("store/google")
    suspend fun processGooglePurchase(
        @Body dto: ProcessGooglePurchaseRequestDto
    ): Response<ProcessGooglePurchaseResponseDto>

    /**
     * Search criteria go in the POST body, so nothing about the query appears in the URL.
     */
    @POST("store/search")
    suspend fun searchStore(
        @Body dto: SearchStoreRequestDto
    ): Response<SearchStoreResponseDto>
}
