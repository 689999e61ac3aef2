/*
 * Declares a response class with no properties, so it carries no data.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class NameAgentRevisionResponseDto
