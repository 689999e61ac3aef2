/*
 * An empty request body with no properties, for which Moshi generates an adapter.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAvailableContextSourcesRequestDto()
