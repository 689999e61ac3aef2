/*
 * Turns a ReadingPlansApiClient into a table of JSON-in, JSON-out handlers keyed by operation
 * name, so a caller can run an operation by looking up its name and passing the request as a JSON
 * string. Most entries go through dispatch, which decodes the request into its DTO, calls the
 * matching client method and hands the returned Result to respond. The two bodiless entries ignore
 * their input entirely, so even null or malformed JSON reaches the client for them. respond folds
 * success or failure into a ServiceResult, and encode serializes it with a Moshi type built for
 * that payload class. Failures from the client's Result are written into the JSON as an error
 * object, so the handlers build their own Result only with Result.success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Holds no state of its own; the client and Moshi instance come in with each create call and are
 * captured by the handler lambdas.
 */
object ReadingPlansApiInteropBindings {
    /**
     * Each call builds a fresh map and nothing runs until a handler is invoked. Because dispatch
     * and respond are inline, each api call lambda is inlined into its suspend handler and runs in
     * that handler's coroutine.
     */
    fun create(api: ReadingPlansApiClient, moshi: Moshi): Map<String, suspend (String) -> Result<String>> {
        // mutableMapOf keeps insertion order, and assigning a key a second time silently replaces
        // the earlier handler, so each operation name must appear only once.
        val bindings = mutableMapOf<String, suspend (String) -> Result<String>>()
        // The name string passed to dispatch is used only in the decode error message, so it is
        // kept identical to the map key. For example, a null or unparsable request here yields the
        // message "Cannot decode GetReadableContentsEntriesAsync request", and
        // getReadableContentsEntries is never called.
        bindings["GetReadableContentsEntriesAsync"] = handle { json ->
            dispatch<GetReadableContentsEntriesRequestDto, GetReadableContentsEntriesResponseDto>(moshi, "GetReadableContentsEntriesAsync", json) { api.getReadableContentsEntries(it) }
        }
        bindings["FindBiblesAsync"] = handle { json ->
            dispatch<FindBiblesRequestDto, FindBiblesResponseDto>(moshi, "FindBiblesAsync", json) { api.findBibles(it) }
        }
        bindings["FindBooksAsync"] = handle { json ->
            dispatch<FindBooksRequestDto, FindBooksResponseDto>(moshi, "FindBooksAsync", json) { api.findBooks(it) }
        }
        bindings["GetRecommendedBooksAsync"] = handle { json ->
            dispatch<GetRecommendedBooksRequestDto, GetRecommendedBooksResponseDto>(moshi, "GetRecommendedBooksAsync", json) { api.getRecommendedBooks(it) }
        }
        bindings["GetRecommendedBiblePassagesAsync"] = handle { json ->
            dispatch<GetRecommendedBiblePassagesRequestDto, GetRecommendedBiblePassagesResponseDto>(moshi, "GetRecommendedBiblePassagesAsync", json) { api.getRecommendedBiblePassages(it) }
        }
        bindings["FindRecommendedReadingPlansAsync"] = handle { json ->
            dispatch<FindRecommendedReadingPlansRequestDto, FindRecommendedReadingPlansResponseDto>(moshi, "FindRecommendedReadingPlansAsync", json) { api.findRecommendedReadingPlans(it) }
        }
        bindings["IgnoreRecommendedGroupReadingPlansAsync"] = handle { json ->
            dispatch<IgnoreRecommendedGroupReadingPlansRequestDto, IgnoreRecommendedGroupReadingPlansResponseDto>(moshi, "IgnoreRecommendedGroupReadingPlansAsync", json) { api.ignoreRecommendedGroupReadingPlans(it) }
        }
        // Takes no request body.
        bindings["ResetIgnoredRecommendedGroupReadingPlansAsync"] = handle { _ ->
            respond(moshi, api.resetIgnoredRecommendedGroupReadingPlans())
        }
        bindings["StartGroupTemplatePlanAsync"] = handle { json ->
            dispatch<StartGroupTemplatePlanRequestDto, StartGroupTemplatePlanResponseDto>(moshi, "StartGroupTemplatePlanAsync", json) { api.startGroupTemplatePlan(it) }
        }
        bindings["GetBookReadingPortionsAsync"] = handle { json ->
            dispatch<GetBookReadingPortionsRequestDto, GetBookReadingPortionsResponseDto>(moshi, "GetBookReadingPortionsAsync", json) { api.getBookReadingPortions(it) }
        }
        bindings["GetPrecomputedPlanAsync"] = handle { json ->
            dispatch<GetPrecomputedPlanRequestDto, GetPrecomputedPlanResponseDto>(moshi, "GetPrecomputedPlanAsync", json) { api.getPrecomputedPlan(it) }
        }
        bindings["GetContentsEntryRangesAsync"] = handle { json ->
            dispatch<GetContentsEntryRangesRequestDto, GetContentsEntryRangesResponseDto>(moshi, "GetContentsEntryRangesAsync", json) { api.getContentsEntryRanges(it) }
        }
        bindings["ParsePageReferencesInBookAsync"] = handle { json ->
            dispatch<ParsePageReferencesInBookRequestDto, ParsePageReferencesInBookResponseDto>(moshi, "ParsePageReferencesInBookAsync", json) { api.parsePageReferencesInBook(it) }
        }
        bindings["ParseBibleReferencesInBibleAsync"] = handle { json ->
            dispatch<ParseBibleReferencesInBibleRequestDto, ParseBibleReferencesInBibleResponseDto>(moshi, "ParseBibleReferencesInBibleAsync", json) { api.parseBibleReferencesInBible(it) }
        }
        bindings["GenerateReadingPlanAsync"] = handle { json ->
            dispatch<GenerateReadingPlanRequestDto, GenerateReadingPlanResponseDto>(moshi, "GenerateReadingPlanAsync", json) { api.generateReadingPlan(it) }
        }
        bindings["SuggestTopicReadingPlanAsync"] = handle { json ->
            dispatch<SuggestTopicReadingPlanRequestDto, SuggestTopicReadingPlanResponseDto>(moshi, "SuggestTopicReadingPlanAsync", json) { api.suggestTopicReadingPlan(it) }
        }
        bindings["RefineTopicReadingPlanAsync"] = handle { json ->
            dispatch<RefineTopicReadingPlanRequestDto, RefineTopicReadingPlanResponseDto>(moshi, "RefineTopicReadingPlanAsync", json) { api.refineTopicReadingPlan(it) }
        }
        // Takes no request body.
        bindings["GetTopicReadingPlanLimitsAsync"] = handle { _ ->
            respond(moshi, api.getTopicReadingPlanLimits())
        }
        bindings["JoinGroupReadingPlanAsync"] = handle { json ->
            dispatch<JoinGroupReadingPlanRequestDto, JoinGroupReadingPlanResponseDto>(moshi, "JoinGroupReadingPlanAsync", json) { api.joinGroupReadingPlan(it) }
        }
        bindings["JoinLinkCollaborationReadingPlanAsync"] = handle { json ->
            dispatch<JoinLinkCollaborationReadingPlanRequestDto, JoinLinkCollaborationReadingPlanResponseDto>(moshi, "JoinLinkCollaborationReadingPlanAsync", json) { api.joinLinkCollaborationReadingPlan(it) }
        }
        bindings["StartLinkCollaborationAsync"] = handle { json ->
            dispatch<StartLinkCollaborationRequestDto, StartLinkCollaborationResponseDto>(moshi, "StartLinkCollaborationAsync", json) { api.startLinkCollaboration(it) }
        }
        bindings["EndLinkCollaborationAsync"] = handle { json ->
            dispatch<EndLinkCollaborationRequestDto, EndLinkCollaborationResponseDto>(moshi, "EndLinkCollaborationAsync", json) { api.endLinkCollaboration(it) }
        }
        bindings["GetReadingPlanParticipantsAsync"] = handle { json ->
            dispatch<GetReadingPlanParticipantsRequestDto, GetReadingPlanParticipantsResponseDto>(moshi, "GetReadingPlanParticipantsAsync", json) { api.getReadingPlanParticipants(it) }
        }
        bindings["EstimateRemainingReadingTimeAsync"] = handle { json ->
            dispatch<EstimateRemainingReadingTimeRequestDto, EstimateRemainingReadingTimeResponseDto>(moshi, "EstimateRemainingReadingTimeAsync", json) { api.estimateRemainingReadingTime(it) }
        }
        bindings["SortAndFilterReadingPlansByPriorityAsync"] = handle { json ->
            dispatch<SortAndFilterReadingPlansByPriorityRequestDto, SortAndFilterReadingPlansByPriorityResponseDto>(moshi, "SortAndFilterReadingPlansByPriorityAsync", json) { api.sortAndFilterReadingPlansByPriority(it) }
        }
        bindings["GetArchivedReadingPlanDocumentIdsAsync"] = handle { json ->
            dispatch<GetArchivedReadingPlanDocumentIdsRequestDto, GetArchivedReadingPlanDocumentIdsResponseDto>(moshi, "GetArchivedReadingPlanDocumentIdsAsync", json) { api.getArchivedReadingPlanDocumentIds(it) }
        }
        bindings["GetDashboardCardAsync"] = handle { json ->
            dispatch<GetDashboardCardRequestDto, GetDashboardCardResponseDto>(moshi, "GetDashboardCardAsync", json) { api.getDashboardCard(it) }
        }
        bindings["RepairStreakAsync"] = handle { json ->
            dispatch<RepairStreakRequestDto, RepairStreakResponseDto>(moshi, "RepairStreakAsync", json) { api.repairStreak(it) }
        }
        bindings["AdjustDueDatesAsync"] = handle { json ->
            dispatch<AdjustDueDatesRequestDto, AdjustDueDatesResponseDto>(moshi, "AdjustDueDatesAsync", json) { api.adjustDueDates(it) }
        }
        bindings["UpdateTitleAsync"] = handle { json ->
            dispatch<UpdateTitleRequestDto, UpdateTitleResponseDto>(moshi, "UpdateTitleAsync", json) { api.updateTitle(it) }
        }
        bindings["ArchiveAsync"] = handle { json ->
            dispatch<ArchiveRequestDto, ArchiveResponseDto>(moshi, "ArchiveAsync", json) { api.archive(it) }
        }
        bindings["UnarchiveAsync"] = handle { json ->
            dispatch<UnarchiveRequestDto, UnarchiveResponseDto>(moshi, "UnarchiveAsync", json) { api.unarchive(it) }
        }
        bindings["StartOverAsync"] = handle { json ->
            dispatch<StartOverRequestDto, StartOverResponseDto>(moshi, "StartOverAsync", json) { api.startOver(it) }
        }
        bindings["DuplicateAsync"] = handle { json ->
            dispatch<DuplicateRequestDto, DuplicateResponseDto>(moshi, "DuplicateAsync", json) { api.duplicate(it) }
        }
        bindings["UpdateNotificationTimeAsync"] = handle { json ->
            dispatch<UpdateNotificationTimeRequestDto, UpdateNotificationTimeResponseDto>(moshi, "UpdateNotificationTimeAsync", json) { api.updateNotificationTime(it) }
        }
        bindings["AdjustReadingDaysAsync"] = handle { json ->
            dispatch<AdjustReadingDaysRequestDto, AdjustReadingDaysResponseDto>(moshi, "AdjustReadingDaysAsync", json) { api.adjustReadingDays(it) }
        }
        bindings["AdjustGoalAsync"] = handle { json ->
            dispatch<AdjustGoalRequestDto, AdjustGoalResponseDto>(moshi, "AdjustGoalAsync", json) { api.adjustGoal(it) }
        }
        bindings["ChangeResourceAsync"] = handle { json ->
            dispatch<ChangeResourceRequestDto, ChangeResourceResponseDto>(moshi, "ChangeResourceAsync", json) { api.changeResource(it) }
        }
        bindings["ConvertToCustomPlanAsync"] = handle { json ->
            dispatch<ConvertToCustomPlanRequestDto, ConvertToCustomPlanResponseDto>(moshi, "ConvertToCustomPlanAsync", json) { api.convertToCustomPlan(it) }
        }
        bindings["DeleteAsync"] = handle { json ->
            dispatch<DeleteRequestDto, DeleteResponseDto>(moshi, "DeleteAsync", json) { api.delete(it) }
        }
        bindings["DisconnectCollaboratedReadingPlanAsync"] = handle { json ->
            dispatch<DisconnectCollaboratedReadingPlanRequestDto, DisconnectCollaboratedReadingPlanResponseDto>(moshi, "DisconnectCollaboratedReadingPlanAsync", json) { api.disconnectCollaboratedReadingPlan(it) }
        }
        bindings["GenerateReadingPlanManagerAsync"] = handle { json ->
            dispatch<GenerateReadingPlanManagerRequestDto, GenerateReadingPlanManagerResponseDto>(moshi, "GenerateReadingPlanManagerAsync", json) { api.generateReadingPlanManager(it) }
        }
        bindings["GetReadingPlanGroupStatusAsync"] = handle { json ->
            dispatch<GetReadingPlanGroupStatusRequestDto, GetReadingPlanGroupStatusResponseDto>(moshi, "GetReadingPlanGroupStatusAsync", json) { api.getReadingPlanGroupStatus(it) }
        }
        bindings["GetReadingPlanSessionsAsync"] = handle { json ->
            dispatch<GetReadingPlanSessionsRequestDto, GetReadingPlanSessionsResponseDto>(moshi, "GetReadingPlanSessionsAsync", json) { api.getReadingPlanSessions(it) }
        }
        bindings["GetReadingPlanSessionAtOrBeforeTodayAsync"] = handle { json ->
            dispatch<GetReadingPlanSessionAtOrBeforeTodayRequestDto, GetReadingPlanSessionAtOrBeforeTodayResponseDto>(moshi, "GetReadingPlanSessionAtOrBeforeTodayAsync", json) { api.getReadingPlanSessionAtOrBeforeToday(it) }
        }
        bindings["GetCurrentGoalStateAsync"] = handle { json ->
            dispatch<GetCurrentGoalStateRequestDto, GetCurrentGoalStateResponseDto>(moshi, "GetCurrentGoalStateAsync", json) { api.getCurrentGoalState(it) }
        }
        // The map is handed back under the read-only Map type, and no entries are added after this
        // point.
        return bindings
    }

