/*
 * Static entry point, callable from Java, that scans text with the shared reference detector and
 * returns an empty list in place of null.
 */
package com.solvolio.digitallibrary

import com.solvolio.commonlogos.LogosServices

object ReferenceDetectorUtility {
    @JvmStatic
    fun scanForReferences(text: String, endingReferenceOnly: Boolean): List<AndroidDetectedReference> {
        return LogosServices.getReferenceDetector().scanForReferences(text, endingReferenceOnly) ?: emptyList()
    }
}
