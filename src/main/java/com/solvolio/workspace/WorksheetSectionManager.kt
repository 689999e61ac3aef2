/*
 * Turns a stored worksheet section into a panel fragment ready to show. createFragment and
 * createFragmentForPanelHistory both go through createFragmentInternal, which reads the section
 * kind from the section's settings and sends it to a matching create method. Each create method
 * builds the fragment from the section id, then calls an initialize method. That method turns the
 * settings into feature arguments and hands them to the fragment through makePendingRequest.
 * Because creation and initialization are separate, initializeFragment can rerun the same
 * initialize methods on a fragment that already exists, and getSectionAbbreviatedTitle reads the
 * same kind to choose how to find a title.
 */
package com.solvolio.workspace

import android.util.Log

import androidx.fragment.app.Fragment

import com.solvolio.aiassistant.AiAssistantFragment
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.prayers.view.PrayersMainFragment
import com.solvolio.commonlogos.reading.DocumentPanelArguments
import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.commonlogos.reading.ReadingFragment
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.search.view.SearchFragment
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ToolInfoMapper
import com.solvolio.helpcenter.HelpCenterFragment
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.notes.view.MainNotesFragment
import com.solvolio.referencescanner.view.ReferenceScannerResultFragment
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.InlineSearchAppCommand
import com.solvolio.utility.navigation.PrayersAppCommand
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.workspace.model.WorksheetSection

/**
 * Helps create new worksheet sections. Also has utility functions for understanding worksheet
 * sections.
 */
