/*
 * Guide command keyed by a passage reference that is read from the "ref" parameter.
 */
package com.solvolio.navigation

import com.solvolio.utility.ParametersDictionary

class PassageGuideAppCommand(var reference: String? = null) : GuideAppCommand("PassageGuide") {
    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"] as String?
    }

    /**
     * Returns null when no reference is set, otherwise a dictionary holding only the "ref" entry.
     */
    override fun guideKey(): ParametersDictionary? {
        return reference?.let { ParametersDictionary("ref", it) }
    }
}
