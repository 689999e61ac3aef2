package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

/**
 * Opens the reading plan wizard to change the reading days of the reading plan with this document
 * ID.
 */
@JsonClass(generateAdapter = true)
public class ChangeReadingDaysModeOptionsDto(
    public val documentId: String,
)
