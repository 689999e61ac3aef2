/*
 * Display modes that mapUIMode assigns to each preview row by position.
 */
package com.solvolio.insights.factbook.models

enum class FactbookPreviewUIMode {
    COMPACT, HIDDEN, PREVIEW
}
