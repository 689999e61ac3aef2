/*
 * Maps mobile API store products and Google Play ProductDetails into the app's InAppProduct
 * models, and back into Play Billing query and purchase parameters. Products are first turned into
 * INAPP query entries. The details that come back decide whether toModel yields a Play-priced
 * product or a web-store fallback. For subscriptions, the base-plan offer that matches the sku
 * drives both the displayed price and the offer token used at purchase.
 */
package com.solvolio.data.store.google.models

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.solvolio.data.network.mobileapi.models.StoreProductAccess
import com.solvolio.data.network.mobileapi.models.StoreProductDto
import com.solvolio.data.network.mobileapi.models.StoreProductSaleInfoDto
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.ProductSale
import com.solvolio.data.store.models.SubscriptionPrice
import java.text.DecimalFormat

/**
 * Picks the variant from the Play details: only a one-time purchase offer yields a GoogleProduct
 * with Play's formatted price, while null details, or details without that offer, fall back to
 * WebStore.
 */
internal fun StoreProductDto.toModel(
    details: ProductDetails? = null,
    supportsExternalLink: Boolean,
): InAppProduct.Product {
    val googleDetails = details?.oneTimePurchaseOfferDetails
    // Both permanent and temporary access count as owned.
    val isOwned = access == StoreProductAccess.permanent || access == StoreProductAccess.temporary
    val isFreeToUse = access == StoreProductAccess.freeToUse

    return if (googleDetails != null) {
        GoogleProduct(
            id = productID,
            sku = sku,
            title = title,
            thumbnailUrl = thumbnailURL,
            imageUrl = imageURL,
            price = googleDetails.formattedPrice,
            sale = saleInfo?.toModel(googleDetails.priceCurrencyCode),
            authors = authors,
            publisher = publishers,
            publicationYear = publicationYear,
            isOwned = isOwned,
            resourceIds = resourceIDs ?: emptyList(),
            isInMobileStorefront = isInMobileStorefront,
            priceUSD = priceUSD,
            quickBuyUrl = quickBuyURL,
            details = details,
        )
    } else {
        // The web link is kept only when external links are supported; otherwise WebStore carries
        // null.
        val webUrl = webStorefrontUrl.takeIf { supportsExternalLink }
        InAppProduct.Product.WebStore(
            id = productID,
            sku = sku,
            title = title,
            thumbnailUrl = thumbnailURL,
            imageUrl = imageURL,
            authors = authors,
            publisher = publishers,
            publicationYear = publicationYear,
            isOwned = isOwned,
            resourceIds = resourceIDs ?: emptyList(),
            isInMobileStorefront = isInMobileStorefront,
            priceUSD = priceUSD,
            quickBuyUrl = quickBuyURL,
            webStorefrontUrl = webUrl,
        )
    }
}

/**
 * Builds the original price from regularPriceUSD, not from Play's price; for example 4.5 with
 * currency EUR gives "$4.50 USD", and with USD gives "$4.50".
 */
private fun StoreProductSaleInfoDto.toModel(currencyCode: String) =
    ProductSale(
        salePercent = savingsPercent,
        originalPrice = buildString {
            append(
                "$" + DecimalFormat("0.00").format(regularPriceUSD),
            )
            if (currencyCode != "USD") {
                append(" USD")
            }
        },
    )

internal fun ProductDetails.toSubscription(sku: String): GoogleSubscription {
    return GoogleSubscription(
        id = productId,
        title = title,
        sku = sku,
        price = toSubscriptionPrice(sku),
        details = this,
    )
}

/**
 * Queries by sku and always as a one-time INAPP product, so toModel's check for a one-time
 * purchase offer applies to the results.
 */
internal fun StoreProductDto.toQueryProduct(): QueryProductDetailsParams.Product {
    return QueryProductDetailsParams.Product.newBuilder()
        .setProductId(sku)
        .setProductType(BillingClient.ProductType.INAPP)
        .build()
}

internal fun InAppProduct.toPurchaseParameterOrNull(
    subscriptionReplacementParams: BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams?,
): BillingFlowParams.ProductDetailsParams? {
    // Only GoogleProduct and GoogleSubscription carry Play ProductDetails; every other product
    // type cannot start a Play purchase and yields null.
    val details = when (this) {
        is GoogleProduct -> details
        is GoogleSubscription -> details
        is InAppProduct.Product.Store,
        is InAppProduct.Product.WebStore,
        is InAppProduct.Subscription,
        -> return null
        else -> return null
    }

    val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(details)

    // An offer token is set only when an offer whose base plan id equals the sku exists; one-time
    // products with no subscription offers get none.
    details.getSubscriptionOfferOrNull(sku)?.offerToken?.let { offerToken ->
        builder.setOfferToken(offerToken)
    }

    // Replacement parameters are attached only when the caller supplies them.
    subscriptionReplacementParams?.let { params ->
        builder.setSubscriptionProductReplacementParams(params)
    }

    return builder.build()
}

internal fun ProductDetails.toSubscriptionPrice(sku: String): SubscriptionPrice? {
    // Returns null when no base plan matches the sku. The last pricing phase is taken as the
    // regular price, after any trial or introductory phases; last() throws if the list is empty.
    val baseOffer = getSubscriptionOfferOrNull(sku) ?: return null
    val basePhase = baseOffer.pricingPhases.pricingPhaseList.last()

    // Any period over one month counts as annual: P1Y (12) and P3M (3) give annually, while P1M
    // (1) and a week-only period (null) give monthly.
    val subscriptionTerm = basePhase.billingPeriodMonths()
        ?.takeIf { it > 1 }
        ?.let { SubscriptionTerm.annually }
        ?: SubscriptionTerm.monthly

    return SubscriptionPrice(
        fullPrice = basePhase.formattedPrice,
        hasFreeTrialOffer = hasFreeTrialOffer,
        term = subscriptionTerm,
        priceAmountMicros = basePhase.priceAmountMicros,
    )
}

// Converts a billing period such as "P1Y" or "P3M" into a total month count.
private fun ProductDetails.PricingPhase.billingPeriodMonths(): Int? {
    // Example: P1Y6M gives 1*12+6 = 18; periods with only weeks or days give 0, which is returned
    // as null.
    val years = "(\\d+)Y".toRegex().find(billingPeriod)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    val months = "(\\d+)M".toRegex().find(billingPeriod)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    val totalMonths = years * 12 + months
    return totalMonths.takeIf { it > 0 }
}

/**
 * True if any phase of any subscription offer costs zero micros, across all base plans rather than
 * only the sku's; false when there are no subscription offers.
 */
private val ProductDetails.hasFreeTrialOffer: Boolean
    get() = subscriptionOfferDetails
        ?.any { offer ->
            offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
        }
        ?: false

/**
 * Matches on basePlanId, so callers pass the base plan id as sku; returns null if the product has
 * no subscription offers or none match.
 */
internal fun ProductDetails.getSubscriptionOfferOrNull(sku: String): ProductDetails.SubscriptionOfferDetails? {
    return subscriptionOfferDetails?.firstOrNull { it.basePlanId == sku }
}
