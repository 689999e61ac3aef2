/*
 * Tells sermons from Bible studies; only these two kinds exist.
 */
package com.solvolio.insights.sermonsandbiblestudies.models

enum class InsightsDocumentKind {
    SERMON,
    BIBLE_STUDY
}
