package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so the JSON may leave out any key.
 */
@JsonClass(generateAdapter = true)
data class CounselingResourcesSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val subtitle: String? = null,
    val articleList: ArticleListDto? = null,
    val items: List<SectionItemDto>? = null,
    val views: List<SectionViewDto>? = null,
)
