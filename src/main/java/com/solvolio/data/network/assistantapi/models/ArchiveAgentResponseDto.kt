/*
 * Response type with no properties, so nothing from the reply body is kept.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ArchiveAgentResponseDto