class WorksheetSectionManager(
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val libraryCatalog: ILibraryCatalog,
    private val toolInfoMapper: ToolInfoMapper
) : IWorksheetSectionManager {

    /**
     * Tries to create a new worksheet section fragment.
     */
    override suspend fun createFragment(worksheetSection: WorksheetSection): Fragment? {
        // Passes false for restoredFromPanelHistory. Only the NotesTNG kind forwards this flag, so
        // every other kind builds the same fragment on either path.
        return createFragmentInternal(worksheetSection, restoredFromPanelHistory = false)
    }

    /**
     * Tries to create a new worksheet section fragment for restoring from panel history.
     */
    override suspend fun createFragmentForPanelHistory(worksheetSection: WorksheetSection): Fragment? {
        // Uses the same dispatch as createFragment, with the flag set to true; MainNotesFragment
        // is the only fragment that receives it.
        return createFragmentInternal(worksheetSection, true)
    }

    /**
     * Returns a fragment for the section's kind, or null when the kind is missing or not listed.
     * For example, both "ComparisonTool" and "Guides" go to createGuideFragment and give a
     * ReadingFragment carrying guide arguments, while "Factbook" goes to createReportsFragment. It
     * is suspend because createResourceFragment is suspend.
     */
    private suspend fun createFragmentInternal(
        worksheetSection: WorksheetSection,
        restoredFromPanelHistory: Boolean
    ): Fragment? {
        // This dictionary is used here only to read the kind. Each create method builds its own
        // ParametersDictionary from worksheetSection.settings.
        val settingsDictionary = ParametersDictionary(worksheetSection.settings)
        // The section kind is stored under the empty key.
        val worksheetSectionKind = settingsDictionary[""]

        // The when matches kind strings exactly and is case-sensitive. A null kind, meaning the
        // key is absent, matches no branch and falls to else.
        return when (worksheetSectionKind) {
            "Resource" -> createResourceFragment(worksheetSection)
            "BibleStudy" -> createBibleStudyBuilderFragment(worksheetSection)
            "StudyAssistant" -> createAiAssistantFragment(worksheetSection)
            "ComparisonTool" -> createGuideFragment(worksheetSection)
            "Factbook" -> createReportsFragment(worksheetSection)
            "Clippings" -> createClippingsFragment(worksheetSection)
            "Guides" -> createGuideFragment(worksheetSection)
            "PassageList" -> createPassageListFragment(worksheetSection)
            "Sermon" -> createSermonFragment(worksheetSection)
            "SermonManager" -> createSermonManagerFragment(worksheetSection)
            "Search" -> createSearchFragment(worksheetSection)
            "ReferenceScannerResult" -> createReferenceScannerResultFragment(worksheetSection)
            "HelpCenter" -> createHelpCenterFragment(worksheetSection)
            "ReadingPlan" -> createReadingPlanFragment(worksheetSection)
            "ReadingPlanManager" -> createReadingPlanManagerFragment(worksheetSection)
            "NotesTNG" -> createNotesTNGFragment(worksheetSection, restoredFromPanelHistory)
            "Prayers" -> createPrayersFragment(worksheetSection)
            "PrayerList" -> createPrayerListFragment(worksheetSection)
            "Empty" -> createEmptyFragment(worksheetSection)
            else -> {
                // Logs the kind together with the full settings text, so that a section of an
                // unknown kind can be traced back to its stored data.
                Log.e(TAG, "Worksheet section kind '$worksheetSectionKind' not registered in section settings: " +
                        worksheetSection.settings.toString())
                // Returning null is the only failure signal for an unknown kind, since no
                // exception is thrown. Callers must handle a section that has no fragment.
                null
            }
        }
    }

    /**
     * Infers the section kind for the specified section settings.
     */
    override fun getSectionKind(settings: ParametersDictionary): String? {
        // Reads the same key that createFragmentInternal uses, so the two agree on the kind. It
        // returns null when the key is absent; getSectionAbbreviatedTitle then returns null and
        // initializeFragment logs a warning.
        return settings[""]
    }

    /**
     * This fragment takes the whole section, not just its id, and has no initialize step.
     * initializeFragment leaves this kind untouched.
     */
    private fun createReferenceScannerResultFragment(worksheetSection: WorksheetSection): Fragment {
        return ReferenceScannerResultFragment.newInstance(worksheetSection)
    }

    /**
     * The notes fragment receives only the id and the history flag; it reads no settings.
     * initializeFragment does nothing for this kind.
     */
    private fun createNotesTNGFragment(worksheetSection: WorksheetSection, restoredFromPanelHistory: Boolean): Fragment {
        return MainNotesFragment.newInstance(worksheetSection.id, restoredFromPanelHistory)
    }

    /**
     * The fragment is created from the id first and then initialized. The initialize step may
     * overwrite Id in the dictionary it receives with the catalog's normalized form.
     */
    private suspend fun createResourceFragment(worksheetSection: WorksheetSection): Fragment {
        val resourceFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeResourceFragment(resourceFragment, ParametersDictionary(worksheetSection.settings))
        return resourceFragment
    }

    /**
     * Chooses between two requests. If the settings contain InlineSearchFeatureArguments, the
     * fragment navigates to an inline search result; otherwise it opens a URI built from the
     * settings. initializeFragment also calls this for an existing ReadingFragment of the Resource
     * kind.
     */
    private suspend fun initializeResourceFragment(
        resourceFragment: ReadingFragment,
        settings: ParametersDictionary
    ) {
        // Inline search commands navigate to the specified search result.
        if (settings.containsKey("InlineSearchFeatureArguments")) {
            // The inline search command is built from the same settings dictionary, and its
            // navigation request drives the navigation arguments built next.
            val inlineSearchFeatureArguments = InlineSearchAppCommand(settings)
            // Navigation uses NavigationSource.OTHER, PaneLinkOptions.DO_NOT_LINK and
            // HistoryOptions.EXCLUDE. The resource location is marked OPTIONAL, and the two
            // trailing arguments are passed as null.
            val navigateResourcePanelArguments = ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
                ReadingPanelNavigationArguments(
                    NavigationSource.OTHER,
                    PaneLinkOptions.DO_NOT_LINK,
                    HistoryOptions.EXCLUDE
                ),
                inlineSearchFeatureArguments.toNavigationRequest(),
                ResourceLocationRequirement.OPTIONAL,
                null,
                null
            )
            // The navigation arguments are wrapped with ReadingPanelKind.RESOURCE, so the request
            // names the panel kind explicitly.
            val resourceFeatureArguments = ReadingFeatureArguments(
                ReadingPanelKind.RESOURCE,
                navigateResourcePanelArguments
            )
            resourceFragment.makePendingRequest(resourceFeatureArguments)
        } else {
            // TODO: Test with ambiguous resource IDs and Old Testament books.
            val resourceId = settings["Id"]
            // Normalization runs only when an Id is present. With no Id, the URI is built from the
            // settings as they are.
            if (resourceId != null) {
                // The normalized Id is written back into the dictionary before the URI is built
                // from that same dictionary. Swapping these steps would build the URI before the
                // write happens.
                settings["Id"] = libraryCatalog.normalizeResourceId(resourceId)
            }
            val logos4FavoritesItemDictionaryUri =
                ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(settings)

            // In this branch the feature arguments come from the URI alone, whereas the inline
            // search branch passes a panel kind along with its arguments.
            val resourceFeatureArguments = ReadingFeatureArguments(logos4FavoritesItemDictionaryUri)
            resourceFragment.makePendingRequest(resourceFeatureArguments)
        }
    }

    /**
     * Serves both the ComparisonTool and Guides kinds, which give the same ReadingFragment with
     * guide arguments.
     */
    private fun createGuideFragment(worksheetSection: WorksheetSection): Fragment {
        val settingsDictionary = ParametersDictionary(worksheetSection.settings)
        val guideFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeGuideFragment(guideFragment, settingsDictionary)
        return guideFragment
    }

    private fun initializeGuideFragment(guideFragment: ReadingFragment, settings: ParametersDictionary) {
        val guideandGuideNavigationArgsPair =
            GuidePanelArguments.createFromLogos4FavoritesItemDictionary(settings)
        // When the settings give no guide arguments (a null pair), no request is made and the
        // fragment is returned without one.
        if (guideandGuideNavigationArgsPair != null) {
            // The pair's first value must be non-null here, or the !! throws NullPointerException.
            // The second value is passed through unchanged.
            val guideFeatureArguments = ReadingFeatureArguments(
                guideandGuideNavigationArgsPair.first!!,
                guideandGuideNavigationArgsPair.second
            )
            guideFragment.makePendingRequest(guideFeatureArguments)
        }
    }

    private fun createSearchFragment(worksheetSection: WorksheetSection): Fragment {
        val searchFragment = SearchFragment.newInstance(worksheetSection.id)
        initializeSearchFragment(searchFragment, ParametersDictionary(worksheetSection.settings))
        return searchFragment
    }

    private fun initializeSearchFragment(searchFragment: SearchFragment, settings: ParametersDictionary) {
        // The injected factory turns the settings into a search app command, and only its
        // panelArguments are forwarded to the fragment.
        val request = searchAppCommandFactory.createFromParameters(settings).panelArguments
        searchFragment.makePendingRequest(request)
    }

    private fun createPrayersFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val prayersFragment = PrayersMainFragment.newInstance(worksheetSection.id)
        initializePrayersFragment(prayersFragment, logos4FavoritesItemDictionary)
        return prayersFragment
    }

    private fun initializePrayersFragment(prayersFragment: PrayersMainFragment, settings: ParametersDictionary) {
        // The command is default-constructed and then loaded. load must run before
        // toPrayersFeatureArguments, or the conversion will not see the section's settings.
        val appCommand = PrayersAppCommand()
        appCommand.load(settings)
        val request = appCommand.toPrayersFeatureArguments()
        prayersFragment.makePendingRequest(request)
    }

    /**
     * Prayer list sections reuse PrayersMainFragment; only the request built in
     * initializePrayerListFragment differs from the Prayers kind.
     */
    private fun createPrayerListFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val prayersFragment = PrayersMainFragment.newInstance(worksheetSection.id)
        initializePrayerListFragment(prayersFragment, logos4FavoritesItemDictionary)
        return prayersFragment
    }

    private fun initializePrayerListFragment(
        prayersFragment: PrayersMainFragment,
        settings: ParametersDictionary
    ) {
        // Unlike the Prayers kind, nothing is loaded here. The command is built directly from
        // "PRAYER_LIST" and the section's Id, with the last two arguments null.
        val appCommand = PrayersAppCommand(
            "PRAYER_LIST",
            settings["Id"],
            null,
            null
        )
        val request =
            appCommand.toPrayersFeatureArguments()
        prayersFragment.makePendingRequest(request)
    }

    private fun createClippingsFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val clippingsFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeClippingsFragment(clippingsFragment, logos4FavoritesItemDictionary)
        return clippingsFragment
    }

    private fun initializeClippingsFragment(clippingsFragment: ReadingFragment, settings: ParametersDictionary) {
        // The Id may be null when absent; it is passed as is to
        // createDocumentPanelArgumentsFromDocumentId.
        val documentId = settings["Id"]
        val documentPanelArguments =
            DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(documentId)
        // Clippings, PassageList, Sermon and BibleStudy all follow this pattern: read Id, build
        // document panel arguments, and pick a ReadingPanelKind. Here the kind is
        // CLIPPINGS_DOCUMENT.
        val clippingsFeatureArguments = ReadingFeatureArguments(
            ReadingPanelKind.CLIPPINGS_DOCUMENT,
            documentPanelArguments
        )
        clippingsFragment.makePendingRequest(clippingsFeatureArguments)
    }

    private fun createPassageListFragment(worksheetSection: WorksheetSection): Fragment {
        val readingPlanDictionary = ParametersDictionary(worksheetSection.settings)
        val passageListFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializePassageListFragment(passageListFragment, readingPlanDictionary)
        return passageListFragment
    }

    /**
     * Uses the same document-id pattern under PASSAGE_LIST_DOCUMENT. initializeFragment has no
     * branch for PassageList, so reinitializing such a section only logs a warning.
     */
    private fun initializePassageListFragment(passageListFragment: ReadingFragment, settings: ParametersDictionary) {
        val documentId = settings["Id"]
        val documentPanelArguments =
            DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(documentId)
        val passageListFeatureArguments = ReadingFeatureArguments(
            ReadingPanelKind.PASSAGE_LIST_DOCUMENT,
            documentPanelArguments
        )
        passageListFragment.makePendingRequest(passageListFeatureArguments)
    }

    /**
     * Reading plans use ReadingPlanContainerFragment rather than ReadingFragment, and
     * initializeFragment casts to that type for this kind.
     */
    private fun createReadingPlanFragment(worksheetSection: WorksheetSection): Fragment {
        val settings = ParametersDictionary(worksheetSection.settings)
        val readingPlanFragment =
            ReadingPlanContainerFragment.newInstance(worksheetSection.id)
        initializeReadingPlanMainFragment(readingPlanFragment, settings)
        return readingPlanFragment
    }

    private fun initializeReadingPlanMainFragment(
        readingPlanFragment: ReadingPlanContainerFragment,
        settings: ParametersDictionary
    ) {
        val readingPlanAppCommand =
            ReadingPlanAppCommand(settings)
        // The command built from the settings is converted into reading plan feature arguments and
        // queued on the container fragment.
        val converted = readingPlanAppCommand.toReadingPlanFeatureArguments()
        readingPlanFragment.makePendingRequest(converted)
    }

    private fun createSermonFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val sermonsFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeSermonFragment(sermonsFragment, logos4FavoritesItemDictionary)
        return sermonsFragment
    }

    /**
     * The reading plan manager, unlike the reading plan, is a ReadingFragment panel of kind
     * READING_PLAN_MANAGER.
     */
    private fun createReadingPlanManagerFragment(worksheetSection: WorksheetSection): Fragment {
        val readingPlanManagerFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeReadingPlanManagerFragment(
            readingPlanManagerFragment,
            ParametersDictionary(worksheetSection.settings)
        )
        return readingPlanManagerFragment
    }

    private fun initializeReadingPlanManagerFragment(
        readingPlanManagerFragment: ReadingFragment,
        settings: ParametersDictionary
    ) {
        val readingPlanManagerArguments =
            ReadingPlanManagerPanelArguments.create(settings)
        val readingPlanFeatureArguments = ReadingFeatureArguments(ReadingPanelKind.READING_PLAN_MANAGER, readingPlanManagerArguments)
        readingPlanManagerFragment.makePendingRequest(readingPlanFeatureArguments)
    }

    private fun initializeSermonFragment(sermonFragment: ReadingFragment, settings: ParametersDictionary) {
        // Sermon documents follow the document-id pattern under SERMON_DOCUMENT.
        val documentId = settings["Id"]
        val documentPanelArguments =
            DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(documentId)
        val sermonFeatureArguments =
            ReadingFeatureArguments(ReadingPanelKind.SERMON_DOCUMENT, documentPanelArguments)
        sermonFragment.makePendingRequest(sermonFeatureArguments)
    }

    private fun createSermonManagerFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val sermonsManagerFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeSermonManagerFragment(sermonsManagerFragment, logos4FavoritesItemDictionary)
        return sermonsManagerFragment
    }

    private fun initializeSermonManagerFragment(
        sermonManagerFragment: ReadingFragment,
        settings: ParametersDictionary
    ) {
        // The request is built from default-constructed SermonManagerPanelArguments under
        // SERMON_MANAGER. initializeFragment has no initialize step for this kind.
        val sermonManagerPanelArguments = SermonManagerPanelArguments()
        val sermonFeatureArguments = ReadingFeatureArguments(
            ReadingPanelKind.SERMON_MANAGER,
            sermonManagerPanelArguments
        )
        sermonManagerFragment.makePendingRequest(sermonFeatureArguments)
    }

    private fun createReportsFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val reportsFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeReportsFragment(reportsFragment, logos4FavoritesItemDictionary)
        return reportsFragment
    }

    private fun initializeReportsFragment(
        reportsFragment: ReadingFragment,
        settings: ParametersDictionary
    ) {
        // The Factbook kind is created through this method. The command must be loaded from the
        // settings before toFeatureArguments, and its result is wrapped as FACTBOOK.
        val factbookAppCommand = FactbookAppCommand()
        factbookAppCommand.load(settings)
        val reportsPanelArguments =
            factbookAppCommand.toFeatureArguments()
        val factbookFeatureArguments =
            ReadingFeatureArguments(ReadingPanelKind.FACTBOOK, reportsPanelArguments)
        reportsFragment.makePendingRequest(factbookFeatureArguments)
    }

    private fun createHelpCenterFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val helpCenterFragment = HelpCenterFragment.newInstance(worksheetSection.id)
        initializeHelpCenterFragment(helpCenterFragment, logos4FavoritesItemDictionary)
        return helpCenterFragment
    }

    private fun initializeHelpCenterFragment(
        helpCenterPanelFragment: HelpCenterFragment,
        settings: ParametersDictionary
    ) {
        // HelpCenterPanelArguments.create reads the settings. initializeFragment does nothing for
        // HelpCenter, so this runs only when the fragment is created.
        val helpCenterPanelArguments =
            HelpCenterPanelArguments.create(settings)
        val helpCenterFeatureArguments = ReadingFeatureArguments(ReadingPanelKind.HELP_CENTER, helpCenterPanelArguments)
        helpCenterPanelFragment.makePendingRequest(helpCenterFeatureArguments)
    }

    private fun createAiAssistantFragment(worksheetSection: WorksheetSection): Fragment {
        val settingsDictionary = ParametersDictionary(worksheetSection.settings)
        val aiAssistantFragment = AiAssistantFragment.newInstance(worksheetSection.id)
        initializeAiAssistantFragment(aiAssistantFragment, settingsDictionary)
        return aiAssistantFragment
    }

    private fun initializeAiAssistantFragment(
        aiAssistantPanelFragment: AiAssistantFragment,
        settings: ParametersDictionary
    ) {
        // Serves the StudyAssistant kind under ReadingPanelKind.AI_ASSISTANT. initializeFragment
        // has no branch for StudyAssistant and only logs a warning for it.
        val aiAssistantPanelArguments = AiAssistantPanelArguments.create(settings)
        val readingFeatureArguments = ReadingFeatureArguments(
            ReadingPanelKind.AI_ASSISTANT,
            aiAssistantPanelArguments
        )
        aiAssistantPanelFragment.makePendingRequest(readingFeatureArguments)
    }

    private fun createBibleStudyBuilderFragment(worksheetSection: WorksheetSection): Fragment {
        val logos4FavoritesItemDictionary = ParametersDictionary(worksheetSection.settings)
        val bibleStudyFragment = ReadingFragment.newInstance(worksheetSection.id)
        initializeBibleStudyBuilderFragment(bibleStudyFragment, logos4FavoritesItemDictionary)
        return bibleStudyFragment
    }

    private fun initializeBibleStudyBuilderFragment(
        bibleStudyFragment: ReadingFragment,
        settings: ParametersDictionary
    ) {
        // Bible studies follow the document-id pattern under BIBLE_STUDY_BUILDER.
        val documentId = settings["Id"]
        val documentPanelArguments =
            DocumentPanelArguments.createDocumentPanelArgumentsFromDocumentId(documentId)
        val bibleStudyFeatureArguments = ReadingFeatureArguments(
            ReadingPanelKind.BIBLE_STUDY_BUILDER,
            documentPanelArguments
        )
        bibleStudyFragment.makePendingRequest(bibleStudyFeatureArguments)
    }

    private fun createEmptyFragment(worksheetSection: WorksheetSection): Fragment {
        // The Empty kind gets an EmptyWorksheetFragment that carries only the id, with nothing to
        // initialize.
        return EmptyWorksheetFragment.newInstance(worksheetSection.id)
    }

    /**
     * Initialize the specified [Fragment] for the specified [WorksheetSection].
     */
    override suspend fun initializeFragment(
        fragment: Fragment?,
        worksheetSection: WorksheetSection
    ) {
        // Rebuilds the settings from the section and reads the kind through getSectionKind, then
        // reruns the matching initialize method on the given fragment.
        val settings = ParametersDictionary(worksheetSection.settings)
        val sectionKind = getSectionKind(settings)
        Log.d(TAG, "initializeFragment of type $sectionKind")
        // The fragment must be the type that createFragment makes for the kind, because a null or
        // mismatched fragment makes the as-cast throw. For example, "Search" casts to
        // SearchFragment; kinds with {} leave the fragment unchanged; and unlisted or null kinds,
        // including StudyAssistant and PassageList, only log a warning.
        when (sectionKind) {
            "Resource" -> initializeResourceFragment(fragment as ReadingFragment, settings)
            "BibleStudy" -> initializeBibleStudyBuilderFragment(fragment as ReadingFragment, settings)
            "ComparisonTool",
            "Guides" ->initializeGuideFragment(fragment as ReadingFragment, settings)

            "Factbook" -> initializeReportsFragment(fragment as ReadingFragment, settings)
            "Clippings" -> initializeClippingsFragment(fragment as ReadingFragment, settings)
            "Sermon" -> initializeSermonFragment(fragment as ReadingFragment, settings)
            "SermonManager" -> {}
            "Search" -> initializeSearchFragment(fragment as SearchFragment, settings)
            "ReferenceScannerResult" -> {} //referenceScanner can't be initialized
            "HelpCenter" -> {}
            "ReadingPlan" -> initializeReadingPlanMainFragment(fragment as ReadingPlanContainerFragment, settings)
            "ReadingPlanManager" -> initializeReadingPlanManagerFragment(fragment as ReadingFragment, settings)
            "NotesTNG" -> {}
            "Prayers" -> initializePrayersFragment(fragment as PrayersMainFragment, settings)
            "PrayerList" -> initializePrayerListFragment(fragment as PrayersMainFragment, settings)
            "Empty" -> {}
            else -> Log.w(TAG, "initializeFragment not implemented for $sectionKind")
        }
    }

    /**
     * Returns null when the settings hold no kind. For Resource it looks up the resource by Id in
     * the catalog; for any other kind it returns the tool info title.
     */
    override suspend fun getSectionAbbreviatedTitle(section: WorksheetSection): String? {
        val sectionSettings = ParametersDictionary(section.settings)
        val sectionKind = getSectionKind(sectionSettings) ?: return null
        return when (sectionKind) {
            "Resource" -> {
                val sectionId = sectionSettings["Id"]
                // A Resource section without an Id gives null rather than a lookup.
                if (sectionId != null)
                    // Only the ABBREVIATED_TITLE and CUSTOM_ABBREVIATED_TITLE fields are
                    // requested, and getBestAbbreviatedTitle computes the title from the returned
                    // resource.
                    IResourceInfoUtility.getBestAbbreviatedTitle(
                        libraryCatalog.getResource(
                            sectionId,
                            ResourceFieldSet(
                                ResourceField.ABBREVIATED_TITLE,
                                ResourceField.CUSTOM_ABBREVIATED_TITLE
                            )
                        )
                    )
                else
                    null
            }
            else -> {
                // The mapper receives the whole settings dictionary. The return inside this branch
                // exits the function directly with the tool's title, which may be null.
                val toolInfo = toolInfoMapper.getToolInfo(sectionSettings)
                return toolInfo.title
            }
        }
    }

    companion object {
        /**
         * The class's simple name is used as the log tag for every Log call in this class.
         */
        private val TAG = WorksheetSectionManager::class.java.simpleName
    }
}
