/*
 * Opens the media tool web page in the browser. It takes one of two paths. A set mediaItemId goes
 * straight into an id query parameter. Otherwise a reference is sent to the library reports API to
 * fetch a heading title, then packed as BrowseInfo JSON into a URL-encoded browseInfo parameter.
 * Both values are loaded and saved under the keys "mediaItemId" and "reference", and canExecute
 * needs at least one of them.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.core.android.IntentUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.file.UrlEncoding
import com.solvolio.data.infrastructure.json.SerializationServices
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient
import com.solvolio.data.network.libraryreportsapi.client.ReportIdUtility
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKind
import com.solvolio.data.network.libraryreportsapi.models.SectionInputDto
import com.solvolio.data.network.libraryreportsapi.models.SectionKind
import com.solvolio.utility.ResourceDisplayServices
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class MediaToolAppCommand: AppCommand("MediaTool") {
    var mediaItemId: String? = null
    var reference: String? = null

    /**
     * Resolved through a Hilt entry point each time an instance is constructed. Moshi, by
     * contrast, is resolved lazily, only when the reference path first serializes.
     */
    private val libraryReportsClient: LibraryReportsApiClient =
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(), NetworkServices::class.java
        ).libraryReportsClient()

    private val moshi: Moshi by lazy {
        EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            SerializationServices::class.java
        ).moshi()
    }

    override fun loadCore(parameters: ParametersDictionary) {
        mediaItemId = parameters.get("mediaItemId") as String?
        reference = parameters.get("reference") as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters.put(
            "",
            "MediaTool")

        parameters.put(
            "mediaItemId",
            mediaItemId)

        parameters.put(
            "reference",
            reference)
    }

    override suspend fun executeCore() {
        val apiBaseUrl = LogosServices
            .getProductConfiguration(ApplicationUtility.getApplicationContext())
            .webAppUrl

        // The id wins: the return ends executeCore, so a reference that is also set is ignored.
        // For example, id "abc" gives "<webAppUrl>/tools/media?id=abc".
        mediaItemId?.let { mediaItemId ->
            val url = "$apiBaseUrl/tools/media?id=$mediaItemId"
            IntentUtility.openUrlInBrowser(
                ApplicationUtility.getApplicationContext(),
                url
            )
            return
        }

        reference?.let { reference ->
            val licenseManager = EntryPointAccessors
                .fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    ResourceDisplayServices::class.java
                )
                .licenseManager()
            // A guidebook is requested when the license unlocks it, and a factbook otherwise.
            val reportKind = if(licenseManager.isGuidebookUnlocked())
                ReportKind.guidebook
            else
                ReportKind.factbook

            // Runs on the IO dispatcher. Heading is null if the request fails (getOrNull), returns
            // no sections, or has no heading-kind section. Otherwise it is the heading of the
            // first matching section.
            val heading = withContext(Dispatchers.IO) {
                // These had better be encoded in legacy form by now!
                val reportId = ReportIdUtility.buildReportIdFromLegacyReference(reference)
                val languageTag = Locale.getDefault().toLanguageTag()
                val syntaxVersion = ReportsHelper.getSyntaxVersion()
                val applicationFamily = ReportsHelper.getApplicationFamily()
                val sections = listOf(SectionInputDto(kind = SectionKind.heading))
                libraryReportsClient.generate(GenerateRequestDto(
                    key = ReportKeyDto(reportId = reportId),
                    language = languageTag,
                    syntaxVersion = syntaxVersion,
                    applicationFamily = applicationFamily,
                    sections = sections,
                    reportKind = reportKind,
                )).getOrNull()?.sections?.firstOrNull {
                    it.kind == SectionKind.heading
                }?.heading
            }
            // Without a title nothing is opened and the command ends silently.
            val title = heading?.title ?: return

            // A single selected term labelled with the title. A title of "Romans 8" gives "Search:
            // <Romans 8>".
            val browseInfo = BrowseInfo(selectedTerms = listOf(
                BrowseTerm(
                    TermReference(reference),
                    "Search: <$title>"
                )
            ))

            val browseInfoJson = moshi.adapter(BrowseInfo::class.java).toJson(browseInfo)
            // The JSON is URL-encoded so that its quotes and braces can travel as one query value.
            val encodedParam = UrlEncoding.encode(browseInfoJson)
            val url = "$apiBaseUrl/tools/media?browseInfo=$encodedParam"
            IntentUtility.openUrlInBrowser(
                ApplicationUtility.getApplicationContext(),
                url
            )
        }
    }

    /**
     * True if either value is set. This matches the two paths in executeCore.
     */
    override suspend fun canExecute() = mediaItemId != null || reference != null
}
