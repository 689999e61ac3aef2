/*
 * Request body naming a preferred media id and block type, both optional.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BestMediaRequest constructor(val preferredMediaId: String?, val blockType: String?)
