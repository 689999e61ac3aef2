/*
 * Reasons for switching to precise search, each mapped to its own message.
 */
package com.solvolio.commonlogos.search.inline

enum class InlineSearchSwitchToPreciseReason {
    ADVANCED_SYNTAX,
    BIBLE_REFERENCE,
    OUT_OF_CREDITS,
    EXACT_MATCH,
    BIBLICAL_LANGUAGE
}
