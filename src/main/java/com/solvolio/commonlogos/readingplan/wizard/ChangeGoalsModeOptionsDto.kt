package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

/**
 * Opens the reading plan wizard to change the goals of the reading plan with this document ID.
 */
@JsonClass(generateAdapter = true)
public class ChangeGoalsModeOptionsDto(
    public val documentId: String,
)
