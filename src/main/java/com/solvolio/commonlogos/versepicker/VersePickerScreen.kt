/*
 * Describes the verse picker as a navigation target, turning its options into an argument bundle
 * and rebuilding them with fromArgs. A non-empty resource id is normalized before it is written. A
 * screen rebuilt from the bundle therefore carries the normalized id rather than the value first
 * passed in, while an empty id passes through unchanged.
 */
package com.solvolio.commonlogos.versepicker

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class VersePickerScreen(
    val showTableOfContents: Boolean = false,
    val resourceId: String = "",
    val sectionId: String = "",
    val referenceFilter: String? = null,
    val currentIndexedOffset: Int? = null
) : Screen {
    /**
     * Leaves referenceFilter null and currentIndexedOffset at its null default.
     */
    constructor(showTableOfContents: Boolean, resourceId: String, sectionId: String) :
        this(showTableOfContents, resourceId, sectionId, null)

    // Normalizes the resource id by round-tripping it through a logosres URI.
    private val normalizedResourceId = if (resourceId.isNotEmpty()) LogosUriUtility.getLogosResResourceId(LogosUriUtility.createLogosResUri(resourceId) )!! else resourceId

    override val destinationId = R.id.verse_picker_screen
    override val args = bundleOf(
        SHOW_TOC_KEY to showTableOfContents,
        RESOURCE_ID_KEY to normalizedResourceId,
        SECTION_ID to sectionId,
        REFERENCE_FILTER_KEY to referenceFilter,
        CURRENT_INDEXED_OFFSET_KEY to currentIndexedOffset
    )

    companion object {
        private const val SHOW_TOC_KEY = "ShowTableOfContents"
        private const val RESOURCE_ID_KEY = "ResourceId"
        private const val SECTION_ID = "SectionId"
        private const val REFERENCE_FILTER_KEY = "ReferenceFilter"
        private const val CURRENT_INDEXED_OFFSET_KEY = "CurrentIndexedOffset"

        // Missing string arguments become empty strings. The offset is read only when its key
        // holds a non-null value, because getInt returns 0 for an absent key and would turn "no
        // offset" into offset 0.
        fun fromArgs(args: Bundle): VersePickerScreen {
            return VersePickerScreen(
                showTableOfContents = args.getBoolean(SHOW_TOC_KEY),
                resourceId = args.getString(RESOURCE_ID_KEY) ?: "",
                sectionId = args.getString(SECTION_ID) ?: "",
                referenceFilter = args.getString(REFERENCE_FILTER_KEY),
                currentIndexedOffset = if (args.containsKey(CURRENT_INDEXED_OFFSET_KEY) && args.get(CURRENT_INDEXED_OFFSET_KEY) != null)
                    args.getInt(CURRENT_INDEXED_OFFSET_KEY) else null
            )
        }
    }
}
