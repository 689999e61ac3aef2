package com.solvolio.data.network.libraryreportsapi.client

import com.squareup.moshi.Moshi

/**
 * Utility to build or interpret Report IDs
 */
internal object ReportIdUtility {

    /**
     * Build a Report ID for a Reference
     */
    @JvmStatic
    fun buildReferenceReportId(reference: String): String =
        buildReferenceReportIdWithAdditionalValues(reference)

    /**
     * Build a Report ID for a Resource Id
     */
    @JvmStatic
    fun buildResourceReportId(resourceId: String) = "res:$resourceId"

    /**
     * Build a Report ID when Disambiguation Text is used
     */
    @JvmStatic
    fun buildDisambiguationTextReportId(text: String) = "disambiguationtext:$text"

    /**
     * A utility method to build a report id from a value from a legacy map,
     * which may be a resource id or a reference without additional context,
     * or any other format ID
     */

    @JvmStatic
    fun buildReportIdFromLegacyReference(reference: String): String {
        // Ids that isResourceId accepts get the "res:" prefix and all others get "ref:". For
        // example, "a:b.c" becomes "res:a:b.c" and "x.y" becomes "ref:x.y".
        return when {
            isResourceId(reference) -> buildResourceReportId(reference)
            else -> buildReferenceReportId(reference)
        }
    }

    @JvmStatic
    fun getReference(reportId: String?): String? {
        // Returns null for a null id and for any id without the "ref:" prefix, including "res:"
        // ids.
        return if (reportId != null && reportId.startsWith("ref:")) {
            reportId.substring("ref:".length)
        } else {
            null
        }
    }

    @JvmStatic
    fun getDisambiguationText(reportId: String?): String? {
        return if (reportId != null && reportId.startsWith("disambiguationtext:")) {
            reportId.substring("disambiguationtext:".length)
        } else {
            null
        }
    }

    @JvmStatic
    private fun buildReferenceReportIdWithAdditionalValues(
        reference: String,
        vararg additionalValues: String
    ): String {
        // With no extra values the reference follows "ref:" unchanged. With extras, all values are
        // JSON-encoded as an array, as in ref:["a","b"]. buildReferenceReportId always takes the
        // zero branch.
        return when (additionalValues.size) {
            0 -> "ref:$reference"
            else -> {
                val jsonArray = Moshi.Builder().build().adapter<List<*>>(
                    List::class.java,
                ).toJson(listOf(reference, *additionalValues))
                "ref:$jsonArray"
            }
        }
    }

    /**
     * Returns true if, and only if, the id appears to match a Logos Resource Id
     * (resourceId or packageId String):
     *
     * A Resource Id must contains no '.' characters, or contain a ':' lexically prior to the first '.'
     */
    @JvmStatic
    fun isResourceId(id: String): Boolean {
        // An id with no '.' is always treated as a resource id.
        val length = id.length
        val firstDot = (0 until length).firstOrNull {
            id[it] == '.'
        } ?: -1

        if (firstDot > -1) {
            val firstColon = (0 until length).firstOrNull {
                id[it] == ':'
            } ?: -1

            // A '.' with no ':' anywhere means the id is not a resource id.
            if (firstColon < 0) return false
            // For "a:b.c" the colon is at 1 and the dot at 3, so this is true. For "a.b:c" it is
            // false.
            return firstDot > firstColon
        } else {
            return true
        }
    }
}
