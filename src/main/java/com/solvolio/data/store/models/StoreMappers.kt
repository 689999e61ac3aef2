/*
 * Converts mobile API store DTOs into feed models, and converts facets and sorts back into DTOs.
 * Each section is sent by its kind to one private mapper, and a missing payload gives null. The
 * query, facet and sort mappers are shared by promotions and categories, so nested queries are
 * converted in one place.
 */
package com.solvolio.data.store.models

import com.solvolio.data.network.mobileapi.models.StoreCategorySectionDto
import com.solvolio.data.network.mobileapi.models.StoreFacetDto
import com.solvolio.data.network.mobileapi.models.StoreInterstitialSectionDto
import com.solvolio.data.network.mobileapi.models.StoreMarketingInfoDto
import com.solvolio.data.network.mobileapi.models.StorePromotionItemDto
import com.solvolio.data.network.mobileapi.models.StoreQueryDto
import com.solvolio.data.network.mobileapi.models.StoreSectionDto
import com.solvolio.data.network.mobileapi.models.StoreSectionKind
import com.solvolio.data.network.mobileapi.models.StoreSortDto
import com.solvolio.data.network.mobileapi.models.StoreSubscriptionSectionDto

fun StoreMarketingInfoDto.toModel(): MarketingInfo =
    MarketingInfo(sku, tier, term, marketingURL, confirmationURL, priceUSD, isInitiallySelected)

/**
 * Returns null when the section kind has no feed model or when the payload for that kind is
 * absent.
 */
fun StoreSectionDto.toModelOrNull(): StoreFeedItem? = when (kind) {
    StoreSectionKind.promotion -> {
        val items = promotion?.items
        // This check runs before maxBy, which throws on an empty list, so a null or empty item
        // list yields no feed item.
        if (items.isNullOrEmpty()) {
            null
        } else {
            // Every promotion gets the longest title and description found among all items of the section.
            val longestTitle = items.maxBy { it.title?.length ?: 0 }.title
            val longestDescription = items.maxBy { it.promotionDescription?.length ?: 0 }.promotionDescription
            // Items without an image URL or a query are dropped, so a section whose items all lack
            // them still yields a Promotion with an empty list.
            val promotions = items.mapNotNull { it.toModel(longestTitle, longestDescription) }
            StoreFeedItem.Promotion(promotions)
        }
    }
    // A category without a query maps to null.
    StoreSectionKind.category -> category?.toModel()
    StoreSectionKind.interstitial -> interstitial?.toModel()
    StoreSectionKind.subscription -> subscription?.toModel()
    StoreSectionKind.list,
    StoreSectionKind.unknown -> null
}

private fun StorePromotionItemDto.toModel(
    longestTitle: String?,
    longestDescription: String?,
): StorePromotion? {
    val url = imageURL
    // The properties are copied into locals so the null checks below smart-cast them to non-null
    // values for the constructor.
    val query = query
    return if (url != null && query != null) {
        StorePromotion(id, title, longestTitle, url, promotionDescription, longestDescription, query.toModel(), seeAllQuery?.toModel())
    } else {
        null
    }
}

private fun StoreCategorySectionDto.toModel(): StoreFeedItem.Category? =
    query?.let { StoreFeedItem.Category(id, title, it.toModel(), seeAllQuery?.toModel()) }

private fun StoreInterstitialSectionDto.toModel(): StoreFeedItem.Interstitial =
    StoreFeedItem.Interstitial(id, title, subtitle, thumbnailURL, calloutImageURL, resourceId, productId, sku, includedResourceIds, thresholdPercent)

fun StoreSubscriptionSectionDto.toModel(): StoreFeedItem.Subscription =
    StoreFeedItem.Subscription(id, title, subtitle, thumbnailURL, calloutImageURL, marketingInfos.map { it.toModel() })

private fun StoreQueryDto.toModel(): StoreQuery =
    StoreQuery(query, queryFacets?.map { it.toModel() }, excludeOtherStorefronts, excludeOwnedProducts, sort?.toModel(), limit)

private fun StoreFacetDto.toModel(): StoreFacet =
    StoreFacet(id, name, count)

fun StoreFacet.toDto(): StoreFacetDto =
    StoreFacetDto(id, name, count)

private fun StoreSortDto.toModel(): StoreSort =
    StoreSort(kind, descending)

fun StoreSort.toDto(): StoreSortDto =
    StoreSortDto(kind, descending)
