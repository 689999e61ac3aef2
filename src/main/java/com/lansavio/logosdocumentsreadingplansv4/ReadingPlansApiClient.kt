/*
 * Declares a coroutine facade over the reading-plans operations, where each call returns
 * kotlin.Result. A failure therefore arrives as a value to handle with onSuccess, onFailure or
 * getOrElse instead of as a thrown exception. It lists the same operations as ReadingPlansApi
 * under the same names. Here, though, a single request DTO is the only argument.
 */
package com.lansavio.logosdocumentsreadingplansv4

import kotlin.Result

/**
 * Every method is suspend and must be called from a coroutine. Nothing here fixes a dispatcher or
 * threading, so those choices lie with whoever implements it.
 */
interface ReadingPlansApiClient {
    /**
     * A response type appears here even where the matching ReadingPlansApi call returns
     * Response<Unit>. For those calls, the returned value is not decoded from that call's reply
     * body.
     */
    suspend fun adjustDueDates(dto: AdjustDueDatesRequestDto): Result<AdjustDueDatesResponseDto>

    suspend fun adjustGoal(dto: AdjustGoalRequestDto): Result<AdjustGoalResponseDto>

    suspend fun adjustReadingDays(dto: AdjustReadingDaysRequestDto): Result<AdjustReadingDaysResponseDto>

    /**
     * The Api's archive takes only a path documentId and no body, while here an ArchiveRequestDto
     * is the sole input. Any id the call needs can come only from that DTO or from the
     * implementation.
     */
    suspend fun archive(dto: ArchiveRequestDto): Result<ArchiveResponseDto>

    suspend fun changeResource(dto: ChangeResourceRequestDto): Result<ChangeResourceResponseDto>

    suspend fun convertToCustomPlan(dto: ConvertToCustomPlanRequestDto): Result<ConvertToCustomPlanResponseDto>

    suspend fun delete(dto: DeleteRequestDto): Result<DeleteResponseDto>

    suspend fun disconnectCollaboratedReadingPlan(dto: DisconnectCollaboratedReadingPlanRequestDto): Result<DisconnectCollaboratedReadingPlanResponseDto>

    suspend fun duplicate(dto: DuplicateRequestDto): Result<DuplicateResponseDto>

    suspend fun endLinkCollaboration(dto: EndLinkCollaborationRequestDto): Result<EndLinkCollaborationResponseDto>

    suspend fun estimateRemainingReadingTime(dto: EstimateRemainingReadingTimeRequestDto): Result<EstimateRemainingReadingTimeResponseDto>

    suspend fun findBibles(dto: FindBiblesRequestDto): Result<FindBiblesResponseDto>

    suspend fun findBooks(dto: FindBooksRequestDto): Result<FindBooksResponseDto>

    suspend fun findRecommendedReadingPlans(dto: FindRecommendedReadingPlansRequestDto): Result<FindRecommendedReadingPlansResponseDto>

    suspend fun generateReadingPlan(dto: GenerateReadingPlanRequestDto): Result<GenerateReadingPlanResponseDto>

    suspend fun generateReadingPlanManager(dto: GenerateReadingPlanManagerRequestDto): Result<GenerateReadingPlanManagerResponseDto>

    suspend fun getArchivedReadingPlanDocumentIds(dto: GetArchivedReadingPlanDocumentIdsRequestDto): Result<GetArchivedReadingPlanDocumentIdsResponseDto>

    suspend fun getBookReadingPortions(dto: GetBookReadingPortionsRequestDto): Result<GetBookReadingPortionsResponseDto>

    suspend fun getContentsEntryRanges(dto: GetContentsEntryRangesRequestDto): Result<GetContentsEntryRangesResponseDto>

    suspend fun getCurrentGoalState(dto: GetCurrentGoalStateRequestDto): Result<GetCurrentGoalStateResponseDto>

    suspend fun getDashboardCard(dto: GetDashboardCardRequestDto): Result<GetDashboardCardResponseDto>

    suspend fun getPrecomputedPlan(dto: GetPrecomputedPlanRequestDto): Result<GetPrecomputedPlanResponseDto>

    suspend fun getReadableContentsEntries(dto: GetReadableContentsEntriesRequestDto): Result<GetReadableContentsEntriesResponseDto>

