/*
 * One session reading; each of its three fields is null unless given.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanSessionReadingDto constructor(
        val resourceId: String? = null,
        val reference: String? = null,
        val textRange: String? = null
)
