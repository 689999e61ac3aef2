/*
 * Pairs a link preview's target URI with an optional source location and an optional product
 * detail tracking source.
 */
package com.solvolio.utility.view.popup.linkpreview

import android.net.Uri
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp

data class LinkPreviewRoute(
    val uri: Uri,
    val sourceLocation: UILocation?,
    val productDetailSource: StorefrontOpenPdp.Source?,
)
