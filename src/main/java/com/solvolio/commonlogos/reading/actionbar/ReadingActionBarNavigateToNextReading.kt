/*
 * Opens a reading plan session's next reading. It first logs a session-start analytics event for
 * the toolbar reminder button, then tries to build reading-feature arguments from the reading's
 * resource, text range and reference. When that works, the workspace manager routes to the reading
 * at the similar location; otherwise a command opens the plan document.
 */
package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.resourcedisplay.buildReadingFeatureArgumentsFromTextRange
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.ReadingPlanSessionStarted
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.utility.navigation.ReadingPlanAppCommand

internal suspend fun ReadingActionBar.navigateToNextReading(
    readingPlanSession: ReadingSessionDto,
    reading: ReadingDto,
) {
    ampli.readingPlanSessionStarted(
        context = ReadingPlanSessionStarted.Context.RESOURCE_TOOLBAR_REMINDER_BUTTON,
        documentId = readingPlanSession.readingPlanId,
        resourceId = reading.resourceId,
    )

    // The section id comes from the bar's config rather than from the reading.
    val readingFeatureArgs = buildReadingFeatureArgumentsFromTextRange(
        resourceId = reading.resourceId,
        textRange = reading.textRange,
        reference = reading.reference,
        sectionId = config.sectionId,
    )

    // A null from the builder is the only case that falls back to opening the plan by its id and
    // title.
    if (readingFeatureArgs != null) {
        workspaceManager.route(readingFeatureArgs, location = OpenLocation.SIMILAR)
    } else {
        ReadingPlanAppCommand(
            "READING_PLAN_DOCUMENT",
            readingPlanSession.readingPlanId,
            readingPlanSession.readingPlanTitle,
        ).execute()
    }
}
