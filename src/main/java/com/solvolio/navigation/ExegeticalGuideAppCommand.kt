/*
 * Describes an exegetical guide command keyed by a reference string; without a reference, its
 * guide key is null.
 */
package com.solvolio.navigation

import com.solvolio.utility.ParametersDictionary

class ExegeticalGuideAppCommand(
    var reference: String? = null,
) : GuideAppCommand("ExegeticalGuide") {
    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"] as String?
    }

    override fun guideKey() =
        reference?.let { ParametersDictionary("ref", it) }
}
