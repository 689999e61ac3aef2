package com.solvolio.data.dashboard

import android.util.Log
import com.solvolio.core.utility.date.TimeUtility
import com.solvolio.data.cache.CacheRepository
import com.solvolio.data.cache.database.CacheEntry
import com.solvolio.data.dashboard.models.AppMessageCard
import com.solvolio.data.dashboard.models.toCard
import com.solvolio.data.dashboard.models.toModel
import com.solvolio.data.dashboard.models.GetAppBannerResponseDto
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import com.solvolio.data.network.mobileapi.models.AppBannerDto
import com.solvolio.data.network.mobileapi.models.AppMessageCardSize
import com.solvolio.data.network.mobileapi.models.AppMessageDto
import com.solvolio.data.network.mobileapi.models.AppMessageTemplate
import com.solvolio.data.network.mobileapi.models.BannerButtonStyle
import com.solvolio.data.network.mobileapi.models.BannerTemplate
import com.solvolio.data.network.mobileapi.models.GetAppBannersRequestDto
import com.solvolio.data.network.mobileapi.models.GetAppMessagesRequestDto
import com.solvolio.data.network.mobileapi.models.StoreProductDto
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.StoreConfiguration
import com.solvolio.data.store.StoreLinkValidator
import com.solvolio.data.store.models.InAppProduct
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

