/*
 * Implements MobileApiClient over the MobileApi interface, turning each raw Response into a
 * Result. Every override passes its arguments, either a request DTO or plain values such as
 * resource ids, offsets and storefront strings, unchanged to the same-named MobileApi method
 * inside call. That helper alone decides between success and failure. No state is kept apart from
 * the API instance.
 */
package com.solvolio.data.network.mobileapi.client

import com.solvolio.data.infrastructure.Http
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
import java.io.IOException
import retrofit2.Response

class DefaultMobileApiClient internal constructor(
    private val mobileApi: MobileApi,
) : MobileApiClient {

    override suspend fun getAiCreditsUsage(): Result<GetAiCreditsUsageResponseDto> =
        call { mobileApi.getAiCreditsUsage() }

    override suspend fun getAppBanners(dto: GetAppBannersRequestDto): Result<GetAppBannersResponseDto> =
        call { mobileApi.getAppBanners(dto) }

    override suspend fun getAppMessages(dto: GetAppMessagesRequestDto): Result<GetAppMessagesResponseDto> =
        call { mobileApi.getAppMessages(dto) }

    override suspend fun getFactbookData(dto: GetFactbookDataRequestDto): Result<GetFactbookDataResponseDto> =
        call { mobileApi.getFactbookData(dto) }

    override suspend fun getGoogleSubscriptionDetails(
        dto: GetGoogleSubscriptionDetailsRequestDto,
    ): Result<GetGoogleSubscriptionDetailsResponseDto> =
        call { mobileApi.getGoogleSubscriptionDetails(dto) }

    /**
     * next and limit may be null and are passed through as given; how a null is sent depends on
     * the MobileApi declaration. indexedOffset and indexedLength are forwarded here without any
     * range check.
     */
    override suspend fun getIntersectingMilestones(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
        next: String?,
        limit: Int?,
    ): Result<GetIntersectingMilestonesResponseDto> =
        call { mobileApi.getIntersectingMilestones(resourceId, resourceVersion, indexedOffset, indexedLength, next, limit) }

    override suspend fun getNearbyArticleHierarchy(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
    ): Result<GetNearbyArticleHierarchyResponseDto> =
        call { mobileApi.getNearbyArticleHierarchy(resourceId, resourceVersion, indexedOffset, indexedLength) }

    override suspend fun getOnboardingBibleSnippet(resourceId: String): Result<GetOnboardingBibleSnippetResponseDto> =
        call { mobileApi.getOnboardingBibleSnippet(resourceId) }

    /**
     * id and mobileStorefront are forwarded without checks, so empty strings reach the API as they
     * are.
     */
    override suspend fun getProductDetails(id: String, mobileStorefront: String): Result<GetProductDetailsResponseDto> =
        call { mobileApi.getProductDetails(id, mobileStorefront) }

    /**
     * uiLocation goes across as the UILocation value itself; it is not converted here.
     */
    override suspend fun getProductForResource(
        resourceId: String,
        mobileStorefront: String,
        uiLocation: UILocation,
    ): Result<GetProductForResourceResponseDto> =
        call { mobileApi.getProductForResource(resourceId, mobileStorefront, uiLocation) }

    override suspend fun getRelatedBooks(dto: GetRelatedBooksRequestDto): Result<GetRelatedBooksResponseDto> =
        call { mobileApi.getRelatedBooks(dto) }

    override suspend fun getRelatedPassages(dto: GetRelatedPassagesRequestDto): Result<GetRelatedPassagesResponseDto> =
        call { mobileApi.getRelatedPassages(dto) }

    override suspend fun getStoreConfiguration(dto: GetStoreConfigurationRequestDto): Result<GetStoreConfigurationResponseDto> =
        call { mobileApi.getStoreConfiguration(dto) }

    override suspend fun getStoreInterstitial(id: String, mobileStorefront: String): Result<GetStoreInterstitialResponseDto> =
        call { mobileApi.getStoreInterstitial(id, mobileStorefront) }

    override suspend fun searchStore(dto: SearchStoreRequestDto): Result<SearchStoreResponseDto> =
        call { mobileApi.searchStore(dto) }

    /**
     * A 2xx status with a body succeeds; any other status fails with its code. Only IOException is
     * caught, so cancellation still reaches the caller.
     */
    private inline fun <T> call(request: () -> Response<T>): Result<T> = try {
        // Because call is inline, this block runs inside the suspend override and may use
        // suspending MobileApi methods.
        val response = request()
        // body() is null for a non-2xx response and also for a 2xx with no content, such as 204;
        // both cases take the failure branch.
        val body = response.body()
        // On failure the exception holds the status code and the reason phrase from
        // response.message(), for example 404 with its message, so callers can branch on the code.
        if (response.isSuccessful && body != null)
            Result.success(body)
        else
            Result.failure(Http.ResponseException(response.code(), response.message()))
    } catch (ex: IOException) {
        // Network and I/O errors keep their original exception inside the Result; other exception
        // types propagate out of the override unchanged.
        Result.failure(ex)
    }
}
