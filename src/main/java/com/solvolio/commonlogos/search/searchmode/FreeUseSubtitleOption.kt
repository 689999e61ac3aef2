/*
 * Chooses which free-use subtitle text appears on the Semantic search-mode row.
 */
package com.solvolio.commonlogos.search.searchmode

enum class FreeUseSubtitleOption {
    TRY_FOR_FREE,
    USE_FOR_FREE,
    SUBSCRIBE;
}
