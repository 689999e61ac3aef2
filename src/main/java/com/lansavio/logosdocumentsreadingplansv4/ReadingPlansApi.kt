/*
 * Declares the reading-plans HTTP service for Retrofit, which builds the implementation at runtime
 * from these annotations. Each call is a suspend function returning a Retrofit Response, so a
 * non-2xx status comes back as a Response whose isSuccessful is false rather than as an exception,
 * while transport and body-conversion failures are thrown. Plan-scoped actions carry the document
 * id, and sometimes a session date, in the URL path. Service-wide actions POST a single request
 * DTO as the body.
 */
package com.lansavio.logosdocumentsreadingplansv4

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path is relative with no leading slash, so Retrofit appends it to the base URL's path,
 * which Retrofit requires to end in a slash.
 */
interface ReadingPlansApi {
    /**
     * Retrofit URL-encodes both path values before substituting them, so a slash inside documentId
     * or sessionDate becomes %2F instead of adding a segment. The sessionDate string is inserted
     * as given, so its format is set by the caller.
     */
    @POST("plans/{documentId}/sessions/{sessionDate}/adjustDueDates")
    suspend fun adjustDueDates(
        @Path("documentId") documentId: String,
        @Path("sessionDate") sessionDate: String,
        @Body dto: AdjustDueDatesRequestDto
    ): Response<Unit>

    /**
     * Response<Unit> means no value is decoded from the reply, so callers of this and the other
     * Unit endpoints can only inspect isSuccessful or code().
     */
    @POST("plans/{documentId}/adjustGoal")
    suspend fun adjustGoal(
        @Path("documentId") documentId: String,
        @Body dto: AdjustGoalRequestDto
    ): Response<Unit>

    @POST("plans/{documentId}/adjustReadingDays")
    suspend fun adjustReadingDays(
        @Path("documentId") documentId: String,
        @Body dto: AdjustReadingDaysRequestDto
    ): Response<Unit>

    /**
     * Sends no body at all, so the plan is identified only by the path. unarchive further down
     * posts to the same shape of path.
     */
    @POST("plans/{documentId}/archive")
    suspend fun archive(
        @Path("documentId") documentId: String
    ): Response<Unit>

    @POST("plans/{documentId}/changeResource")
    suspend fun changeResource(
        @Path("documentId") documentId: String,
        @Body dto: ChangeResourceRequestDto
    ): Response<Unit>

    @POST("plans/{documentId}/convertToCustom")
    suspend fun convertToCustomPlan(
        @Path("documentId") documentId: String
    ): Response<Unit>

    /**
     * Deletion is sent as a POST to a path ending in delete, not as an HTTP DELETE, so anything
     * keyed on the request method treats it as a POST.
     */
    @POST("plans/{documentId}/delete")
    suspend fun delete(
        @Path("documentId") documentId: String
    ): Response<Unit>

    /**
     * Unlike archive or delete, this body-less plan action decodes a
     * DisconnectCollaboratedReadingPlanResponseDto, and body() is null when the status is not
     * successful.
     */
    @POST("plans/{documentId}/disconnect")
    suspend fun disconnectCollaboratedReadingPlan(
        @Path("documentId") documentId: String
    ): Response<DisconnectCollaboratedReadingPlanResponseDto>

    /**
     * Combines a path id with a request body and decodes a DuplicateResponseDto from the reply.
     */
    @POST("plans/{documentId}/duplicate")
    suspend fun duplicate(
        @Path("documentId") documentId: String,
        @Body dto: DuplicateRequestDto
    ): Response<DuplicateResponseDto>

    /**
     * Service-wide operations like this one take no path parameters, so all of their input travels
     * in the serialized DTO body.
     */
    @POST("endLinkCollaboration")
    suspend fun endLinkCollaboration(
        @Body dto: EndLinkCollaborationRequestDto
    ): Response<Unit>

    @POST("estimateRemainingReadingTime")
    suspend fun estimateRemainingReadingTime(
        @Body dto: EstimateRemainingReadingTimeRequestDto
    ): Response<EstimateRemainingReadingTimeResponseDto>

