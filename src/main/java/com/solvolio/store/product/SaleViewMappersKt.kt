/*
 * Adapts the regular and stacked sale layout bindings to SaleView so ProductView can drive either
 * layout; both mappers read the same four views by name.
 */
@file:JvmName("SaleViewMappersKt")

package com.solvolio.store.product

import com.solvolio.commonlogos.databinding.StoreProductSaleBinding
import com.solvolio.commonlogos.databinding.StoreProductSaleStackedBinding

fun StoreProductSaleBinding.toSaleView(): SaleView =
    SaleView(
        originalPrice = originalPrice,
        groupOriginalPrice = groupOriginalPrice,
        salePercent = salePercent,
        saleContainer = saleContainer,
    )

fun StoreProductSaleStackedBinding.toSaleView(): SaleView =
    SaleView(
        originalPrice = originalPrice,
        groupOriginalPrice = groupOriginalPrice,
        salePercent = salePercent,
        saleContainer = saleContainer,
    )
