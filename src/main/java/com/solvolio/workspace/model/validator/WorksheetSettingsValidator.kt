/*
 * Parses the settings string into a ParametersDictionary and rejects it when nothing is stored
 * under the empty key. A "Resource" section passes only when the dictionary holds more than one
 * entry; every other section passes.
 */
package com.solvolio.workspace.model.validator

import com.solvolio.core.utility.collections.ParametersDictionary

class WorksheetSettingsValidator : WorksheetSectionValidator {
    override fun validate(settings: String): Boolean {
        val parameters = ParametersDictionary(settings)

        val sectionName = parameters[""] ?: return false

        return when (sectionName) {
            "Resource" -> validateResourceSection(parameters)
            else -> true
        }
    }

    private fun validateResourceSection(settings: ParametersDictionary): Boolean {
        return settings.size > 1
    }
}
