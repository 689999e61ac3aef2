/*
 * Describes the dialog destination for the see-inside preview, reusing the full-screen
 * destination's argument bundle so both pass the resource id alike.
 */
package com.solvolio.store.product

import android.os.Bundle
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class ProductSeeInsideDialogScreen(val resourceId: String?) : Screen {
    override val destinationId: Int
        get() = R.id.store_product_see_inside_dialog_screen
    override val args: Bundle = ProductSeeInsideScreen(resourceId).args
}
