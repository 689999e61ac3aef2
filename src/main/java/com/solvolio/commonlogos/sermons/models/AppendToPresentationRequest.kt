/*
 * Request body naming the presentation to append to; the id may be null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppendToPresentationRequest constructor(val presentationId: String?)