    @POST("findBibles")
    suspend fun findBibles(
        @Body dto: FindBiblesRequestDto
    ): Response<FindBiblesResponseDto>

    @POST("findBooks")
    suspend fun findBooks(
        @Body dto: FindBooksRequestDto
    ): Response<FindBooksResponseDto>

    @POST("findRecommendedReadingPlans")
    suspend fun findRecommendedReadingPlans(
        @Body dto: FindRecommendedReadingPlansRequestDto
    ): Response<FindRecommendedReadingPlansResponseDto>

    @POST("generateReadingPlan")
    suspend fun generateReadingPlan(
        @Body dto: GenerateReadingPlanRequestDto
    ): Response<GenerateReadingPlanResponseDto>

    @POST("generateReadingPlanManager")
    suspend fun generateReadingPlanManager(
        @Body dto: GenerateReadingPlanManagerRequestDto
    ): Response<GenerateReadingPlanManagerResponseDto>

    @POST("getArchivedReadingPlanDocumentIds")
    suspend fun getArchivedReadingPlanDocumentIds(
        @Body dto: GetArchivedReadingPlanDocumentIdsRequestDto
    ): Response<GetArchivedReadingPlanDocumentIdsResponseDto>

    @POST("getBookReadingPortions")
    suspend fun getBookReadingPortions(
        @Body dto: GetBookReadingPortionsRequestDto
    ): Response<GetBookReadingPortionsResponseDto>

    @POST("getContentsEntryRanges")
    suspend fun getContentsEntryRanges(
        @Body dto: GetContentsEntryRangesRequestDto
    ): Response<GetContentsEntryRangesResponseDto>

    @POST("getCurrentGoalState")
    suspend fun getCurrentGoalState(
        @Body dto: GetCurrentGoalStateRequestDto
    ): Response<GetCurrentGoalStateResponseDto>

    @POST("getDashboardCard")
    suspend fun getDashboardCard(
        @Body dto: GetDashboardCardRequestDto
    ): Response<GetDashboardCardResponseDto>

    @POST("getPrecomputedPlan")
    suspend fun getPrecomputedPlan(
        @Body dto: GetPrecomputedPlanRequestDto
    ): Response<GetPrecomputedPlanResponseDto>

    @POST("getReadableContentsEntries")
    suspend fun getReadableContentsEntries(
        @Body dto: GetReadableContentsEntriesRequestDto
    ): Response<GetReadableContentsEntriesResponseDto>

