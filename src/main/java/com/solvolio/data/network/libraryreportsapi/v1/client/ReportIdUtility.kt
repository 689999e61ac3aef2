/*
 * Builds and reads report ids, which are strings made of a kind prefix ("ref:", "res:" or
 * "disambiguationtext:") followed by the value. The builders prepend the prefix, and the getters
 * strip it again, returning null for a null id or any other prefix; prefix matching is
 * case-sensitive. buildReportIdFromLegacyReference picks the prefix with isResourceId's
 * period-and-colon test.
 */
package com.solvolio.data.network.libraryreportsapi.v1.client

import com.squareup.moshi.Moshi

object ReportIdUtility {

    @JvmStatic
    fun buildReferenceReportId(reference: String): String =
        buildReferenceReportIdWithAdditionalValues(reference)

    @JvmStatic
    fun buildResourceReportId(resourceId: String) = "res:$resourceId"

    @JvmStatic
    fun buildDisambiguationTextReportId(text: String) = "disambiguationtext:$text"

    @JvmStatic
    fun buildReportIdFromLegacyReference(reference: String): String =
        if (isResourceId(reference)) buildResourceReportId(reference) else buildReferenceReportId(reference)

    @JvmStatic
    fun getReference(reportId: String?): String? =
        if (reportId?.startsWith("ref:", false) == true) {
            // 4 is the length of "ref:", so "ref:abc" gives "abc".
            reportId.substring(4)
        } else null

    @JvmStatic
    fun getDisambiguationText(reportId: String?): String? =
        if (reportId?.startsWith("disambiguationtext:", false) == true)
            reportId.substring("disambiguationtext:".length)
        else null

    @JvmStatic
    private fun buildReferenceReportIdWithAdditionalValues(reference: String, vararg additionalValues: String): String =
        if (additionalValues.isNotEmpty()) {
            val jsonAdapter = Moshi.Builder()
                .build()
                .adapter(List::class.java)

            "ref:" + jsonAdapter.toJson(
                listOf(reference, *additionalValues)
            )
        } else {
            "ref:$reference"
        }

    // An id with no period, or whose first period comes after its first colon, is a resource id.
    @JvmStatic
    fun isResourceId(id: String): Boolean {
        val indexOfPeriod = id.indexOf('.')

        // Examples: "x.y" has a period but no colon, so it is not a resource id. In "a:b.c" the
        // colon comes first, so it is one. "abc" has no period, so it is one.
        return if (indexOfPeriod > -1) {
            val indexOfColon = id.indexOf(':')

            if (indexOfColon < 0) {
                false
            } else {
                indexOfPeriod > indexOfColon
            }
        } else {
            true
        }
    }
}
