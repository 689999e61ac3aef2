/*
 * Guide command keyed by a passage reference. guideKey yields a "ref" dictionary, or null when no
 * reference is set.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.collections.ParametersDictionary

class PassageGuideAppCommand(
    var reference: String? = null
) : GuideAppCommand("PassageGuide") {

    override fun guideKey(): ParametersDictionary? = reference?.let {
        ParametersDictionary("ref", it)
    }

    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"] as String?
    }
}
