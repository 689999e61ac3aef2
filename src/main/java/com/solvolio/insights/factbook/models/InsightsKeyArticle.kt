/*
 * Load state of a key article: pending, absent, loaded with the article, or failed; Error's
 * wasKeylinkedWhileOnline defaults to true.
 */
package com.solvolio.insights.factbook.models

import com.solvolio.commonlogos.wordlookup.model.KeyArticle

sealed interface InsightsKeyArticle {
    data object Loading : InsightsKeyArticle
    data object Empty : InsightsKeyArticle
    data class Loaded(val keyArticle: KeyArticle) : InsightsKeyArticle
    data class Error(
        val wasKeylinkedWhileOnline: Boolean = true
    ) : InsightsKeyArticle
}
