/*
 * Wraps another ReadingPlansApiClient and passes every call through to it. It adds Ampli telemetry
 * on four paths that can yield a new reading plan document. Each tracked method waits for the
 * inner call and looks at the Result it got. Only then may it fire a documentCreated event with
 * the Context given at construction and a SecondaryContext chosen per method. The Result goes back
 * to the caller exactly as received, so success or failure looks the same with or without this
 * wrapper. All other interface methods are one-line forwards with nothing added.
 */
package com.solvolio.data.network.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.AdjustDueDatesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ArchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ChangeResourceRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ConvertToCustomPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DeleteRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateResponseDto
import com.lansavio.logosdocumentsreadingplansv4.EndLinkCollaborationRequestDto
import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinLinkCollaborationReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.RepairStreakRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SortAndFilterReadingPlansByPriorityRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartLinkCollaborationRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartOverRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UnarchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateTitleRequestDto
import com.solvolio.data.tracking.ampli.DocumentCreated
import com.solvolio.data.tracking.ampli.ampli

/**
 * Decorator that intercepts [generateReadingPlan], [startGroupTemplatePlan],
 * [duplicate] and [disconnectCollaboratedReadingPlan] — the reading plan
 * creation paths — to emit Ampli `DocumentCreated` telemetry. Filters on
 * `documentId != null` so failures don't report phantom creations.
 */
