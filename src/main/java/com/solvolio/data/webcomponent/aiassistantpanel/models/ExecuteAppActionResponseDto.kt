/*
 * Response type with no properties; an instance carries no data of its own.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExecuteAppActionResponseDto
