/*
 * Extracts plain text for a note anchor's range in a Logos resource, capping the span at maxLength
 * indexed units. While a lock for that resource is held, it turns indexed offsets into positions,
 * builds a text range and reads its rich text as plain text. Resources that are not Logos
 * resources, and anchors missing an offset or a length, yield null.
 */
package com.solvolio.insights

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorTextRangeDto
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.LogosResourcePosition
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.utility.ResourceTextRangeUtility
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState

internal fun loadPlainText(
    dto: NoteAnchorTextRangeDto,
    resource: Resource,
    maxLength: Int,
): String? {
    // The lookup's values take priority. Offset and length each fall back to the DTO's own field
    // separately, so the two can come from different sources.
    val offset = dto.lookup?.offset ?: dto.offset
    val length = dto.lookup?.length ?: dto.length
    return if (resource is LogosResource && offset != null && length != null) {
        // The lock is scoped to this resource id, and use releases it once the text has been read,
        // even if an exception is thrown.
        SinaiLock.lock(resourceId = resource.resourceId).use {
            // For example, offset 500, length 80 and maxLength 50 give a range from indexed offset
            // 500 to 550.
            val range =
                LogosResourceTextRange(
                        LogosResourcePosition.createPositionFromIndexedOffset(
                            resource,
                            offset,
                        ),
                        LogosResourcePosition.createPositionFromIndexedOffset(
                            resource,
                            offset + minOf(length, maxLength),
                        )
                            .also { pos ->
                                if (pos == null) {
                                    // When the end position is null, the resource id, version,
                                    // offset and length are logged; the range is still built with
                                    // that null end.
                                    CrashUtility.logMessage(
                                        "InsightsViewModel",
                                        "Resource Id: ${resource.resourceId} - Version: ${resource.version}",
                                    )
                                    CrashUtility.logMessage(
                                        "InsightsViewModel",
                                        "Offset: $offset - Length: $length",
                                    )
                                }
                            },
                )
            // WorkState.NONE is passed both to the rich-text read and to the plain-text
            // conversion.
            ResourceTextRangeUtility.loadTextRangePlainText(
                range.getRichTextContent(WorkState.NONE),
                WorkState.NONE,
            )
        }
    } else {
        null
    }
}
