/*
 * Holds one app-message dashboard card: six required fields, optional text, image and date fields,
 * and a rank that can change after creation. Moshi reads and writes it through
 * AppMessageCardJsonAdapter, which skips product, so parsed cards carry a null product.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.network.mobileapi.models.AppMessageCardSize
import com.solvolio.data.network.mobileapi.models.AppMessageTemplate
import com.solvolio.data.network.mobileapi.models.ImageDto
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppMessageCard(
    val id: String,
    val title: String,
    val linkUrl: String,
    val priority: Int,
    val template: AppMessageTemplate,
    val size: AppMessageCardSize,
    val messageRichText: String? = null,
    val images: List<ImageDto>? = null,
    val callToAction: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    @Json(ignore = true)
    val product: InAppProduct.Product? = null,
    override var rank: Int? = null
) : DashboardCard {
    /**
     * Not a constructor parameter, so JSON never sets it.
     */
    override val kind: CardKind = CardKind.appMessage
}
