/*
 * Enumerates two tool configurations, one for Bible search and one for books search.
 */
package com.solvolio.commonlogos.study

enum class ToolConfiguration {
    BIBLE_SEARCH,
    BOOKS_SEARCH,
}
