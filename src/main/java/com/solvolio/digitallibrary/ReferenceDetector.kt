/*
 * Adapts the mobile reader client's reference detection to IReferenceDetector, converting each
 * detected reference into an AndroidDetectedReference.
 */
package com.solvolio.digitallibrary

import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient

internal class ReferenceDetector(private val client: MobileReaderApiClient) : IReferenceDetector {
    override fun scanForReferences(
        text: String,
        endingReferenceOnly: Boolean,
    ): List<AndroidDetectedReference>? {
        // A null result from the client stays null; a detected item whose offset, length or
        // reference is null throws NullPointerException.
        return client.detectReferences(text, endingReferenceOnly)?.map { detectedRef ->
            AndroidDetectedReference(detectedRef.offset!!, detectedRef.length!!, detectedRef.reference!!)
        }
    }
}
