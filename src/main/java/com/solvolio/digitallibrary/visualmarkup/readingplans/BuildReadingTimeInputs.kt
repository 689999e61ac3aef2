/*
 * Builds a reading-time input for each reading that has a text range, by opening that reading's
 * resource and measuring the range. Readings that yield nothing are left out, so the result can be
 * shorter than the input, or empty.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingTimeInputDto
import com.solvolio.digitallibrary.ResourcePositionLoadException
import com.solvolio.digitallibrary.useResource

internal suspend fun ReadingPlanMarkupRenderer.buildReadingTimeInputs(readings: List<ReadingDto>): List<ReadingTimeInputDto> {
    return mutableListOf<ReadingTimeInputDto>().apply {
        readings.forEach { reading ->
            val textRange = reading.textRange
            // Readings with a null text range never open a resource and add nothing to the result.
            if (textRange != null) {
                try {
                    openResourceHelper.useResource(reading.resourceId) {
                        it.loadReadingTimeInput(textRange)
                    }?.let { add(it) }
                } catch (e: ResourcePositionLoadException) {
                    // A reading whose position cannot be loaded is skipped; the other readings still count.
                }
            }
        }
    }
}
