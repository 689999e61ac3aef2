package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

/**
 * Has no properties, so an instance carries no data beyond its type.
 */
@JsonClass(generateAdapter = true)
class OpenSubscriptionPageResponseDto
