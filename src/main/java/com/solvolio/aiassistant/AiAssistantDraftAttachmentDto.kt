/*
 * A draft attachment that holds one library text range, serialized by the Moshi adapter generated
 * for it.
 */
package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantDraftAttachmentDto(
    val textRange: LibraryTextRangeDto
)