class DashboardRepo(
    private val MobileApiClient: MobileApiClient,
    private val storeConfiguration: StoreConfiguration,
    private val appStoreRepository: AppStoreRepository?,
    private val preferences: IDashboardPreferences,
    private val cacheRepository: CacheRepository,
    private val moshi: Moshi,
    private val storeLinkValidator: StoreLinkValidator
) : DashboardRepository {

    /**
     * Returns a success holding a null model when no banner passes the checks. A failure is
     * returned only when both the fetch and the cache fail.
     */
    override suspend fun getAppBanner(): Result<GetAppBannerResponseDto> {
        val cacheTag = "Dashboard_AppBanner"
        val cacheDays = 1L

        // fetch cache data
        val cacheData: CacheEntry? = cacheRepository.getCache(cacheTag)
        // The element type has to be passed explicitly because the list's type argument is erased
        // at runtime.
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, AppBannerDto::class.java)
        // Cache data that cannot be parsed is treated as absent, which forces a network fetch.
        val cachedBanners: List<AppBannerDto>? = cacheData?.data?.let { data ->
            try {
                moshi.adapter<List<AppBannerDto>>(type).fromJson(data)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $data: $e")
                null
            }
        }
        val lastUpdated: Long? = cacheData?.lastUpdatedAtMillis
        // Expiry is one day, 86,400,000 ms since the last write. A missing timestamp always counts
        // as expired, so a fetch is made.
        val isExpired = lastUpdated == null ||
                TimeUtility.millisSince(lastUpdated) > TimeUtility.daysToMilliseconds(cacheDays)

        // update cache data, falling back to the cached list when the request fails
        val banners: Result<List<AppBannerDto>> =
            if (cachedBanners != null && !isExpired) {
                Result.success(cachedBanners)
            } else {
                val fresh = MobileApiClient.getAppBanners(GetAppBannersRequestDto(storeConfiguration.storeFront))
                    .map { it.banners }
                val error = fresh.exceptionOrNull()
                if (error != null) {
                    // If the request fails, the expired cached list is served instead. The failure
                    // is only returned when there is no readable cache.
                    if (cachedBanners != null) Result.success(cachedBanners) else Result.failure(error)
                } else {
                    // A successful response with no list becomes an empty list. That empty list is
                    // still cached, so it is treated as fresh for a day.
                    val list: List<AppBannerDto> = fresh.getOrNull() ?: emptyList()
                    val json: String? = try {
                        moshi.adapter<List<AppBannerDto>>(type).toJson(list)
                    } catch (e: Exception) {
                        null
                    }
                    // If serialization fails, the cache is not written but the fresh list is still
                    // returned. The next call fetches again.
                    if (json != null) {
                        cacheRepository.insertCache(cacheTag, json)
                    }
                    Result.success(list)
                }
            }
        // find the first viable banner DTO within the cached or fresh `AppBannerDto`
        val firstDto: AppBannerDto? = banners
            .map { list -> firstValidBanner(list) }
            .getOrElse { return Result.failure(it) } // Propagate failure

        // fetch the product details
        val product: InAppProduct.Product? =
            firstDto?.let {
                // The product lookup happens only when the banner names a product and a store
                // repository exists. Otherwise the model gets a null product.
                it.product?.let { p -> appStoreRepository?.getProductDetails(listOf(p))?.firstOrNull() }
            }

        // parse the DTO to a dashboard model
        return firstDto
            .let { dto -> if (dto != null) dto.toModel(product) else null }
            .let { model ->
                GetAppBannerResponseDto(model).let { Result.success(value = it) }
            }
    }

    /**
     * Follows the same caching and fallback rules as getAppBanner, but returns every message that
     * passes the checks instead of just the first.
     */
    override suspend fun getAppMessages(): Result<List<AppMessageCard>> {
        val cacheTag = "Dashboard_AppMessages"
        val cacheDays = 1L

        // fetch cache data
        val cacheData: CacheEntry? = cacheRepository.getCache(cacheTag)
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, AppMessageDto::class.java)
        val cachedMessages: List<AppMessageDto>? = cacheData?.data?.let { data ->
            try {
                moshi.adapter<List<AppMessageDto>>(type).fromJson(data)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $data: $e")
                null
            }
        }
        val lastUpdated: Long? = cacheData?.lastUpdatedAtMillis
        val isExpired = lastUpdated == null ||
                TimeUtility.millisSince(lastUpdated) > TimeUtility.daysToMilliseconds(cacheDays)

        // update cache data, falling back to the cached list when the request fails
        val messages: Result<List<AppMessageDto>> =
            if (cachedMessages != null && !isExpired) {
                Result.success(cachedMessages)
            } else {
                val fresh = MobileApiClient.getAppMessages(GetAppMessagesRequestDto(storeConfiguration.storeFront))
                    .map { it.messages }
                val error = fresh.exceptionOrNull()
                if (error != null) {
                    if (cachedMessages != null) Result.success(cachedMessages) else Result.failure(error)
                } else {
                    val list: List<AppMessageDto> = fresh.getOrNull() ?: emptyList()
                    val json: String? = try {
                        moshi.adapter<List<AppMessageDto>>(type).toJson(list)
                    } catch (e: Exception) {
                        null
                    }
                    if (json != null) {
                        cacheRepository.insertCache(cacheTag, json)
                    }
                    Result.success(list)
                }
            }

        // remove message DTOs that come with non-whitelisted links
        val filteredMessages: List<AppMessageDto> =
            messages
                .map { list -> list.filter { dto -> storeLinkValidator.isValid(dto.linkUrl, dto.product) } }
                .getOrElse { return Result.failure(it) } // Propagate failure

        // fetch the detailed payload for each product
        val productList: List<StoreProductDto> = filteredMessages.mapNotNull { it.product }
        // avoid fetching product details if the product list is empty
        val productMap: Map<String, InAppProduct.Product>? =
            if (productList.isEmpty())
                // Skipping the store call when no message names a product avoids an empty lookup.
                // Every product lookup then yields null.
                null
            else
                appStoreRepository?.getProductDetails(productList)?.associateBy { it.id }

        // parse the DTOs to dashboard models
        val filteredMessageModels =
            filteredMessages
            // remove any messages that match an unknown/incompatible combination of
            // `template` and `size` before parsing
            .filterNot {
                // Cards with an unknown template or size are dropped before mapping, so toCard
                // only sees supported combinations.
                it.template == AppMessageTemplate.unknown || it.size == AppMessageCardSize.unknown
            }
            .map { dto ->
                val productModel: InAppProduct.Product? = dto.product?.productID?.let { productMap?.get(it) }
                // The product is null when there is no repository or no detail matched the product
                // ID.
                dto.toCard(productModel)
            }

        // Messages keep the order they had in the fetched or cached list.
        return Result.success(value = filteredMessageModels)
    }

    /**
     * Fetches the app messages again once their cached copy has expired, so the cache stays warm.
     */
    override suspend fun refreshCache() {
        getAppMessages()
    }

    /**
     * The dismissed ID takes effect the next time firstValidBanner runs.
     */
    override suspend fun dismissBanner(id: String) {
        preferences.dismissBanner(id = id)
    }

    /**
     * Filter the provided `AppBannerDto`s to find the *first* valid, non-dismissed one.
     *
     * @param dtos The list of `AppBannerDto`s to filter.
     * @return The first valid `AppBannerDto`, or `null` if none is found.
     */
    private suspend fun firstValidBanner(dtos: List<AppBannerDto>): AppBannerDto? {
        // fetch the banners that were dismissed already
        val dismissedBanners: List<String> = preferences.getDismissedBanners()

        // validate the link in each DTO, and get the first non-dismissed one
        return dtos
            .find { dto ->
                dto.id !in dismissedBanners &&
                        storeLinkValidator.isValid(dto.linkUrl, dto.product) && // if this is `false`, the rest won't matter
                        dto.template != BannerTemplate.unknown && // does this `template` have a supported concrete implementation
                        dto.templateImageAndText?.buttonStyle != BannerButtonStyle.unknown && // does _this_ `templateImageAndText` button style have a supported template implementation
                        dto.templateTextOnly?.buttonStyle != BannerButtonStyle.unknown // does _this_ `templateTextOnly` button style have a supported template implementation
            }
    }

    companion object
}
