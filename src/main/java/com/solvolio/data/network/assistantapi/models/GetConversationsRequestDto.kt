/*
 * Request body for listing conversations: only assistant is required, and each optional filter or
 * paging field defaults to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetConversationsRequestDto(
  val assistant: String,
  val sortOrder: ConversationSortOrder? = null,
  val filterText: String? = null,
  val limit: Int? = null,
  val next: String? = null,
  val includeFirstMessage: Boolean? = null,
  val userId: Int? = null,
)