    /**
     * Returns its argument unchanged. A function taking String? can stand wherever one taking
     * String is expected, so the lambdas are written against String? to match dispatch's parameter
     * and are still stored under the map's String-parameter type.
     */
    private fun handle(block: suspend (String?) -> Result<String>): suspend (String) -> Result<String> = block

    // Decodes the request JSON, calls the API and serializes the outcome as a ServiceResult.
    // An undecodable request yields a decode error instead of a call.
    private inline fun <reified Request : Any, reified Response> dispatch(
        moshi: Moshi,
        name: String,
        json: String?,
        call: (Request) -> Result<Response>,
    ): Result<String> {
        // A null json skips decoding. runCatching absorbs any exception Moshi throws on malformed
        // JSON or mismatched fields, and fromJson returning null also falls to the elvis branch.
        // For the input "null", the adapter returns null, so the caller gets the decode error
        // rather than a call made with a null request.
        val request = json?.let { runCatching { moshi.adapter(Request::class.java).fromJson(it) }.getOrNull() }
            ?: return encode(moshi, ServiceResult<Response>(null, decodeError(name)))
        // Request is bounded by Any, so call only ever receives a decoded DTO. Whatever Result the
        // client returns, success or failure, is passed on unchanged to respond.
        return respond(moshi, call(request))
    }

