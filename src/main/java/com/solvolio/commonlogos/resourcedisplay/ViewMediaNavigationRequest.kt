/*
 * Carries the identifiers, position, caller and export permission needed to open a media view.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.core.utility.LogosUri

data class ViewMediaNavigationRequest(
    val resourceId: String?,
    val logosUri: LogosUri?,
    val mediaName: String?,
    val mediaArticleId: String?,
    val position: String?,
    val callerId: String?,
    val canExportMedia: Boolean
)
