/*
 * Checks how Logos4UriParser turns logos4 command links into one of four results: a ReadingFeature
 * with panel arguments, a Command wrapping an app command, a FeatureNavigation, or Unhandled. The
 * parser is built from objects pulled out of the app's Hilt component by reflection, so it gets
 * the same factories and navigator the activity would pass. The parse helper builds a logos4 uri
 * from a command and its parameters and passes a worksheet section id, and the tests expect that
 * id to appear in panel arguments and commands.
 */
package com.solvolio.commonlogos.app

import android.net.Uri
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.core.utility.LogosUri
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.ScreenNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** logos4 links (from favorites, history, the desktop app) turned into what the main screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class Logos4UriParserTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp

    /** Built with the arguments the activity component passes (its singleton factories and navigator). */
    private val parser = Logos4UriParser(
        app.provided<AiAssistantAppCommand.Factory>("factoryProvider3"),
        app.generatedComponent().javaClass.getDeclaredMethod("searchAppCommandFactory").apply { isAccessible = true }
            .invoke(app.generatedComponent()) as ISearchAppCommandFactory,
        app.provided<ScreenNavigator>("defaultScreenNavigatorProvider"))

    @After
    fun tearDown() = app.restore()

    /**
     * The section defaults to "section-1" so tests can check it is passed through; tests that need
     * null call the parser directly.
     */
    private fun parse(command: String, vararg parameters: Pair<String, String>, section: String? = "section-1") =
        parser.parseLogos4Uri(LogosUri.build("logos4", command, mapOf(*parameters).entries).uri, section)

    @Test
    fun commandsBecomePanelsAppCommandsOrFeatures() {
        // A Sermon link with an Id opens the sermon document panel in the given section.
        val sermon = parse("Sermon", "Id" to "doc-7") as Logos4ParseResult.ReadingFeature
        assertEquals(ReadingPanelKind.SERMON_DOCUMENT, sermon.args.panelKind)
        assertEquals("section-1", sermon.args.targetWorksheetSectionId)

        // The ref and lens parameters become the command's reference and lens.
        val factbook = (parse("Factbook", "ref" to "bio.paul", "lens" to "timeline") as Logos4ParseResult.Command).command as FactbookAppCommand
        assertEquals("bio.paul" to "timeline", factbook.reference to factbook.lens)
        assertEquals("section-1", factbook.worksheetSectionId)

        // Atlas is not opened here but returned as feature navigation with its parameters; for
        // MobileAppFeature, the name parameter becomes the feature, and every parameter is kept,
        // name included.
        assertEquals(Logos4ParseResult.FeatureNavigation("Atlas", mapOf("map" to "m1")), parse("Atlas", "map" to "m1"))
        assertEquals(Logos4ParseResult.FeatureNavigation("Store", mapOf("name" to "Store", "x" to "1")),
            parse("MobileAppFeature", "name" to "Store", "x" to "1"))

        // "t" guide names lose spaces, underscores and a leading "My".
        val wordStudy = parse("Guide", "t" to "My Bible_Word Study", "word" to "logos") as Logos4ParseResult.ReadingFeature
        // "My Bible_Word Study" becomes "BibleWordStudy", which selects the word study guide
        // panel.
        assertEquals(ReadingPanelKind.WORD_STUDY_GUIDE, wordStudy.args.panelKind)
    }

    @Test
    fun linksItCannotOpenComeBackUnhandled() {
        // A link that is not logos4 comes back Unhandled, with an empty command.
        assertEquals(Logos4ParseResult.Unhandled(Uri.parse("logosres:LLS:1.0.20"), ""),
            parser.parseLogos4Uri(Uri.parse("logosres:LLS:1.0.20"), null))
        assertEquals("AuthPortalCallback", (parser.parseLogos4Uri(Uri.parse("logos4:AuthPortalCallback?x=1"), null) as Logos4ParseResult.Unhandled).command)
        // MobileAppFeature without a name is unhandled.
        assertEquals("MobileAppFeature", (parse("MobileAppFeature", "x" to "1") as Logos4ParseResult.Unhandled).command)
        // "My" is empty once the leading "My" is removed, so no guide is chosen.
        assertEquals("Guide", (parse("Guide", "t" to "My") as Logos4ParseResult.Unhandled).command)
        assertEquals("Notes", (parse("Notes", "Id" to "n1") as Logos4ParseResult.Unhandled).command)
        assertEquals("Teleport", (parse("Teleport") as Logos4ParseResult.Unhandled).command)

        // A reading plan link without an id starts the plan wizard instead.
        assertTrue((parse("ReadingPlan") as Logos4ParseResult.Command).command is CreateReadingPlanWizardAppCommand)
    }
}
