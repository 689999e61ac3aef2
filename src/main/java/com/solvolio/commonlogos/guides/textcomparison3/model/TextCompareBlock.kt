/*
 * Holds one resource's text and reference, with optional diff runs and percent difference;
 * plain-text blocks leave comparison null.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model

import com.solvolio.datatypes.IDataTypeReference

data class TextCompareBlock(
    val text: String,
    val comparison: Comparison<CompareRun>?,
    val reference: IDataTypeReference,
    val percentDifference: Double? = null
)
