/*
 * Builds the navigation destination for the product detail page. The argument bundle carries only
 * the product id and the optional telemetry. The full product object travels through the static
 * pendingProduct instead: init sets it each time a screen is constructed, and takePendingProduct
 * clears it.
 */
package com.solvolio.store.product

import android.os.Bundle

import androidx.core.os.bundleOf

import com.solvolio.commonlogos.R
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.utility.navigation.Screen

data class ProductDetailScreen(
    val product: InAppProduct.Product,
    val telemetry: ProductDetailTelemetry?,
) : Screen {
    override val destinationId = R.id.store_product_detail_screen

    override val args = bundleOf(ArgProductId to product.id).also {
        if (telemetry != null) {
            ProductDetailTelemetry.addToArgs(it, telemetry)
        }
    }

    companion object {
        private const val ArgProductId = "ProductId"

        fun productIdFromArgs(args: Bundle): String {
            // Throws IllegalArgumentException when the bundle has no product id under this key.
            return requireNotNull(args.getString(ArgProductId))
        }

        fun telemetryFromArgs(args: Bundle): ProductDetailTelemetry? {
            return ProductDetailTelemetry.fromArgs(args)
        }

        // The product of the most recently created screen, kept in a static field
        // until it is taken.
        private var pendingProduct: InAppProduct.Product? = null

        /**
         * With a null productId, the pending product is returned whatever its id. With an id, a
         * mismatch returns null and leaves the product in place: with "a" pending, a request for
         * "b" gives null, and "a" stays pending for a later call.
         */
        fun takePendingProduct(productId: String?): InAppProduct.Product? {
            val product = pendingProduct
            if (productId != null && product?.id != productId) {
                return null
            }
            pendingProduct = null
            return product
        }
    }

    /**
     * Runs after args is built, because initializers run in declaration order. A newer screen
     * overwrites a product that was never taken.
     */
    init {
        pendingProduct = product
    }
}