class TrackingReadingPlansApiClient(
    private val inner: ReadingPlansApiClient,
    private val context: DocumentCreated.Context,
) : ReadingPlansApiClient {

    /**
     * Both new plans and plans begun from a template go through this call. The request, not the
     * response, decides which of the two labels the event gets.
     */
    override suspend fun generateReadingPlan(
        dto: GenerateReadingPlanRequestDto,
    ): Result<GenerateReadingPlanResponseDto> {
        // The network call finishes before any tracking work, so telemetry cannot affect what is
        // sent or the order of requests.
        val result = inner.generateReadingPlan(dto)
        // The && short-circuits, so getOrThrow runs only on a success and cannot throw here. A
        // failed Result skips telemetry and falls through to the return.
        if (result.isSuccess && result.getOrThrow().documentId != null) {
            // Worked cases: if contentSelection is null, the safe call yields a null templateId.
            // isNullOrEmpty is then true and .not() false, so the label is GENERATE. An empty
            // templateId also gives GENERATE. Only a non-empty templateId gives
            // START_FEATURED_TEMPLATE.
            val secondaryContext = if (
                dto.contentSelection?.templateId.isNullOrEmpty().not()
            ) {
                DocumentCreated.SecondaryContext.START_FEATURED_TEMPLATE
            } else {
                DocumentCreated.SecondaryContext.GENERATE
            }
            // Every tracked path sends the literal document type "ReadingPlan" and this instance's
            // single Context. Only the SecondaryContext argument differs between methods, so
            // events from one wrapper share one context.
            ampli.documentCreated(
                "ReadingPlan",
                context,
                secondaryContext
            )
        }
        // Returned untouched, including failures. Callers' error handling therefore matches the
        // inner client's.
        return result
    }

    /**
     * Group template starts get START_PUBLISHED_TEMPLATE unconditionally. No request field is
     * examined, unlike generateReadingPlan.
     */
    override suspend fun startGroupTemplatePlan(
        dto: StartGroupTemplatePlanRequestDto,
    ): Result<StartGroupTemplatePlanResponseDto> {
        val result = inner.startGroupTemplatePlan(dto)
        // Same gate as the other tracked paths: a success with a documentId must be present before
        // the event fires.
        if (result.isSuccess && result.getOrThrow().documentId != null) {
            ampli.documentCreated(
                "ReadingPlan",
                context,
                DocumentCreated.SecondaryContext.START_PUBLISHED_TEMPLATE
            )
        }
        return result
    }

    override suspend fun duplicate(
        dto: DuplicateRequestDto,
    ): Result<DuplicateResponseDto> {
        val result = inner.duplicate(dto)
        // A successful duplicate with a documentId is reported as DUPLICATE. The new plan is
        // counted as a created document.
        if (result.isSuccess && result.getOrThrow().documentId != null) {
            ampli.documentCreated(
                "ReadingPlan",
                context,
                DocumentCreated.SecondaryContext.DUPLICATE
            )
        }
        return result
    }

    /**
     * Leaving a collaborated plan is reported as a document creation labelled LEAVE_READ_TOGETHER.
     * This happens whenever the response carries a documentId, because the disconnect hands back a
     * plan document of the user's own.
     */
    override suspend fun disconnectCollaboratedReadingPlan(
        dto: DisconnectCollaboratedReadingPlanRequestDto,
    ): Result<DisconnectCollaboratedReadingPlanResponseDto> {
        val result = inner.disconnectCollaboratedReadingPlan(dto)
        // The check is on the disconnect response's documentId. A success without one sends
        // nothing.
        if (result.isSuccess && result.getOrThrow().documentId != null) {
            ampli.documentCreated(
                "ReadingPlan",
                context,
                DocumentCreated.SecondaryContext.LEAVE_READ_TOGETHER
            )
        }
        return result
    }

    /**
     * From here on, each method forwards straight to inner with an expression body. Its return
     * type is inferred from the inner client's signature, and no telemetry is sent. To track
     * another creation path, replace its forward with a block body like the four above: call
     * inner, check the Result, then report.
     */
    override suspend fun adjustDueDates(dto: AdjustDueDatesRequestDto) = inner.adjustDueDates(dto)
    override suspend fun adjustGoal(dto: AdjustGoalRequestDto) = inner.adjustGoal(dto)
    override suspend fun adjustReadingDays(dto: AdjustReadingDaysRequestDto) = inner.adjustReadingDays(dto)
    override suspend fun archive(dto: ArchiveRequestDto) = inner.archive(dto)
    override suspend fun changeResource(dto: ChangeResourceRequestDto) = inner.changeResource(dto)
    override suspend fun convertToCustomPlan(dto: ConvertToCustomPlanRequestDto) = inner.convertToCustomPlan(dto)
    override suspend fun delete(dto: DeleteRequestDto) = inner.delete(dto)
    override suspend fun endLinkCollaboration(dto: EndLinkCollaborationRequestDto) = inner.endLinkCollaboration(dto)
    override suspend fun estimateRemainingReadingTime(dto: EstimateRemainingReadingTimeRequestDto) = inner.estimateRemainingReadingTime(dto)
    override suspend fun findBibles(dto: FindBiblesRequestDto) = inner.findBibles(dto)
    override suspend fun findBooks(dto: FindBooksRequestDto) = inner.findBooks(dto)
    override suspend fun findRecommendedReadingPlans(dto: FindRecommendedReadingPlansRequestDto) = inner.findRecommendedReadingPlans(dto)
    /**
     * Forwarded without tracking, even though its name resembles generateReadingPlan. Only the
     * four methods above emit documentCreated.
     */
    override suspend fun generateReadingPlanManager(dto: GenerateReadingPlanManagerRequestDto) = inner.generateReadingPlanManager(dto)
    override suspend fun getArchivedReadingPlanDocumentIds(dto: GetArchivedReadingPlanDocumentIdsRequestDto) = inner.getArchivedReadingPlanDocumentIds(dto)
    override suspend fun getBookReadingPortions(dto: GetBookReadingPortionsRequestDto) = inner.getBookReadingPortions(dto)
    override suspend fun getContentsEntryRanges(dto: GetContentsEntryRangesRequestDto) = inner.getContentsEntryRanges(dto)
    override suspend fun getCurrentGoalState(dto: GetCurrentGoalStateRequestDto) = inner.getCurrentGoalState(dto)
    override suspend fun getDashboardCard(dto: GetDashboardCardRequestDto) = inner.getDashboardCard(dto)
    override suspend fun getPrecomputedPlan(dto: GetPrecomputedPlanRequestDto) = inner.getPrecomputedPlan(dto)
    override suspend fun getReadableContentsEntries(dto: GetReadableContentsEntriesRequestDto) = inner.getReadableContentsEntries(dto)
    override suspend fun getReadingPlanGroupStatus(dto: GetReadingPlanGroupStatusRequestDto) = inner.getReadingPlanGroupStatus(dto)
    override suspend fun getReadingPlanParticipants(dto: GetReadingPlanParticipantsRequestDto) = inner.getReadingPlanParticipants(dto)
    override suspend fun getReadingPlanSessionAtOrBeforeToday(dto: GetReadingPlanSessionAtOrBeforeTodayRequestDto) = inner.getReadingPlanSessionAtOrBeforeToday(dto)
    override suspend fun getReadingPlanSessions(dto: GetReadingPlanSessionsRequestDto) = inner.getReadingPlanSessions(dto)
    override suspend fun getRecommendedBiblePassages(dto: GetRecommendedBiblePassagesRequestDto) = inner.getRecommendedBiblePassages(dto)
    override suspend fun getRecommendedBooks(dto: GetRecommendedBooksRequestDto) = inner.getRecommendedBooks(dto)
    /**
     * Takes no request DTO and is forwarded like the rest; the same holds for
     * resetIgnoredRecommendedGroupReadingPlans below.
     */
    override suspend fun getTopicReadingPlanLimits() = inner.getTopicReadingPlanLimits()
    override suspend fun ignoreRecommendedGroupReadingPlans(dto: IgnoreRecommendedGroupReadingPlansRequestDto) = inner.ignoreRecommendedGroupReadingPlans(dto)
    override suspend fun joinGroupReadingPlan(dto: JoinGroupReadingPlanRequestDto) = inner.joinGroupReadingPlan(dto)
    override suspend fun joinLinkCollaborationReadingPlan(dto: JoinLinkCollaborationReadingPlanRequestDto) = inner.joinLinkCollaborationReadingPlan(dto)
    override suspend fun parseBibleReferencesInBible(dto: ParseBibleReferencesInBibleRequestDto) = inner.parseBibleReferencesInBible(dto)
    override suspend fun parsePageReferencesInBook(dto: ParsePageReferencesInBookRequestDto) = inner.parsePageReferencesInBook(dto)
    override suspend fun refineTopicReadingPlan(dto: RefineTopicReadingPlanRequestDto) = inner.refineTopicReadingPlan(dto)
    override suspend fun repairStreak(dto: RepairStreakRequestDto) = inner.repairStreak(dto)
    override suspend fun resetIgnoredRecommendedGroupReadingPlans() = inner.resetIgnoredRecommendedGroupReadingPlans()
    override suspend fun sortAndFilterReadingPlansByPriority(dto: SortAndFilterReadingPlansByPriorityRequestDto) = inner.sortAndFilterReadingPlansByPriority(dto)
    override suspend fun startLinkCollaboration(dto: StartLinkCollaborationRequestDto) = inner.startLinkCollaboration(dto)
    override suspend fun startOver(dto: StartOverRequestDto) = inner.startOver(dto)
    override suspend fun suggestTopicReadingPlan(dto: SuggestTopicReadingPlanRequestDto) = inner.suggestTopicReadingPlan(dto)
    override suspend fun unarchive(dto: UnarchiveRequestDto) = inner.unarchive(dto)
    override suspend fun updateNotificationTime(dto: UpdateNotificationTimeRequestDto) = inner.updateNotificationTime(dto)
    override suspend fun updateTitle(dto: UpdateTitleRequestDto) = inner.updateTitle(dto)
}
