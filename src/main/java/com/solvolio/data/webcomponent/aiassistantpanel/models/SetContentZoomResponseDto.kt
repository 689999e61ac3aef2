/*
 * Response type declaring no properties, so it carries no fields.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class SetContentZoomResponseDto()
