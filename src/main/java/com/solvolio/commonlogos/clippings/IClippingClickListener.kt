package com.solvolio.commonlogos.clippings

/**
 * Receives taps on a clipping row and on its resource title.
 */
interface IClippingClickListener {
    fun onClippingClick(clipping: ClippingBase)

    fun onResourceReferenceClick(resourceId: String, resourcePosition: String)
}
