/*
 * Response type with no properties, annotated so Moshi uses a dedicated adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnarchiveAgentResponseDto
