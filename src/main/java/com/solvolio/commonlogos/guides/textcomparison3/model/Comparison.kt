/*
 * Ordered runs of a comparison plus word and difference totals; DataItemConverter sets both totals
 * to 0.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model

data class Comparison<T>(
    val seqContent: List<T>,
    val totalWords: Int,
    val totalDifferences: Int
)
