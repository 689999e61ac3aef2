/*
 * Contract for fetching possibly absent factbook data for a lookup text and report id.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import com.solvolio.commonlogos.wordlookup.model.FactbookData

interface IFactbookDataFactory {
    suspend fun getFactbookArticle(text: String, reportId: String): Result<FactbookData?>
}