    @GET("plans/{documentId}/groupStatus")
    suspend fun getReadingPlanGroupStatus(
        @Path("documentId") documentId: String,
        @Query("today") today: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Response<GetReadingPlanGroupStatusResponseDto>

    @POST("getReadingPlanParticipants")
    suspend fun getReadingPlanParticipants(
        @Body dto: GetReadingPlanParticipantsRequestDto
    ): Response<GetReadingPlanParticipantsResponseDto>

    /**
     * The latest segment is literal, so this GET differs from the paged sessions listing below
     * only by that suffix and the required today query.
     */
    @GET("plans/{documentId}/sessions/latest")
    suspend fun getReadingPlanSessionAtOrBeforeToday(
        @Path("documentId") documentId: String,
        @Query("today") today: String
    ): Response<GetReadingPlanSessionAtOrBeforeTodayResponseDto>

    /**
     * With both limit and offset null, the request carries no paging parameters at all.
     */
    @GET("plans/{documentId}/sessions")
    suspend fun getReadingPlanSessions(
        @Path("documentId") documentId: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Response<GetReadingPlanSessionsResponseDto>

    @POST("getRecommendedBiblePassages")
    suspend fun getRecommendedBiblePassages(
        @Body dto: GetRecommendedBiblePassagesRequestDto
    ): Response<GetRecommendedBiblePassagesResponseDto>

    @POST("getRecommendedBooks")
    suspend fun getRecommendedBooks(
        @Body dto: GetRecommendedBooksRequestDto
    ): Response<GetRecommendedBooksResponseDto>

    @POST("getTopicReadingPlanLimits")
    suspend fun getTopicReadingPlanLimits(): Response<GetTopicReadingPlanLimitsResponseDto>

    @POST("ignoreRecommendedGroupReadingPlans")
    suspend fun ignoreRecommendedGroupReadingPlans(
        @Body dto: IgnoreRecommendedGroupReadingPlansRequestDto
    ): Response<IgnoreRecommendedGroupReadingPlansResponseDto>

    @POST("joinGroupReadingPlan")
    suspend fun joinGroupReadingPlan(
        @Body dto: JoinGroupReadingPlanRequestDto
    ): Response<Unit>

    @POST("joinLinkCollaborationReadingPlan")
    suspend fun joinLinkCollaborationReadingPlan(
        @Body dto: JoinLinkCollaborationReadingPlanRequestDto
    ): Response<Unit>

    @POST("parseBibleReferencesInBible")
    suspend fun parseBibleReferencesInBible(
        @Body dto: ParseBibleReferencesInBibleRequestDto
    ): Response<ParseBibleReferencesInBibleResponseDto>

    @POST("parsePageReferencesInBook")
    suspend fun parsePageReferencesInBook(
        @Body dto: ParsePageReferencesInBookRequestDto
    ): Response<ParsePageReferencesInBookResponseDto>

    @POST("refineTopicReadingPlan")
    suspend fun refineTopicReadingPlan(
        @Body dto: RefineTopicReadingPlanRequestDto
    ): Response<RefineTopicReadingPlanResponseDto>

    /**
     * Uses the same session-scoped path shape as adjustDueDates but, unlike it, decodes a
     * RepairStreakResponseDto from the reply.
     */
    @POST("plans/{documentId}/sessions/{sessionDate}/repairStreak")
    suspend fun repairStreak(
        @Path("documentId") documentId: String,
        @Path("sessionDate") sessionDate: String,
        @Body dto: RepairStreakRequestDto
    ): Response<RepairStreakResponseDto>

    /**
     * Like getTopicReadingPlanLimits, this is a POST with no parameters and an empty request body
     * that still decodes a response type.
     */
    @POST("resetIgnoredRecommendedGroupReadingPlans")
    suspend fun resetIgnoredRecommendedGroupReadingPlans(): Response<ResetIgnoredRecommendedGroupReadingPlansResponseDto>

    @POST("sortAndFilterReadingPlansByPriority")
    suspend fun sortAndFilterReadingPlansByPriority(
        @Body dto: SortAndFilterReadingPlansByPriorityRequestDto
    ): Response<SortAndFilterReadingPlansByPriorityResponseDto>

    @POST("startGroupTemplatePlan")
    suspend fun startGroupTemplatePlan(
        @Body dto: StartGroupTemplatePlanRequestDto
    ): Response<StartGroupTemplatePlanResponseDto>

    @POST("startLinkCollaboration")
    suspend fun startLinkCollaboration(
        @Body dto: StartLinkCollaborationRequestDto
    ): Response<Unit>

    @POST("plans/{documentId}/startOver")
    suspend fun startOver(
        @Path("documentId") documentId: String,
        @Body dto: StartOverRequestDto
    ): Response<Unit>

    @POST("suggestTopicReadingPlan")
    suspend fun suggestTopicReadingPlan(
        @Body dto: SuggestTopicReadingPlanRequestDto
    ): Response<SuggestTopicReadingPlanResponseDto>

    @POST("plans/{documentId}/unarchive")
    suspend fun unarchive(
        @Path("documentId") documentId: String
    ): Response<Unit>

    @POST("plans/{documentId}/updateNotificationTime")
    suspend fun updateNotificationTime(
        @Path("documentId") documentId: String,
        @Body dto: UpdateNotificationTimeRequestDto
    ): Response<Unit>

    /**
     * Unlike updateNotificationTime just above, this plan update decodes an
     * UpdateTitleResponseDto. body() is null on an unsuccessful status.
     */
    @POST("plans/{documentId}/updateTitle")
    suspend fun updateTitle(
        @Path("documentId") documentId: String,
        @Body dto: UpdateTitleRequestDto
    ): Response<UpdateTitleResponseDto>
}
