/*
 * A topic guide command keyed by an optional reference stored under "ref"; a null reference gives
 * no guide key.
 */
package com.solvolio.navigation

import com.solvolio.utility.ParametersDictionary

class TopicGuideAppCommand(
    var reference: String? = null /* Key */
) : GuideAppCommand("TopicGuide") {

    override fun guideKey(): ParametersDictionary? =
        reference?.let { ParametersDictionary("ref", it) }

    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"] as String?
    }
}
