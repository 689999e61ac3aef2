/*
 * Mutable JSON model for a relative position, an indexed offset and an optional title, with fields
 * exposed directly to Java.
 */
package com.solvolio.digitallibrary

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelativePositionIndexData(@JvmField var relativeResourcePosition: Double = 0.0,
                                     @JvmField var indexedOffset: Int = 0,
                                     @JvmField var title: String? = null)
