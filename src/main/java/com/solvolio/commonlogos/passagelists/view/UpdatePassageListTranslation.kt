/*
 * Turns a picker result into a ResourceInfo and passes it to the fragment's presenter, so the
 * passage list switches to the chosen Bible.
 */
package com.solvolio.commonlogos.passagelists.view

import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.digitallibrary.ResourcePickerResult

/** Updates a PassageList after the display version of a Bible is changed. */
internal suspend fun PassageListFragment.updatePassageListTranslation(result: ResourcePickerResult) {
    // With no presenter, the result is dropped and nothing updates.
    val presenter = presenter ?: return
    // The record id is 0 and only these fields are filled; platforms are tab-joined, so [A, B]
    // becomes "A<tab>B", and the license is stored as text.
    presenter.updateTranslation(
        ResourceInfo(
            0L,
            mapOf(
                ResourceField.RESOURCE_ID to result.resourceId,
                ResourceField.VERSION to result.version,
                ResourceField.TITLE to result.bestTitle,
                ResourceField.ABBREVIATED_TITLE to result.bestAbbreviatedTitle,
                ResourceField.SUPPORTED_PLATFORMS to result.supportedPlatforms.joinToString("\t"),
                ResourceField.LICENSE to result.license.toString(),
                ResourceField.DOWNLOAD_STATE to result.downloadState
            )
        )
    )
}
