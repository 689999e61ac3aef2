/*
 * Scans text for references and may return a null list.
 */
package com.solvolio.digitallibrary

interface IReferenceDetector {
    fun scanForReferences(
        text: String,
        endingReferenceOnly: Boolean
    ): List<AndroidDetectedReference>?
}
