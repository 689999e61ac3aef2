/*
 * Declares the callbacks a reading-plans screen implements so a presenter can show lists, errors
 * and progress and route to dialogs, plan overviews, readings, sharing and other library screens.
 */
package com.solvolio.commonlogos.library.reading.viewinterface

import com.solvolio.commonlogos.library.reading.model.ReadingPlansListItemInfo
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanTemplateDto
import com.solvolio.digitallibrary.IResourceInfo

interface IReadingPlansView {
	fun showError()
	/**
	 * Both defaults are null, so a caller can open the dialog with no resource or template chosen.
	 */
	fun showNewReadingPlanDialog(resource: IResourceInfo? = null, template: ReadingPlanTemplateDto? = null)
	fun showReadingPlans(plansInProgress: List<ReadingPlansListItemInfo>, completedPlans: List<ReadingPlansListItemInfo>)
	fun navigatePlanOverview(readingPlanId: String, readingPlanTitle: String)
	fun navigateToReading(reading: ReadingDto, readingPlanId: String)
	fun setLoadingReadingPlans(loadingDocumentId: String)
	fun progressBarVisible(visible: Boolean)
	fun deletedReadingPlan(readingPlanId: String)
	fun navigateToReadingPlanOverview(readingPlanId: String, readingPlanTitle: String)
	fun sharePlan(readingPlanId: String)
	fun navigateToGroupReadings()
	fun navigateToReadLater()
}
