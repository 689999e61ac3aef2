package com.solvolio.data.network.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.AdjustDueDatesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustDueDatesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustGoalResponseDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysRequestDto
import com.lansavio.logosdocumentsreadingplansv4.AdjustReadingDaysResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ArchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ArchiveResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ChangeResourceRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ChangeResourceResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ConvertToCustomPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ConvertToCustomPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DeleteRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DeleteResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DisconnectCollaboratedReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.DuplicateResponseDto
import com.lansavio.logosdocumentsreadingplansv4.EndLinkCollaborationRequestDto
import com.lansavio.logosdocumentsreadingplansv4.EndLinkCollaborationResponseDto
import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.EstimateRemainingReadingTimeResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBooksResponseDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanManagerResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GenerateReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetArchivedReadingPlanDocumentIdsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetCurrentGoalStateResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadableContentsEntriesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanGroupStatusResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanParticipantsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionAtOrBeforeTodayResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetReadingPlanSessionsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetTopicReadingPlanLimitsResponseDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.JoinLinkCollaborationReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinLinkCollaborationReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParseBibleReferencesInBibleResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApi
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.RefineTopicReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.RepairStreakRequestDto
import com.lansavio.logosdocumentsreadingplansv4.RepairStreakResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ResetIgnoredRecommendedGroupReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.SortAndFilterReadingPlansByPriorityRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SortAndFilterReadingPlansByPriorityResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartLinkCollaborationRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartLinkCollaborationResponseDto
import com.lansavio.logosdocumentsreadingplansv4.StartOverRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartOverResponseDto
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.SuggestTopicReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.UnarchiveRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UnarchiveResponseDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateNotificationTimeResponseDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateTitleRequestDto
import com.lansavio.logosdocumentsreadingplansv4.UpdateTitleResponseDto
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.infrastructure.sse.ServerSendEventClient
import com.squareup.moshi.Moshi
import java.io.IOException
import javax.inject.Inject
import retrofit2.Response

/**
 * Adapts each ReadingPlansApi call to a Result. A failed status whose body is a service error
 * becomes a ReadingPlansApiV4Exception carrying that error; any other failed status becomes an
 * Http.ResponseException. Endpoints that answer with no body yield their empty response DTO.
 */