    /**
     * Shared by dispatch and by the bodiless entries, which call it directly. The reified Response
     * carries the payload class through to encode.
     */
    private inline fun <reified Response> respond(moshi: Moshi, result: Result<Response>): Result<String> {
        // On success the value is wrapped with no error. On failure a null payload is paired with
        // an error whose code is "Error" and whose message is the throwable's message, which may
        // itself be null.
        val serviceResult = result.fold(
            onSuccess = { ServiceResult(it) },
            onFailure = { ServiceResult<Response>(null, toServiceError(it)) },
        )
        // Both branches produce the same ServiceResult<Response> type, so a single adapter
        // serializes either outcome.
        return encode(moshi, serviceResult)
    }

    /**
     * Always returns Result.success with the JSON text. Anything thrown by toJson is not caught
     * here and propagates to whoever invoked the handler.
     */
    private inline fun <reified Response> encode(moshi: Moshi, serviceResult: ServiceResult<Response>): Result<String> {
        // ServiceResult::class alone tells Moshi nothing about the payload's type argument at
        // runtime, so the parameterized type is built from the reified class. For FindBooksAsync
        // this becomes ServiceResult<FindBooksResponseDto>, letting the adapter serialize the
        // payload with FindBooksResponseDto's adapter. The decode-error path builds the same type
        // even though its payload is null.
        val type = Types.newParameterizedType(ServiceResult::class.java, Response::class.java)
        return Result.success(moshi.adapter<ServiceResult<Response>>(type).toJson(serviceResult))
    }

    /**
     * The message embeds the operation name as given, so "FindBiblesAsync" yields code
     * "InvalidRequest" with the message "Cannot decode FindBiblesAsync request".
     */
    internal fun decodeError(name: String): ServiceErrorDto =
        ServiceErrorDto(code = "InvalidRequest", message = "Cannot decode $name request")

    /**
     * Copies throwable.message as it stands, so an exception without a message yields a null
     * message. The throwable's class and stack trace are not carried into the DTO.
     */
    internal fun toServiceError(throwable: Throwable): ServiceErrorDto =
        ServiceErrorDto(code = "Error", message = throwable.message)

    /**
     * Builds the envelope by hand: the serialized ServiceErrorDto sits under a single "error" key,
     * with no payload member and no ServiceResult adapter involved.
     */
    internal fun errorEnvelope(moshi: Moshi, error: ServiceErrorDto): String {
        val errorAdapter = moshi.adapter(ServiceErrorDto::class.java)
        // The adapter's output is a complete JSON value, so wrapping it in braces after the key
        // yields one object of the form {"error":{...}}.
        return "{\"error\":${errorAdapter.toJson(error)}}"
    }
}
