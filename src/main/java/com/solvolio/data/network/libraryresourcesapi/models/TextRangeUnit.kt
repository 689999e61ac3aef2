/*
 * Names the character, word, block and unknown units for text ranges.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class TextRangeUnit {
    character, word, block, unknown
}