class DefaultReadingPlansApiV4Client @Inject constructor(
    private val readingPlansApi: ReadingPlansApi,
    private val serverSendEventClient: ServerSendEventClient,
    private val moshi: Moshi,
) : ReadingPlansApiClient {

    override suspend fun adjustDueDates(dto: AdjustDueDatesRequestDto): Result<AdjustDueDatesResponseDto> =
        callUnit(AdjustDueDatesResponseDto()) { readingPlansApi.adjustDueDates(dto.documentId, dto.sessionDate, dto) }

    override suspend fun adjustGoal(dto: AdjustGoalRequestDto): Result<AdjustGoalResponseDto> =
        callUnit(AdjustGoalResponseDto()) { readingPlansApi.adjustGoal(dto.documentId, dto) }

    override suspend fun adjustReadingDays(dto: AdjustReadingDaysRequestDto): Result<AdjustReadingDaysResponseDto> =
        callUnit(AdjustReadingDaysResponseDto()) { readingPlansApi.adjustReadingDays(dto.documentId, dto) }

    override suspend fun archive(dto: ArchiveRequestDto): Result<ArchiveResponseDto> =
        callUnit(ArchiveResponseDto()) { readingPlansApi.archive(dto.documentId) }

    override suspend fun changeResource(dto: ChangeResourceRequestDto): Result<ChangeResourceResponseDto> =
        callUnit(ChangeResourceResponseDto()) { readingPlansApi.changeResource(dto.documentId, dto) }

    override suspend fun convertToCustomPlan(dto: ConvertToCustomPlanRequestDto): Result<ConvertToCustomPlanResponseDto> =
        callUnit(ConvertToCustomPlanResponseDto()) { readingPlansApi.convertToCustomPlan(dto.documentId) }

    override suspend fun delete(dto: DeleteRequestDto): Result<DeleteResponseDto> =
        callUnit(DeleteResponseDto()) { readingPlansApi.delete(dto.documentId) }

    override suspend fun disconnectCollaboratedReadingPlan(dto: DisconnectCollaboratedReadingPlanRequestDto): Result<DisconnectCollaboratedReadingPlanResponseDto> =
        call { readingPlansApi.disconnectCollaboratedReadingPlan(dto.documentId) }

    override suspend fun duplicate(dto: DuplicateRequestDto): Result<DuplicateResponseDto> =
        call { readingPlansApi.duplicate(dto.documentId, dto) }

    override suspend fun endLinkCollaboration(dto: EndLinkCollaborationRequestDto): Result<EndLinkCollaborationResponseDto> =
        callUnit(EndLinkCollaborationResponseDto()) { readingPlansApi.endLinkCollaboration(dto) }

    override suspend fun estimateRemainingReadingTime(dto: EstimateRemainingReadingTimeRequestDto): Result<EstimateRemainingReadingTimeResponseDto> =
        call { readingPlansApi.estimateRemainingReadingTime(dto) }

    override suspend fun findBibles(dto: FindBiblesRequestDto): Result<FindBiblesResponseDto> =
        call { readingPlansApi.findBibles(dto) }

    override suspend fun findBooks(dto: FindBooksRequestDto): Result<FindBooksResponseDto> =
        call { readingPlansApi.findBooks(dto) }

    override suspend fun findRecommendedReadingPlans(dto: FindRecommendedReadingPlansRequestDto): Result<FindRecommendedReadingPlansResponseDto> =
        call { readingPlansApi.findRecommendedReadingPlans(dto) }

    override suspend fun generateReadingPlan(dto: GenerateReadingPlanRequestDto): Result<GenerateReadingPlanResponseDto> =
        call { readingPlansApi.generateReadingPlan(dto) }

    override suspend fun generateReadingPlanManager(dto: GenerateReadingPlanManagerRequestDto): Result<GenerateReadingPlanManagerResponseDto> =
        call { readingPlansApi.generateReadingPlanManager(dto) }

    override suspend fun getArchivedReadingPlanDocumentIds(dto: GetArchivedReadingPlanDocumentIdsRequestDto): Result<GetArchivedReadingPlanDocumentIdsResponseDto> =
        call { readingPlansApi.getArchivedReadingPlanDocumentIds(dto) }

    override suspend fun getBookReadingPortions(dto: GetBookReadingPortionsRequestDto): Result<GetBookReadingPortionsResponseDto> =
        call { readingPlansApi.getBookReadingPortions(dto) }

    override suspend fun getContentsEntryRanges(dto: GetContentsEntryRangesRequestDto): Result<GetContentsEntryRangesResponseDto> =
        call { readingPlansApi.getContentsEntryRanges(dto) }

    override suspend fun getCurrentGoalState(dto: GetCurrentGoalStateRequestDto): Result<GetCurrentGoalStateResponseDto> =
        call { readingPlansApi.getCurrentGoalState(dto) }

    override suspend fun getDashboardCard(dto: GetDashboardCardRequestDto): Result<GetDashboardCardResponseDto> =
        call { readingPlansApi.getDashboardCard(dto) }

    override suspend fun getPrecomputedPlan(dto: GetPrecomputedPlanRequestDto): Result<GetPrecomputedPlanResponseDto> =
        call { readingPlansApi.getPrecomputedPlan(dto) }

    override suspend fun getReadableContentsEntries(dto: GetReadableContentsEntriesRequestDto): Result<GetReadableContentsEntriesResponseDto> =
        call { readingPlansApi.getReadableContentsEntries(dto) }

    override suspend fun getReadingPlanGroupStatus(dto: GetReadingPlanGroupStatusRequestDto): Result<GetReadingPlanGroupStatusResponseDto> =
        call { readingPlansApi.getReadingPlanGroupStatus(dto.documentId, dto.today, dto.limit, dto.offset) }

    override suspend fun getReadingPlanParticipants(dto: GetReadingPlanParticipantsRequestDto): Result<GetReadingPlanParticipantsResponseDto> =
        call { readingPlansApi.getReadingPlanParticipants(dto) }

    override suspend fun getReadingPlanSessionAtOrBeforeToday(dto: GetReadingPlanSessionAtOrBeforeTodayRequestDto): Result<GetReadingPlanSessionAtOrBeforeTodayResponseDto> =
        call { readingPlansApi.getReadingPlanSessionAtOrBeforeToday(dto.documentId, dto.today) }

    override suspend fun getReadingPlanSessions(dto: GetReadingPlanSessionsRequestDto): Result<GetReadingPlanSessionsResponseDto> =
        call { readingPlansApi.getReadingPlanSessions(dto.documentId, dto.limit, dto.offset) }

    override suspend fun getRecommendedBiblePassages(dto: GetRecommendedBiblePassagesRequestDto): Result<GetRecommendedBiblePassagesResponseDto> =
        call { readingPlansApi.getRecommendedBiblePassages(dto) }

    override suspend fun getRecommendedBooks(dto: GetRecommendedBooksRequestDto): Result<GetRecommendedBooksResponseDto> =
        call { readingPlansApi.getRecommendedBooks(dto) }

    override suspend fun getTopicReadingPlanLimits(): Result<GetTopicReadingPlanLimitsResponseDto> =
        call { readingPlansApi.getTopicReadingPlanLimits() }

    override suspend fun ignoreRecommendedGroupReadingPlans(dto: IgnoreRecommendedGroupReadingPlansRequestDto): Result<IgnoreRecommendedGroupReadingPlansResponseDto> =
        call { readingPlansApi.ignoreRecommendedGroupReadingPlans(dto) }

    override suspend fun joinGroupReadingPlan(dto: JoinGroupReadingPlanRequestDto): Result<JoinGroupReadingPlanResponseDto> =
        callUnit(JoinGroupReadingPlanResponseDto()) { readingPlansApi.joinGroupReadingPlan(dto) }

    override suspend fun joinLinkCollaborationReadingPlan(dto: JoinLinkCollaborationReadingPlanRequestDto): Result<JoinLinkCollaborationReadingPlanResponseDto> =
        callUnit(JoinLinkCollaborationReadingPlanResponseDto()) { readingPlansApi.joinLinkCollaborationReadingPlan(dto) }

    override suspend fun parseBibleReferencesInBible(dto: ParseBibleReferencesInBibleRequestDto): Result<ParseBibleReferencesInBibleResponseDto> =
        call { readingPlansApi.parseBibleReferencesInBible(dto) }

    override suspend fun parsePageReferencesInBook(dto: ParsePageReferencesInBookRequestDto): Result<ParsePageReferencesInBookResponseDto> =
        call { readingPlansApi.parsePageReferencesInBook(dto) }

    override suspend fun refineTopicReadingPlan(dto: RefineTopicReadingPlanRequestDto): Result<RefineTopicReadingPlanResponseDto> =
        call { readingPlansApi.refineTopicReadingPlan(dto) }

    override suspend fun repairStreak(dto: RepairStreakRequestDto): Result<RepairStreakResponseDto> =
        call { readingPlansApi.repairStreak(dto.documentId, dto.sessionDate, dto) }

    override suspend fun resetIgnoredRecommendedGroupReadingPlans(): Result<ResetIgnoredRecommendedGroupReadingPlansResponseDto> =
        call { readingPlansApi.resetIgnoredRecommendedGroupReadingPlans() }

    override suspend fun sortAndFilterReadingPlansByPriority(dto: SortAndFilterReadingPlansByPriorityRequestDto): Result<SortAndFilterReadingPlansByPriorityResponseDto> =
        call { readingPlansApi.sortAndFilterReadingPlansByPriority(dto) }

    override suspend fun startGroupTemplatePlan(dto: StartGroupTemplatePlanRequestDto): Result<StartGroupTemplatePlanResponseDto> =
        call { readingPlansApi.startGroupTemplatePlan(dto) }

    override suspend fun startLinkCollaboration(dto: StartLinkCollaborationRequestDto): Result<StartLinkCollaborationResponseDto> =
        callUnit(StartLinkCollaborationResponseDto()) { readingPlansApi.startLinkCollaboration(dto) }

    override suspend fun startOver(dto: StartOverRequestDto): Result<StartOverResponseDto> =
        callUnit(StartOverResponseDto()) { readingPlansApi.startOver(dto.documentId, dto) }

    override suspend fun suggestTopicReadingPlan(dto: SuggestTopicReadingPlanRequestDto): Result<SuggestTopicReadingPlanResponseDto> =
        call { readingPlansApi.suggestTopicReadingPlan(dto) }

    override suspend fun unarchive(dto: UnarchiveRequestDto): Result<UnarchiveResponseDto> =
        callUnit(UnarchiveResponseDto()) { readingPlansApi.unarchive(dto.documentId) }

    override suspend fun updateNotificationTime(dto: UpdateNotificationTimeRequestDto): Result<UpdateNotificationTimeResponseDto> =
        callUnit(UpdateNotificationTimeResponseDto()) { readingPlansApi.updateNotificationTime(dto.documentId, dto) }

    override suspend fun updateTitle(dto: UpdateTitleRequestDto): Result<UpdateTitleResponseDto> =
        call { readingPlansApi.updateTitle(dto.documentId, dto) }

    private inline fun <T> call(request: () -> Response<T>): Result<T> = try {
        val response = request()
        val body = response.body()
        if (response.isSuccessful && body != null) Result.success(body) else failure(response)
    } catch (ex: IOException) {
        Result.failure(ex)
    }

    private inline fun <T> callUnit(result: T, request: () -> Response<Unit>): Result<T> = try {
        val response = request()
        if (response.isSuccessful) Result.success(result) else failure(response)
    } catch (ex: IOException) {
        Result.failure(ex)
    }

    private fun <T> failure(response: Response<*>): Result<T> {
        val error = response.errorBody()?.string()?.let { body ->
            runCatching { moshi.adapter(ServiceErrorDto::class.java).fromJson(body) }.getOrNull()
        }
        return Result.failure(
            if (error != null) ReadingPlansApiV4Exception(error)
            else Http.ResponseException(response.code(), response.message())
        )
    }
}
