/*
 * Opens the web app's media tool in the browser for either a media item id or a reference.
 * loadCore fills the two fields from a parameter dictionary and saveCore writes them back under
 * the same keys; canExecuteCore needs at least one of them set. An id builds the URL right away.
 * With only a reference, a report request runs in a coroutine to fetch a heading title, and the
 * browse URL is then built and opened on the main dispatcher.
 */
package com.solvolio.navigation

import com.solvolio.utility.coroutine.LogosCoroutineScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.ReportKeyDto
import com.solvolio.data.network.libraryreportsapi.models.SectionInputDto
import com.solvolio.data.network.libraryreportsapi.models.SectionKind
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.UrlEncoding
import com.solvolio.utility.android.IntentUtility
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaToolAppCommand : AppCommand("MediaTool") {
    var mediaItemId: String? = null
    var reference: String? = null

    /**
     * The reports client comes from the application-level Hilt entry point, resolved when the
     * command is constructed.
     */
    private val libraryReportsClient = EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(),
        NetworkServices::class.java
    ).libraryReportsClient()
    /**
     * Owned by this command; before each reference lookup, executeCore calls cancelJobs and then
     * recreateJob on it.
     */
    private val coroutineScope = LogosCoroutineScope()

    override fun loadCore(parameters: ParametersDictionary) {
        // Values are cast to nullable String, so a null entry leaves the field null.
        mediaItemId = parameters["mediaItemId"] as String?
        reference = parameters["reference"] as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        // The command name is written with the fields; loadCore does not read it back.
        parameters[""] = "MediaTool"
        parameters["mediaItemId"] = mediaItemId
        parameters["reference"] = reference
    }

    override fun executeCore() {
        val context = ApplicationUtility.getApplicationContext()
        val webAppUrl = LogosServices.getProductConfiguration(context).webAppUrl
        var url: String? = null
        // mediaItemId takes priority, and reference is ignored even if both are set; for id "abc"
        // the URL is "<webAppUrl>/tools/media?id=abc".
        mediaItemId?.let {
            url = "$webAppUrl/tools/media?id=$it"
            IntentUtility.openUrlInBrowser(context, url)
        } ?: run {
            reference?.let {
                coroutineScope.cancelJobs()
                coroutineScope.recreateJob()
                // Look up the heading title for the reference, then open the media tool browsing that title
                coroutineScope.launch {
                    // Asks only for the heading section, in the default locale's language tag (for
                    // example "en-US").
                    val response = libraryReportsClient.generate(
                        GenerateRequestDto(
                            ReportKeyDto(reference),
                            language = Locale.getDefault().toLanguageTag(),
                            syntaxVersion = ReportsHelper.getSyntaxVersion(),
                            applicationFamily = ReportsHelper.getApplicationFamily(),
                            sections = listOf(
                                SectionInputDto(
                                    SectionKind.heading
                                )
                            )
                        )
                    )
                    // A failed call or missing sections ends the coroutine without opening
                    // anything.
                    val title = response.getOrNull()?.sections
                        ?.first { section -> section.kind == SectionKind.heading }
                        ?.heading?.title ?: return@launch

                    // The URL is built and the browser opened in a child coroutine on the main
                    // dispatcher.
                    launch(Dispatchers.Main) {
                        val termReference = TermReference(reference!!)
                        // For a heading title "Genesis", the tag is "Search: <Genesis>".
                        val tag = "Search: <$title>"
                        val term = BrowseTerm(termReference, tag)
                        val terms = listOf(term)
                        val browseInfo = BrowseInfo(terms)
                        // The browse info is serialized to JSON and URL-encoded into a single
                        // query parameter.
                        url = "$webAppUrl/tools/media?browseInfo=${UrlEncoding.encode(JsonUtility.toJson(browseInfo))}"
                        IntentUtility.openUrlInBrowser(ApplicationUtility.getApplicationContext(), url)
                    }
                }
            }
        }
    }

    override fun canExecuteCore(): Boolean {
        // True when at least one of the two inputs is present.
        return mediaItemId != null || reference != null
    }
}
