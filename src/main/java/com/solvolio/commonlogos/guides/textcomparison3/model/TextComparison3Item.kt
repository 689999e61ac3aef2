package com.solvolio.commonlogos.guides.textcomparison3.model

import com.solvolio.datatypes.IDataTypeReference

/**
 * One verse of the text comparison: the compared texts as rich text XML, titled by the verse
 * reference.
 */
data class TextComparison3Item(
    val richText: String,
    val reference: IDataTypeReference
) {
    val title: String
        get() = reference.renderCurrentLocalePlainText()
}
