/*
 * Turns a logos4 URI into a Logos4ParseResult that tells the caller what to do with it: open a
 * reading panel, run an AppCommand, navigate to a named feature, or treat it as Unhandled.
 * parseLogos4Uri checks the scheme, drops desktop auth callbacks, parses the URI with LogosUri and
 * dispatches on its segment. Each command family goes to a private helper that gets the parsed
 * parameter map and the optional worksheet section id. The helpers read parameters by exact key
 * and either build ReadingFeatureArguments, ask the injected factories for commands, or return
 * Unhandled. The parser keeps no state between calls apart from its three injected collaborators.
 */
package com.solvolio.commonlogos.app

import android.net.Uri
import android.util.Log
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.reading.DocumentPanelArguments
import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelArguments
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.LogosUri
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.ScreenNavigator

/**
 * Parser for Logos4 URIs that converts them into structured parse results.
 */
class Logos4UriParser(
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val screenNavigator: ScreenNavigator,
) {
    /**
     * Parses a logos4 URI and returns a structured result.
     * 
     * @param uri The logos4 URI to parse
     * @param worksheetSectionId The optional worksheet section ID for note context
     * @return A result indicating either that it's handled or what needs to be done with it
     */
    fun parseLogos4Uri(uri: Uri, worksheetSectionId: String?): Logos4ParseResult {
        // The scheme is compared exactly, so a null scheme or a different case such as "Logos4"
        // yields Unhandled with an empty command.
        if ("logos4" != uri.scheme) {
            return Logos4ParseResult.Unhandled(uri, "")
        }
        
        // Ignore any auth portal callback information from the desktop
        val schemeSpecificPart = uri.schemeSpecificPart
        // The prefix check is case-sensitive and runs before LogosUri parsing, so these callbacks
        // never reach the parse-failure warning below.
        if (schemeSpecificPart?.startsWith("AuthPortalCallback") == true) {
            Log.i(TAG, "Ignoring desktop auth portal callback")
            return Logos4ParseResult.Unhandled(uri, "AuthPortalCallback")
        }

        // A null from tryCreate is the only failure signal checked here, and it is both logged and
        // reported as a non-fatal warning before giving up.
        val logosUri = LogosUri.tryCreate(uri)
        if (logosUri == null) {
            Log.w(TAG, "Failed to parse logos4 URI: $uri")
            CrashUtility.reportWarning(TAG, "Failed to parse logos4 URI: $uri")
            return Logos4ParseResult.Unhandled(uri, "")
        }

        // A URI with no segment has no command to dispatch, so it is Unhandled with an empty
        // command string.
        val command = logosUri.segment ?: return Logos4ParseResult.Unhandled(uri, "")
        val params = logosUri.parameters

        // Handle different command types
        return when {
            // Document kinds are tested first, so a command in that set takes the document path
            // even if it also matches one of the literal names below.
            Logos4AppCommandUtility.LOGOS_4_DOCUMENT_KINDS.contains(command) -> {
                parseDocumentCommand(command, params, worksheetSectionId)
            }
            "Guide" == command -> {
                parseGuideCommand(params, worksheetSectionId)
            }
            "TextComparison" == command -> {
                parseTextComparisonCommand(params, worksheetSectionId)
            }
            "Factbook" == command -> {
                parseFactbookCommand(params, worksheetSectionId)
            }
            "StudyAssistant" == command -> {
                parseStudyAssistantCommand(params, worksheetSectionId)
            }
            "Search" == command -> {
                parseSearchCommand(logosUri)
            }
            "ReadingPlanManager" == command -> {
                parseReadingPlanManagerCommand(params, worksheetSectionId)
            }
            // Feature navigation commands
            "Library" == command -> {
                // Library, Atlas, Places and MediaTool pass through unchanged: the command itself
                // becomes the feature name and the full parameter map is forwarded.
                Logos4ParseResult.FeatureNavigation(command, params)
            }
            "Atlas" == command -> {
                Logos4ParseResult.FeatureNavigation(command, params)
            }
            "Places" == command -> {
                Logos4ParseResult.FeatureNavigation(command, params)
            }
            "MediaTool" == command -> {
                Logos4ParseResult.FeatureNavigation(command, params)
            }
            "MobileAppFeature" == command -> {
                parseMobileAppFeatureCommand(params)
            }
            else -> Logos4ParseResult.Unhandled(uri, command)
        }
    }
    
    /**
     * Maps a document command to a panel kind and resolves the document by Id, falling back to a
     * lookup by title. A command in LOGOS_4_DOCUMENT_KINDS that is missing from the when below
     * returns Unhandled with Uri.EMPTY, because the original URI is not passed in.
     */
    private fun parseDocumentCommand(
        command: String,
        params: Map<String, String>,
        worksheetSectionId: String?
    ): Logos4ParseResult {
        val panelKind = when (command) {
            "Sermon" -> ReadingPanelKind.SERMON_DOCUMENT
            "Clippings" -> ReadingPanelKind.CLIPPINGS_DOCUMENT
            "PassageList" -> ReadingPanelKind.PASSAGE_LIST_DOCUMENT
            "ReadingPlan" -> ReadingPanelKind.READING_PLAN_DOCUMENT
            "PrayerList" -> ReadingPanelKind.PRAYERS
            else -> null
        } ?: return Logos4ParseResult.Unhandled(Uri.EMPTY, command)
        
        // Keys are matched exactly: documents read "Id" and "title", while the Factbook helper
        // reads a lowercase "id".
        var documentId = params["Id"]
        val title = params["title"]
        
        // Documents may be specified by title instead of id; look the document up if no id was provided.
        if (documentId == null && title != null) {
            // If there is no document manager or no document matches, documentId stays null and
            // the title path below is used instead.
            val documentLibrary = CommonLogosServices.getDocumentManager()
            documentLibrary?.let {
                // The command, with any spaces stripped, is turned into a document kind by the
                // manager and passed along with the title to narrow the lookup.
                val documentInfo = it.findDocumentInfo(
                    title,
                    null,
                    it.getDocumentKind(command.replace(" ", ""))
                )
                documentInfo?.let { info -> documentId = info.documentId }
            }
        }
        
        val documentPanelArguments = if (documentId != null) {
            DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(documentId)
        } else {
            // A reading plan link without an id opens the reading plan creation wizard
            if (panelKind == ReadingPanelKind.READING_PLAN_DOCUMENT) {
                val createReadingPlanWizardCommand = CreateReadingPlanWizardAppCommand(
                    screenNavigator,
                    analyticsContext = ReadingPlanLaunchedCreationWizard.Context.EXTERNAL_URL,
                )
                // This early return skips ReadingFeatureArguments, so worksheetSectionId is not
                // carried into the wizard command.
                return Logos4ParseResult.Command(createReadingPlanWizardCommand)
            }
            DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentTitle(title)
        }
        
        val readingFeatureArguments = ReadingFeatureArguments(
            panelKind,
            documentPanelArguments,
            worksheetSectionId
        )
        
        return Logos4ParseResult.ReadingFeature(readingFeatureArguments)
    }
    
    /**
     * For example, t=My Passage_Guide becomes "MyPassage_Guide", then "MyPassageGuide", then
     * "PassageGuide". If "n" is present it wins even when "t" or "g" are also set.
     */
    private fun parseGuideCommand(
        params: Map<String, String>,
        worksheetSectionId: String?
    ): Logos4ParseResult {
        // A name given by "n" is used as is; one given by "t" or "g" has spaces, underscores
        // and a leading "My" removed.
        val normalizedInfo = params["n"]
            ?: (params["t"] ?: params["g"])?.replace(" ", "")?.replace("_", "")?.removePrefix("My")
        // This also catches a name that was exactly "My" before the prefix was stripped, since
        // that leaves an empty string.
        if (normalizedInfo.isNullOrEmpty()) {
            return Logos4ParseResult.Unhandled(Uri.EMPTY, "Guide")
        }
        
        // The factory receives the normalized name plus every original parameter and returns the
        // panel kind paired with its arguments, or null when it cannot build them.
        val result = GuidePanelArguments.createFromLogos4AppCommandDictionary(normalizedInfo, params)
            ?: return Logos4ParseResult.Unhandled(Uri.EMPTY, "Guide")
        
        val panelKind: ReadingPanelKind = result.first
        val panelArguments = result.second
        val readingFeatureArguments = ReadingFeatureArguments(
            panelKind,
            panelArguments,
            worksheetSectionId
        )
        
        return Logos4ParseResult.ReadingFeature(readingFeatureArguments)
    }
    
    private fun parseTextComparisonCommand(
        params: Map<String, String>,
        worksheetSectionId: String?
    ): Logos4ParseResult {
        // TextComparison reuses the guide factory with a fixed name, so no normalization of "n",
        // "t" or "g" takes place here.
        val result = GuidePanelArguments.createFromLogos4AppCommandDictionary(
            "TextComparison",
            params
        )
            ?: return Logos4ParseResult.Unhandled(Uri.EMPTY, "TextComparison")
        
        val panelKind: ReadingPanelKind = result.first
        val panelArguments = result.second
        val readingFeatureArguments = ReadingFeatureArguments(
            panelKind,
            panelArguments,
            worksheetSectionId
        )
        
        return Logos4ParseResult.ReadingFeature(readingFeatureArguments)
    }
    
    private fun parseFactbookCommand(
        params: Map<String, String>,
        worksheetSectionId: String?
    ): Logos4ParseResult {
        // Any missing key leaves the matching command property null, and the command is still
        // returned.
        val reportId = params["id"]
        val lens = params["lens"]
        val reference = params["ref"]
        
        val command = FactbookAppCommand()
        command.reportId = reportId
        command.lens = lens
        command.reference = reference
        command.worksheetSectionId = worksheetSectionId
        
        return Logos4ParseResult.Command(command)
    }
    
    private fun parseStudyAssistantCommand(
        params: Map<String, String>,
        worksheetSectionId: String?
    ): Logos4ParseResult {
        // All parameters go to AiAssistantPanelArguments.create, and the worksheet section id is
        // set on the command only after the factory has built it.
        val aiArguments = AiAssistantPanelArguments.create(params)
        val command = aiAssistantAppCommandFactory.create(aiArguments)
        command.worksheetSectionId = worksheetSectionId
        return Logos4ParseResult.Command(command)
    }
    
    /**
     * Search is the only helper given the whole LogosUri rather than its parameter map, and it
     * carries no worksheet section id.
     */
    private fun parseSearchCommand(logosUri: LogosUri): Logos4ParseResult {
        val command = searchAppCommandFactory.createFromLogos4Uri(logosUri)
        return Logos4ParseResult.Command(command)
    }
    
    private fun parseReadingPlanManagerCommand(
        params: Map<String, String>,
        worksheetSectionId: String?
    ): Logos4ParseResult {
        // The reading plan manager has no Unhandled path: any parameter map yields a
        // ReadingFeature.
        val args = ReadingFeatureArguments(
            ReadingPanelKind.READING_PLAN_MANAGER,
            ReadingPlanManagerPanelArguments.create(params),
            worksheetSectionId
        )
        return Logos4ParseResult.ReadingFeature(args)
    }
    
    /**
     * Unlike the fixed feature names above, the feature name comes from the "name" parameter,
     * which stays in the forwarded map.
     */
    private fun parseMobileAppFeatureCommand(params: Map<String, String>): Logos4ParseResult {
        val featureName = params["name"]
        if (featureName == null) {
            return Logos4ParseResult.Unhandled(Uri.EMPTY, "MobileAppFeature")
        }
        return Logos4ParseResult.FeatureNavigation(featureName, params)
    }
    
    companion object {
        private const val TAG = "Logos4UriParser"
    }
}
