/*
 * Has no properties, so this reply carries no data into the app.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetConversationResponseDto(

)
