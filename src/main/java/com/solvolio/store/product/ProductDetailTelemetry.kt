/*
 * Holds analytics data about how a product detail view was opened and carries it through
 * navigation arguments. The factory functions decide whether persistedSource keeps the default
 * source value or becomes null, and sourceFromUiLocation maps a UI location to a source. addToArgs
 * and fromArgs write and read every field under fixed bundle keys, so the two must stay in step.
 * Each instance gets a random ownerId unless one is restored from a bundle.
 */
package com.solvolio.store.product

import android.os.Bundle

import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp

import java.util.UUID

/**
 * Some telemetry information for the product detail view.
 *
 * @property source Source of the product detail view.
 * @property context Context in which the view was made available.
 * @property availableForPurchase Whether this product was purchasable at the time of the view.
 * @property persistedSource Source which led to this view. Defaults to the value of [source].
 */
data class ProductDetailTelemetry(
    val source: StorefrontOpenPdp.Source,
    val context: String? = null,
    val availableForPurchase: Boolean? = null,
    val persistedSource: String? = source.value,
    val ownerId: String = UUID.randomUUID().toString(),
) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun standalone(
            source: StorefrontOpenPdp.Source,
            context: String? = null,
            availableForPurchase: Boolean? = null,
        ): ProductDetailTelemetry {
            return ProductDetailTelemetry(
                source = source,
                context = context,
                availableForPurchase = availableForPurchase,
            )
        }

        /**
         * Same as standalone except that persistedSource is explicitly null, so no source value is
         * carried along.
         */
        fun inStore(
            source: StorefrontOpenPdp.Source,
            context: String? = null,
            availableForPurchase: Boolean? = null,
        ): ProductDetailTelemetry {
            return ProductDetailTelemetry(
                source = source,
                context = context,
                availableForPurchase = availableForPurchase,
                persistedSource = null,
            )
        }

        internal fun sourceFromUiLocation(
            sourceLocation: UILocation?,
            productDetailSource: StorefrontOpenPdp.Source?,
        ): StorefrontOpenPdp.Source? {
            // An explicit source always wins over the location.
            if (productDetailSource != null) {
                return productDetailSource
            }

            // The when has no else, so it must cover null and every UILocation value. A null
            // location counts as RESOURCE, the same as insights and resource content.
            return when (sourceLocation) {
                null,
                UILocation.insights,
                UILocation.resourceContent,
                -> StorefrontOpenPdp.Source.RESOURCE

                UILocation.factbook -> StorefrontOpenPdp.Source.FACTBOOK_PANEL
                UILocation.allSearchResult -> StorefrontOpenPdp.Source.SEARCH
                UILocation.storeTab -> StorefrontOpenPdp.Source.STORE
                UILocation.unknown -> StorefrontOpenPdp.Source.UNKNOWN
            }
        }

        private const val ArgSource = "ProductDetailTelemetry.Source"
        private const val ArgContext = "ProductDetailTelemetry.Context"
        private const val ArgHasAvailableForPurchase = "ProductDetailTelemetry.HasAvailableForPurchase"
        private const val ArgAvailableForPurchase = "ProductDetailTelemetry.AvailableForPurchase"
        private const val ArgPersistedSource = "ProductDetailTelemetry.PersistedSource"
        private const val ArgOwnerId = "ProductDetailTelemetry.OwnerId"

        internal fun fromArgs(args: Bundle): ProductDetailTelemetry? {
            // A missing source name, or one that matches no Source constant, makes the whole
            // result null.
            val sourceName = args.getString(ArgSource) ?: return null
            val source = StorefrontOpenPdp.Source.values().find { it.name == sourceName } ?: return null
            val context = args.getString(ArgContext)

            // getBoolean yields false for a missing key, so a bundle without these keys decodes
            // availableForPurchase as null.
            val hasAvailableForPurchase = args.getBoolean(ArgHasAvailableForPurchase)
            val availableForPurchase = if (hasAvailableForPurchase) {
                args.getBoolean(ArgAvailableForPurchase)
            } else {
                null
            }
            val persistedSource = args.getString(ArgPersistedSource)
            // A bundle without an owner id gets a fresh one, so the id survives the round trip
            // only when addToArgs wrote it.
            val ownerId = args.getString(ArgOwnerId) ?: UUID.randomUUID().toString()

            return ProductDetailTelemetry(
                source = source,
                context = context,
                availableForPurchase = availableForPurchase,
                persistedSource = persistedSource,
                ownerId = ownerId,
            )
        }

        internal fun addToArgs(args: Bundle, telemetry: ProductDetailTelemetry) {
            // The source is stored by enum name and matched back by name in fromArgs.
            args.putString(ArgSource, telemetry.source.name)
            args.putString(ArgContext, telemetry.context)
            // The nullable Boolean needs two keys: null writes false/false, true writes true/true
            // and false writes true/false. fromArgs reads the second key only when the first is
            // true.
            args.putBoolean(ArgHasAvailableForPurchase, telemetry.availableForPurchase != null)
            args.putBoolean(ArgAvailableForPurchase, telemetry.availableForPurchase ?: false)
            args.putString(ArgPersistedSource, telemetry.persistedSource)
            args.putString(ArgOwnerId, telemetry.ownerId)
        }
    }
}
