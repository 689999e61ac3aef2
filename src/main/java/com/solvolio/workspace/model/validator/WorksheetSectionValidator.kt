/*
 * Contract for checking a settings string, returning true when it is acceptable.
 */
package com.solvolio.workspace.model.validator

interface WorksheetSectionValidator {
    fun validate(settings: String): Boolean
}
