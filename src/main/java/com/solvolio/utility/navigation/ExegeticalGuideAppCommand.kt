/*
 * A guide command for ExegeticalGuide whose key is a single ref entry loaded from the ref
 * parameter; when reference is null, guideKey returns null.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.collections.ParametersDictionary

class ExegeticalGuideAppCommand(
    var reference: String? = null
) : GuideAppCommand("ExegeticalGuide") {

    override fun guideKey(): ParametersDictionary? {
        return reference?.let { ParametersDictionary("ref", it) }
    }

    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"]
    }
}
