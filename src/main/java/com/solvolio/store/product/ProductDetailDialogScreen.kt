/*
 * Describes the dialog destination for product details and borrows the argument bundle built by
 * ProductDetailScreen, whose construction also records this product as pending.
 */
package com.solvolio.store.product

import com.solvolio.commonlogos.R
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.utility.navigation.Screen

data class ProductDetailDialogScreen(
    val product: InAppProduct.Product,
    val telemetry: ProductDetailTelemetry?,
) : Screen {
    override val destinationId = R.id.store_product_detail_dialog_screen
    override val args = ProductDetailScreen(product, telemetry).args
}
