package com.solvolio.documents.contracts.readingplan

import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility

/**
 * Reference rendering takes priority over the stored title.
 */
object ReadingInfoUtility {
    @JvmStatic
    fun titleForSession(reading: ReadingInfo): String {
        var title: String? = null

        val reference = reading.reference

        if (reference != null) {
            // A reference that fails to load leaves title null, so the fallback below runs.
            val dataTypeReference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(reference)
            if (dataTypeReference != null) {
                title = dataTypeReference.renderCurrentLocalePlainText()
            }
        }

        // Fall back to the reading's stored title, then to an empty string, so callers never get
        // null.
        if (title == null) {
            title = reading.title
            if (title == null) {
                title = ""
            }
        }

        return title
    }
}
