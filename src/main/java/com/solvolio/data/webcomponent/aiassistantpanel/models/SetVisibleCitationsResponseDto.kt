/*
 * Response type with no fields to read.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SetVisibleCitationsResponseDto
