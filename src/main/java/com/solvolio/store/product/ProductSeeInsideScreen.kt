/*
 * Defines the full-screen see-inside destination; args and fromArgs round-trip the resource id
 * under the ResourceId key, so both sides must use the same key.
 */
package com.solvolio.store.product

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class ProductSeeInsideScreen(val resourceId: String?) : Screen {
    override val destinationId: Int
        get() = R.id.store_product_see_inside_screen
    override val args: Bundle = bundleOf(
        "ResourceId" to resourceId,
    )

    companion object {
        fun fromArgs(args: Bundle): ProductSeeInsideScreen {
            return ProductSeeInsideScreen(args.getString("ResourceId"))
        }
    }
}
