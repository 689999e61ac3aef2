/*
 * Routes the workspace to reading plan content. openReading converts a reading's resource and text
 * range into feature arguments, enables reading plan selection for that resource, and then routes.
 * openReadingPlanDetails builds a reading plan document command and routes it to the document
 * panel.
 */
package com.solvolio.commonlogos.readingplan

import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.buildReadingFeatureArgumentsFromTextRange
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.IWorkspaceManager

object ReadingPlanNavigation {
	/**
	 * Returns true only when the reading could be resolved and routed. The return value is the
	 * only signal of failure.
	 */
	suspend fun openReading(
		reading: ReadingDto,
		readingPlanId: String,
		keyValueStore: KeyValueStore,
		readingPlanUserVisualFilter: ReadingPlanUserVisualFilter?,
		workspaceManager: IWorkspaceManager,
		openLocation: OpenLocation = OpenLocation.SIMILAR,
		preferKeyLinkFallbackForBibleReference: Boolean = false,
		targetWorksheetSectionId: String? = null,
	): Boolean {
		// If the arguments cannot be built, the function returns false before enabling selection
		// or routing anything, so a failed open leaves no side effects.
		val featureArguments =
			buildReadingFeatureArgumentsFromTextRange(
				resourceId = reading.resourceId,
				textRange = reading.textRange,
				reference = reading.reference,
				preferKeyLinkFallbackForBibleReference =
					preferKeyLinkFallbackForBibleReference,
				sectionId = targetWorksheetSectionId,
			) ?: return false

		// Selection is enabled only once the arguments are known to be valid, and always before
		// the route call that opens the resource.
		ReadingPlanSelectionEnabler.enable(
			keyValueStore = keyValueStore,
			readingPlanUserVisualFilter = readingPlanUserVisualFilter,
			resourceId = reading.resourceId,
			readingPlanId = readingPlanId,
		)

		workspaceManager.route(featureArguments, openLocation)
		return true
	}

	fun openReadingPlanDetails(
		readingPlanId: String,
		readingPlanTitle: String?,
		workspaceManager: IWorkspaceManager,
		targetWorksheetSectionId: String?,
	) {
		// The command string is paired with READING_PLAN_DOCUMENT below. Converting the command
		// produces the panel's own arguments.
		val documentArguments = ReadingPlanAppCommand(
			"READING_PLAN_DOCUMENT",
			readingPlanId,
			readingPlanTitle,
		).toReadingPlanFeatureArguments()

		// This uses PREFER_CURRENT, unlike openReading's default of SIMILAR.
		workspaceManager.route(
			ReadingFeatureArguments(
				panelKind = ReadingPanelKind.READING_PLAN_DOCUMENT,
				panelArguments = documentArguments,
				targetWorksheetSectionId = targetWorksheetSectionId,
			),
			OpenLocation.PREFER_CURRENT,
		)
	}
}
