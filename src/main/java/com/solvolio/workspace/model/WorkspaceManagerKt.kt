package com.solvolio.workspace.model

/**
 * Returns the first non-empty section of this worksheet, otherwise its first section, or null if
 * the worksheet has no sections.
 */
internal fun Worksheet.primarySection(): WorksheetSection? =
    sections.firstOrNull { !it.isEmpty() } ?: sections.firstOrNull()
