/*
 * Empty Moshi-serializable class with no properties, so no JSON field maps onto it.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArchiveAgentRevisionResponseDto
