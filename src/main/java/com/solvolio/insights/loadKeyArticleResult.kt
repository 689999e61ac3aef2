/*
 * Fetches a factbook article for the selected text by first turning the given reference into a
 * report ID, then returning the factory's Result unchanged.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.FactbookData
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility

internal suspend fun InsightsViewModel.loadKeyArticleResult(selectedText: String, uavReference: String): Result<FactbookData?> {
    // The report ID is generated from the legacy reference.
    val reportId = ReportIdUtility.buildReportIdFromLegacyReference(uavReference)
    // A successful Result can still hold null, as its type allows.
    return factbookDataFactory.getFactbookArticle(selectedText, reportId)
}