    /**
     * Only this DTO is passed, whereas the Api's group-status GET takes documentId, today, limit
     * and offset as separate arguments. All four can come only from this DTO or from the
     * implementation.
     */
    suspend fun getReadingPlanGroupStatus(dto: GetReadingPlanGroupStatusRequestDto): Result<GetReadingPlanGroupStatusResponseDto>

    suspend fun getReadingPlanParticipants(dto: GetReadingPlanParticipantsRequestDto): Result<GetReadingPlanParticipantsResponseDto>

    suspend fun getReadingPlanSessionAtOrBeforeToday(dto: GetReadingPlanSessionAtOrBeforeTodayRequestDto): Result<GetReadingPlanSessionAtOrBeforeTodayResponseDto>

    suspend fun getReadingPlanSessions(dto: GetReadingPlanSessionsRequestDto): Result<GetReadingPlanSessionsResponseDto>

    suspend fun getRecommendedBiblePassages(dto: GetRecommendedBiblePassagesRequestDto): Result<GetRecommendedBiblePassagesResponseDto>

    suspend fun getRecommendedBooks(dto: GetRecommendedBooksRequestDto): Result<GetRecommendedBooksResponseDto>

    /**
     * This is one of two methods with no argument. Each matches an Api POST that sends an empty
     * body.
     */
    suspend fun getTopicReadingPlanLimits(): Result<GetTopicReadingPlanLimitsResponseDto>

    suspend fun ignoreRecommendedGroupReadingPlans(dto: IgnoreRecommendedGroupReadingPlansRequestDto): Result<IgnoreRecommendedGroupReadingPlansResponseDto>

    suspend fun joinGroupReadingPlan(dto: JoinGroupReadingPlanRequestDto): Result<JoinGroupReadingPlanResponseDto>

    suspend fun joinLinkCollaborationReadingPlan(dto: JoinLinkCollaborationReadingPlanRequestDto): Result<JoinLinkCollaborationReadingPlanResponseDto>

    suspend fun parseBibleReferencesInBible(dto: ParseBibleReferencesInBibleRequestDto): Result<ParseBibleReferencesInBibleResponseDto>

    suspend fun parsePageReferencesInBook(dto: ParsePageReferencesInBookRequestDto): Result<ParsePageReferencesInBookResponseDto>

    suspend fun refineTopicReadingPlan(dto: RefineTopicReadingPlanRequestDto): Result<RefineTopicReadingPlanResponseDto>

    /**
     * The Api's repairStreak needs documentId and sessionDate in the path plus a body, but this
     * signature receives only the DTO.
     */
    suspend fun repairStreak(dto: RepairStreakRequestDto): Result<RepairStreakResponseDto>

    /**
     * The second argument-less method, matching the Api call of the same name.
     */
    suspend fun resetIgnoredRecommendedGroupReadingPlans(): Result<ResetIgnoredRecommendedGroupReadingPlansResponseDto>

    suspend fun sortAndFilterReadingPlansByPriority(dto: SortAndFilterReadingPlansByPriorityRequestDto): Result<SortAndFilterReadingPlansByPriorityResponseDto>

    suspend fun startGroupTemplatePlan(dto: StartGroupTemplatePlanRequestDto): Result<StartGroupTemplatePlanResponseDto>

    suspend fun startLinkCollaboration(dto: StartLinkCollaborationRequestDto): Result<StartLinkCollaborationResponseDto>

    suspend fun startOver(dto: StartOverRequestDto): Result<StartOverResponseDto>

    suspend fun suggestTopicReadingPlan(dto: SuggestTopicReadingPlanRequestDto): Result<SuggestTopicReadingPlanResponseDto>

    suspend fun unarchive(dto: UnarchiveRequestDto): Result<UnarchiveResponseDto>

    suspend fun updateNotificationTime(dto: UpdateNotificationTimeRequestDto): Result<UpdateNotificationTimeResponseDto>

    /**
     * Both interfaces list the same operation names in the same order. That makes a missing
     * counterpart easy to spot when an operation is added to one of them.
     */
    suspend fun updateTitle(dto: UpdateTitleRequestDto): Result<UpdateTitleResponseDto>
}
