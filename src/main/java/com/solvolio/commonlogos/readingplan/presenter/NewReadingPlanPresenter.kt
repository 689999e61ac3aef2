package com.solvolio.commonlogos.readingplan.presenter

import android.content.Context
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.readingplan.model.NewReadingPlanViewModel
import com.solvolio.commonlogos.readingplan.model.ScheduleModel
import com.solvolio.commonlogos.readingplan.model.SharingGroup
import com.solvolio.commonlogos.readingplan.viewinterface.INewReadingPlanView
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ReadingPlanManager
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.documents.contracts.readingplan.IReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyDays
import com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyMode
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate
import com.solvolio.documents.contracts.readingplan.SessionInfo
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class NewReadingPlanPresenter(
        val context: Context,
        val view: INewReadingPlanView
) : PresenterBase(view) {
    companion object {
        /**
         * The companion members are shared by every presenter instance. The manager is fetched
         * once, when the class is initialized.
         */
        private val readingPlanManager: ReadingPlanManager = CommonLogosServices.getReadingPlanManager()

        internal val readingPlanClient = ReadingPlanClient()
        internal val templatesUtil = TemplatesUtil()
        /**
         * Only these four fields are requested from the catalog. The code here reads resourceId
         * and title from the result.
         */
        internal val resourceFields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION,
                ResourceField.TITLE, ResourceField.TYPE)
    }

    /* Public interface */

    /**
     * Shows the reading plan using the given resource and template plan.
     */
    fun preload(resourceId: String?, templatePlanId: String?) {
        view.sessionsProgressBarVisible(true)
        launch(defaultErrorHandler) {
            // A null resourceId starts no load.
            resourceId?.let {
                showResourceAndCheckForTemplatePlan(it, templatePlanId, ScheduleModel.UNSCHEDULED, SharingGroup(),
                        DateUtility.today)
            }
        }
    }

    /**
     * Gives a user a chance to select a resource.
     */
    fun selectResource() {
        view.selectResource()
    }

    /**
     * Once a resource is selected for a reading plan, loads and displays the reading plan given the previous
     * model's settings.
     */
    fun resourceSelected(resourceId: String, previousModel: NewReadingPlanViewModel) {
        // Let the view know that the resource finder has now closed, and the reading plan is generating
        view.sessionsProgressBarVisible(true)

        launch(defaultErrorHandler) {
            // Launch a read operation for a full resource object, and if found, launch a generation operation.
            showResourceAndCheckForTemplatePlan(resourceId, previousModel.planTemplate?.templateId,
                    previousModel.schedule, previousModel.sharing, previousModel.startDate)
        }
    }

    /**
     * Gives a user a chance to select a template plan.
     */
    fun selectTemplatePlan(resourceId: String) {
        view.selectTemplatePlan(resourceId)
    }

    /**
     * Makes a reading plan based on the new template plan and the previous model settings.
     */
    fun templatePlanSelected(newTemplatePlan: ReadingPlanTemplate, prevModel: NewReadingPlanViewModel) {
        view.sessionsProgressBarVisible(true)

        launch(defaultErrorHandler) {
            val resourceInfo = prevModel.resourceInfo
            if (resourceInfo != null) {
                // This runs concurrently with the session generation below, and both use the new
                // template with the previous schedule, sharing and start date.
                launch {
                    updateInputControlsView(resourceInfo, newTemplatePlan, prevModel.schedule, prevModel.sharing,
                            prevModel.startDate)
                }
                launch {
                    updateSessionsView(generateReadingSessions(resourceInfo, newTemplatePlan, prevModel.schedule,
                            prevModel.startDate))
                }
            }
        }
    }

    /**
     * Gives a user a chance to select the schedule to use for a reading plan.
     */
    fun changeSchedule() {
        view.selectSchedule()
    }

    /**
     * Gives a user a chance to select the sharing group for a reading plan.
     */
    fun changeSharing() {
        view.selectSharing()
    }

    /**
     * Readjusts the reading plan for a new schedule.
     * @param newSchedule The new schedule selected from the schedule picker.
     * @param prevModel The previous MVVM model with the old schedule.
     */
    fun scheduleChanged(newSchedule: ScheduleModel, prevModel: NewReadingPlanViewModel) {
        view.sessionsProgressBarVisible(true)

        launch(defaultErrorHandler) {
            val resourceInfo = prevModel.resourceInfo
            val planTemplate = prevModel.planTemplate
            // Without both a resource and a template there is nothing to re-date, so the launch
            // stops.
            if (resourceInfo == null || planTemplate == null) {
                return@launch
            }

            launch {
                updateInputControlsView(resourceInfo, planTemplate, newSchedule, prevModel.sharing,
                        prevModel.startDate)
            }
            // Sessions are re-dated rather than regenerated, because the template and resource
            // have not changed.
            launch { updateSessionsView(adjustSessionDates(prevModel.sessionItems, newSchedule, prevModel.startDate)) }
        }
    }

    /**
     * Sets the new sharing group as the desired sharing group for the plan.
     */
    fun sharingChanged(sharingGroup: SharingGroup, prevModel: NewReadingPlanViewModel) {
        // Sharing has no effect on session dates, so only the input controls are refreshed and no
        // sessions progress bar is shown. A missing resourceInfo or planTemplate is passed through
        // and yields a null title.
        launch(defaultErrorHandler) {
            val resourceInfo = prevModel.resourceInfo
            val planTemplate = prevModel.planTemplate
            val schedule = prevModel.schedule
            val startDate = prevModel.startDate
            updateInputControlsView(resourceInfo, planTemplate, schedule, sharingGroup, startDate)
        }
    }

    /**
     * Gives a user a chance to select the start date of the reading plan.
     */
    fun selectStartDate() {
        view.selectStartDate()
    }

    /**
     * Updates the reading plan for a start date change.
     */
    fun startDateChanged(newStartDate: Date, prevModel: NewReadingPlanViewModel) {
        view.sessionsProgressBarVisible(true)

        launch(defaultErrorHandler) {
            // Run the update on all the inputs
            val resourceInfo = prevModel.resourceInfo
            val planTemplate = prevModel.planTemplate
            // Without both a resource and a template there is nothing to re-date, so the launch
            // stops.
            if (resourceInfo == null || planTemplate == null) {
                return@launch
            }

            launch {
                updateInputControlsView(resourceInfo, planTemplate, prevModel.schedule, prevModel.sharing,
                        newStartDate)
            }
            launch { updateSessionsView(adjustSessionDates(prevModel.sessionItems, prevModel.schedule, newStartDate)) }
        }
    }

    /**
     * Starts a reading plan with the given model information.
     * @param model The final model with all the information about the reading plan.
     */
    fun startReadingPlan(model: NewReadingPlanViewModel) {
        // This is the full-screen progress bar, separate from the sessions one. Only
        // navigateToPlan hides it.
        view.progressBarVisible(true)

        launch(defaultErrorHandler) {
            // Make sure we have enough information to make a plan
            val resourceInfo = model.resourceInfo ?: return@launch
            val planTemplate = model.planTemplate ?: return@launch

            // Create the reading plan
            val (frequencyMode, frequencyDays) = scheduleToFrequency(model.schedule)
            // An unscheduled plan is stored with the document's UNSCHEDULED_START_DATE rather than
            // the picked date. Otherwise model.startDate must be non-null, or the !! below throws.
            val startDate = if (model.schedule.unscheduled) ReadingPlanDocument.UNSCHEDULED_START_DATE else model.startDate
            // A null plan from the client ends this launch with no navigation.
            val readingPlan = readingPlanClient.createReadingPlan(resourceInfo.resourceId, planTemplate, model.title,
                    frequencyMode, frequencyDays, startDate!!)
                    ?: return@launch

            // If the reading plan is being shared, start a collaboration...and regardless
            // of success or failure, navigate to the reading plan
            if (model.sharing.groupId != null) {
                // Navigation happens whether or not the collaboration starts. On failure,
                // sharingWithGroupFailed is sent to the view first.
                ReadingPlanGenerationUtility.startCollaboration(readingPlan.readingPlanId, model.sharing.groupId!!,
                        3) { success ->
                    if (!success) {
                        view.sharingWithGroupFailed()
                    }

                    // Show the reading plan on success or failure
                    navigateToPlan(readingPlan)
                }
            } else {
                navigateToPlan(readingPlan)
            }
        }
    }

    /* Private async methods */

    /**
     * Navigates the view to the readingPlan.
     * @param readingPlan The document to navigate to and show.
     */
    internal fun navigateToPlan(readingPlan: IReadingPlanDocument) {
        // The view calls are posted to Dispatchers.Main because callers, including the
        // collaboration callback, may run in another context. The full-screen progress bar shown
        // in startReadingPlan is hidden here, after navigation.
        launch(Dispatchers.Main) {
            view.navigateToNewReadingPlan(readingPlan)
            view.progressBarVisible(false)
        }
    }

    /**
     * Retrieves the resource from the library using the given resource id, and retrieves the template plan from the
     * given template plan id. Then it shows these new values in the view, and generates a new reading plan if possible.
     * @param resourceId The resource for which to generate a reading plan. The resource object will be requested from
     * the library, so an id must be passed.
     */
    internal suspend fun showResourceAndCheckForTemplatePlan(
            resourceId: String,
            templatePlanId: String?,
            schedule: ScheduleModel,
            sharingGroup: SharingGroup,
            startDate: Date
    ) {
        coroutineScope {
            // Request a full resource object from the library
            val resourceInfo = CommonLogosServices.getLibraryCatalog().getResource(resourceId, resourceFields)

            // Retrieve the template plan.
            val isBible = (templatePlanId != null && templatePlanId.isNotBlank() && IResourceInfoUtility.isBibleLike(resourceInfo))
            // The requested template is used only when its id is non-blank and the resource is
            // Bible-like. Otherwise the resource's default template is used, so the requested id
            // is ignored. A null from either lookup throws, even when resourceInfo is null.
            val templatePlan = when {
                // isBible is true only when templatePlanId is non-null.
                isBible -> templatesUtil.getTemplate(templatePlanId!!)
                else -> templatesUtil.getDefaultTemplate(resourceId)
            } ?: throw RuntimeException("Template could not be found")

            // Launch the title update
            if (resourceInfo != null) {
                // Both children run concurrently, and coroutineScope returns only after both
                // finish. The order in which the view gets input controls and sessions is not
                // fixed. A null resourceInfo launches neither.
                launch { updateInputControlsView(resourceInfo, templatePlan, schedule, sharingGroup, startDate) }

                // Launch a generation operation
                launch { updateSessionsView(generateReadingSessions(resourceInfo, templatePlan, schedule, startDate)) }
            }
        }
    }

    /**
     * Takes the information in the model and updates the view for all of the input boxes. A title depends on all of the
     * rest of the input information in the model, so after an update, this method is called to properly update the title.
     */
    internal suspend fun updateInputControlsView(
            resourceInfo: IResourceInfo?,
            templatePlan: ReadingPlanTemplate?,
            schedule: ScheduleModel,
            sharingGroup: SharingGroup,
            startDate: Date
    ) = coroutineScope {
        // Create the title (or null if any legwork needed to create the title bar is null)
        val title = resourceInfo?.let { resourceInfo ->
            templatePlan?.let { templatePlan ->
                // Title is the template plan title, unless it's the all-bible plan, in which case the title is
                // the one-year title for the resource.
                val defaultTitle =
                        // If the template is the default template, and the reading plan is every day, then use this
                        // default title
                        if (templatePlan.templateId == null && templatePlan.title == getString(R.string.reading_plan_template_all_bible_title) && schedule.everyDay)
                            // A null templateId marks the default template. For example, the
                            // default template titled as the all-Bible plan with an every-day
                            // schedule gets the one-year title formatted with the resource title.
                            getString(R.string.reading_plan_one_year_title, resourceInfo.title)
                        else {
                            // Otherwise, if it's not the default plan, then the title is the template plan title; if
                            // it is the default plan, then the title is the bible title
                            if (templatePlan.templateId != null) templatePlan.title
                            else resourceInfo.title
                        }

                // The chosen title is passed to generateUniqueDocumentTitle for the reading plan
                // document kind. The !! throws if no document manager is available.
                CommonLogosServices.getDocumentManager()!!.generateUniqueDocumentTitle(defaultTitle, "", ReadingPlanDocument.getDocumentKind())
            }
        }

        // Update all of the views
        launch(Dispatchers.Main) {
            // The title may be null here when the resource or template is missing.
            view.showInputControls(resourceInfo, templatePlan, title, schedule, sharingGroup, startDate)
        }
    }

    /**
     * Takes a list of generated or recalculated sessions and shows that in the view to the user.
     * @param sessions The newly generated or recalculated sessions.
     */
    internal suspend fun updateSessionsView(sessions: List<SessionInfo>?) {
        coroutineScope {
            sessions?.let {
                // A null session list leaves the view unchanged.
                launch(Dispatchers.Main) { view.showSessions(it) }
            }
        }
    }

    /**
     * Gets a list of the sessions generated from the given resource, template, schedule, and start date.
     * @param resourceInfo The resource for which to make the reading plan.
     * @param templatePlan The template plan to use to make the reading plan.
     * @param schedule The saved information about which days of the week the user wants to read.
     * @param startDate The date where reading plan should start.
     * @return A list of sessions for this reading plan.
     */
    internal fun generateReadingSessions(
            resourceInfo: IResourceInfo,
            templatePlan: ReadingPlanTemplate,
            schedule: ScheduleModel,
            startDate: Date
    ): List<SessionInfo> {
        val (frequencyMode, frequencyDays) = scheduleToFrequency(schedule)
        val response = readingPlanManager.generateSessionsForTemplate(resourceInfo.resourceId, templatePlan.templateId, startDate, frequencyMode, frequencyDays)
        // A null response, or a response with null sessions, becomes a MessageException carrying
        // the localized generation error.
        return response?.sessions ?: throw MessageException(getString(R.string.reading_plan_generation_error))
    }

    /**
     * Adjusts session dates to match new date/ schedule attributes.
     * @param sessions The current session info to adjust.
     * @param schedule The saved information about which days of the week the user wants to read.
     * @param startDate The date where reading plan should start.
     */
    internal fun adjustSessionDates(sessions: List<SessionInfo>, schedule: ScheduleModel, startDate: Date): List<SessionInfo> {
        val (frequencyMode, frequencyDays) = scheduleToFrequency(schedule)
        // The returned list is the same instance that was passed in. Any new dates are whatever
        // scheduleReadings applies to these session objects, so the previous model's sessionItems
        // are shared with the result.
        readingPlanManager.scheduleReadings(null, sessions, startDate, frequencyMode, frequencyDays)
        return sessions
    }

    /**
     * Converts a user's selected schedule into a frequency mode and frequency days.
     */
    internal fun scheduleToFrequency(schedule: ScheduleModel): Pair<ReadingPlanFrequencyMode, ReadingPlanFrequencyDays> {
        // Unscheduled plans are generated as EveryDay. everyDay is checked before everyWeekday,
        // and SpecificDay applies only when neither is set.
        val mode =
            if (schedule.unscheduled || schedule.everyDay) ReadingPlanFrequencyMode.EveryDay
            else {
                if (schedule.everyWeekday)
                    ReadingPlanFrequencyMode.EveryWeekday
                else ReadingPlanFrequencyMode.SpecificDay
            }
        // The seven day flags are always converted, in Sunday-first order, whatever the mode.
        val days = ReadingPlanFrequencyDays.from(schedule.sunday, schedule.monday, schedule.tuesday, schedule.wednesday, schedule.thursday, schedule.friday, schedule.saturday)

        return mode to days
    }
}
