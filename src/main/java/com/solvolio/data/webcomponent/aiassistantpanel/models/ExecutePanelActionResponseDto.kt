/*
 * Response type for panel actions with no properties; instances carry no data.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExecutePanelActionResponseDto
