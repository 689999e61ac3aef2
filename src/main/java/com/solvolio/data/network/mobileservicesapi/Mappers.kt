/*
 * Converts the core ProductFamily enum to the network model's enum, mapping Logos to logos and
 * Verbum to verbum.
 */
package com.solvolio.data.network.mobileservicesapi

import com.solvolio.data.network.mobileservicesapi.models.ProductFamily

fun com.solvolio.core.utility.product.ProductFamily.toDto(): ProductFamily {
    return when (this) {
        com.solvolio.core.utility.product.ProductFamily.Logos -> ProductFamily.logos
        com.solvolio.core.utility.product.ProductFamily.Verbum -> ProductFamily.verbum
    }
}
