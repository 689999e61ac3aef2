/*
 * Gives each reading plans API method its own handler function on ReadingPlansApiClient. Each one
 * passes the caller's Moshi and a fixed method-name string to the shared apiHandler helper, and
 * the client goes along as the extension receiver. The file keeps no state of its own, so any of
 * these can be called in any order with the same client and Moshi.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.commonlogos.readingplan.apiHandler
import com.squareup.moshi.Moshi

/*
 * The wizard's host-api request handlers, one per method of the reading plans API bindings.
 */
internal fun ReadingPlansApiClient.findBiblesApiHandler(moshi: Moshi) = apiHandler(moshi, "FindBiblesAsync")

/**
 * As in every line here, the caller picks the API method only by picking the function; no argument
 * names it.
 */
internal fun ReadingPlansApiClient.findBooksApiHandler(moshi: Moshi) = apiHandler(moshi, "FindBooksAsync")

internal fun ReadingPlansApiClient.getRecommendedBooksApiHandler(moshi: Moshi) = apiHandler(moshi, "GetRecommendedBooksAsync")

internal fun ReadingPlansApiClient.getRecommendedBiblePassagesApiHandler(moshi: Moshi) = apiHandler(moshi, "GetRecommendedBiblePassagesAsync")

internal fun ReadingPlansApiClient.findRecommendedReadingPlansApiHandler(moshi: Moshi) = apiHandler(moshi, "FindRecommendedReadingPlansAsync")

internal fun ReadingPlansApiClient.ignoreRecommendedGroupReadingPlansApiHandler(moshi: Moshi) = apiHandler(moshi, "IgnoreRecommendedGroupReadingPlansAsync")

internal fun ReadingPlansApiClient.joinGroupReadingPlanApiHandler(moshi: Moshi) = apiHandler(moshi, "JoinGroupReadingPlanAsync")

internal fun ReadingPlansApiClient.startGroupTemplatePlanApiHandler(moshi: Moshi) = apiHandler(moshi, "StartGroupTemplatePlanAsync")

internal fun ReadingPlansApiClient.getBookReadingPortionsApiHandler(moshi: Moshi) = apiHandler(moshi, "GetBookReadingPortionsAsync")

/**
 * The name string is the only thing that differs between these functions. It is the capitalized
 * method name with an Async suffix, not the Kotlin function's name.
 */
internal fun ReadingPlansApiClient.getContentsEntryRangesApiHandler(moshi: Moshi) = apiHandler(moshi, "GetContentsEntryRangesAsync")

internal fun ReadingPlansApiClient.getPrecomputedPlanApiHandler(moshi: Moshi) = apiHandler(moshi, "GetPrecomputedPlanAsync")

internal fun ReadingPlansApiClient.parsePageReferencesInBookApiHandler(moshi: Moshi) = apiHandler(moshi, "ParsePageReferencesInBookAsync")

internal fun ReadingPlansApiClient.parseBibleReferencesInBibleApiHandler(moshi: Moshi) = apiHandler(moshi, "ParseBibleReferencesInBibleAsync")

internal fun ReadingPlansApiClient.generateReadingPlanApiHandler(moshi: Moshi) = apiHandler(moshi, "GenerateReadingPlanAsync")

internal fun ReadingPlansApiClient.suggestTopicReadingPlanApiHandler(moshi: Moshi) = apiHandler(moshi, "SuggestTopicReadingPlanAsync")

internal fun ReadingPlansApiClient.refineTopicReadingPlanApiHandler(moshi: Moshi) = apiHandler(moshi, "RefineTopicReadingPlanAsync")

/**
 * A new handler is one more line of this shape, holding the new method's name string.
 */
internal fun ReadingPlansApiClient.getTopicReadingPlanLimitsApiHandler(moshi: Moshi) = apiHandler(moshi, "GetTopicReadingPlanLimitsAsync")
