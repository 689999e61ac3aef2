/*
 * Topic guide command keyed by the ref parameter. A null reference yields no guide key, as in
 * TextComparisonAppCommand.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.collections.ParametersDictionary

class TopicGuideAppCommand(var reference: String? = null) : GuideAppCommand("TopicGuide") {

    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"]
    }

    override fun guideKey(): ParametersDictionary? {
        val ref = reference
        return if (ref != null) ParametersDictionary("ref", ref) else null
    }
}
