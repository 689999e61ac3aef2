/*
 * Drives a word-lookup popup: it loads word data for a text selection, together with an optional
 * factbook article, and hands both to an IWordLookupView. It then turns the user's chosen action
 * into navigation, which can be opening a resource position, a search, a Bible word study or a
 * factbook report. Loading runs as one cancellable coroutine job, and a new lookup always cancels
 * the previous one. Once a view is bound, it stays fixed for the presenter's lifetime. The
 * factbook-first preference is stored in shared preferences, so it applies to all presenters.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.wordlookup.view.WordLookupActionInfo
import com.solvolio.commonlogos.wordlookup.viewinterface.IWordLookupView
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.libraryreportsapi.v1.client.ReportIdUtility
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReferenceToSearchQueryRequestDto
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.SharedResourceDisplayTrackerUtility
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.coroutine.CoroutineScopeBase
import com.solvolio.utility.navigation.BibleWordStudyAppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.model.WorkspaceManager

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordLookupPresenter @AssistedInject constructor(
    @Assisted val view: IWordLookupView,
    private val mobileReaderApi: MobileReaderApi,
    private val factbookDataFactory: FactbookDataFactory,
    private val searchAppCommandFactory: ISearchAppCommandFactory,
    private val keylinkDataFactory: KeyLinkFactory,
    private val wordDataFactory: WordLookupFactory,
    private val workspaceManager: WorkspaceManager,
    private val screenNavigator: ScreenNavigator,
) : CoroutineScopeBase() {
    @AssistedFactory
    interface Factory {
        fun create(view: IWordLookupView): WordLookupPresenter
    }

    companion object {
        /**
         * Created once, when the companion is first used, and shared by every presenter instance;
         * the only key is "PreferFactbook".
         */
        private val preferences = ApplicationUtility.getApplicationContext().getSharedPreferences(
                "WordLookup",
                Context.MODE_PRIVATE,
        )
    }

    /**
     * Holds the running lookup so that cancelLookup, or a newer call to loadWordLookupCards, can
     * stop it; it is set back to null when the results are delivered.
     */
    private var loadWordLookupCardsJob: Job? = null

    fun preferFactbook(first: Boolean) {
        // apply writes asynchronously, so the view is updated at once without waiting for the disk
        // write.
        preferences.edit()
            .putBoolean("PreferFactbook", first)
            .apply()
        view.preferFactbook(first)
    }

    fun cancelLookup() {
        loadWordLookupCardsJob?.cancel()
    }

    fun loadWordLookupCards(
            resourceId: String,
            resourceTextRange: String,
            lookupText: String,
            selectionRichText: String?,
    ) {
        CrashUtility.logMessage("WordLookupPresenter", "reading_selection_loadwordlookupcards_start")

        // Only the latest selection may reach the view; a stale job would otherwise post its
        // results after the new ones.
        loadWordLookupCardsJob?.cancel()
        loadWordLookupCardsJob = launch(defaultErrorHandler) {
            // The factbook request runs alongside the word-data load. Because getOrNull turns a
            // failure into an empty list, a factbook failure hides the article card instead of
            // raising an error.
            val deferredFactbookData = async {
                listOfNotNull(factbookDataFactory.getFactbookArticle(lookupText, ReportIdUtility.buildDisambiguationTextReportId(lookupText)).getOrNull())
            }

            launch {
                // use closes the resource after reading. A resource that fails to open, or a text
                // range that does not parse, gives null, and null ends up in the no-data branch
                // below.
                val wordDataList = LogosServices.getOpenResourceHelper().openResource(resourceId)?.use { resource ->
                    resource.loadTextRangeFromString(resourceTextRange)?.let { wordDataFactory.getWordData(it, lookupText, false) } }
                // The load may be slow, so this check stops a cancelled job, or a job whose view
                // is gone, before it shows anything.
                if (!isActive || !view.isActive()) {
                    return@launch
                }

                if (wordDataList.isNullOrEmpty()) {
                    // For example, an empty result while offline shows
                    // word_lookup_no_data_offline, not the generic message. In this branch the
                    // factbook result is never delivered.
                    val errorMessageResId =
                            if (ConnectivityUtility.isConnected())
                                R.string.word_lookup_no_data
                            else
                                R.string.word_lookup_no_data_offline
                    showError(errorMessageResId)
                    return@launch
                }

                // Builds one key-link result per word-data entry, in the same order, so the view
                // can pair them by index.
                val keyLinkData = wordDataList.map { keylinkDataFactory.getKeyLinkResultData(null, it) }
                // Send the final results
                launch(Dispatchers.Main) {
                    // The check is repeated on Main because the job or view may have ended while
                    // this was queued; await waits here for the factbook fetch if it is still
                    // running.
                    if (isActive && view.isActive()) {
                        view.onLoadWordLookupCardsCompleted(wordDataList, keyLinkData, deferredFactbookData.await())
                    }

                    loadWordLookupCardsJob = null
                    CrashUtility.logMessage("WordLookupPresenter", "reading_selection_loadwordlookupcards_end")
                }
            }
        }
    }

    fun onLookup(keyLinkResultData: KeyLinkResultData) {
        view.dismissWordLookup()
        // The !! throws if no command can be built at all. An empty dictionary counts as an
        // unparseable result and produces the error below.
        val resourceLinkCommandDict = ResourcePanelUtility.createLogos4AppCommand(keyLinkResultData.resourceId, keyLinkResultData.resourcePosition, null)!!
        if (!resourceLinkCommandDict.isEmpty()) {
            val resourceUri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(resourceLinkCommandDict)
            workspaceManager.route(ReadingFeatureArguments(requestUri = resourceUri))
        } else {
            Log.w("WordLookupPresenter", "Failed to parse result resourceId=${keyLinkResultData.resourceId}")
            showError(R.string.unable_to_navigate_to_requested_resource)
        }
    }

    fun onSearch(info: WordLookupActionInfo) {
        view.dismissWordLookup()
        // Runs on IO because loading the reference and calling the API block.
        launch(Dispatchers.IO) {

            var searchPhrase = info.lookupWord
            // A lemma that resolves to a data type reference is converted into a search query when online
            val lemma = info.lookupWordLemma
            // With no lemma, or while offline, the search uses the plain lookup word.
            if (lemma != null && ConnectivityUtility.isConnected()) {
                val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                val reference = dataTypeManager.tryLoadReference(lemma)
                if (reference != null) {
                    val request = ConvertReferenceToSearchQueryRequestDto(
                        reference = lemma,
                        syntaxVersion = SearchSyntaxVersion.CURRENT_VERSION.toSyntaxVersion()
                    )
                    // getOrThrow throws on an API failure, which ends this coroutine, so no search
                    // section is added.
                    val searchQueryDto = mobileReaderApi.convertReferenceToSearchQuery(request).getOrThrow()
                    searchPhrase = searchQueryDto.query
                }
            }
            // Workspace changes are made on the main thread.
            withContext(Dispatchers.Main) {
                val searchAppCommand = searchAppCommandFactory.createFromPanelArguments(SearchPanelArguments(QuerySettings(searchPhrase),
                        usePreviousSearchKind = true, usePreviousReferenceRange = true, useTopBibleIfBibleNotSelected = true
                ))
                workspaceManager.addSection(searchAppCommand.save().toString(), true)
            }
        }
    }

    fun onWordStudy(info: WordLookupActionInfo) {
        Log.d("WordLookupPresenter", "Opening Bible Word Study")
        view.dismissWordLookup()
        SharedResourceDisplayTrackerUtility.sendEvent("Reading Selection", "Word Study")
        val bibleWordStudyAppCommand = BibleWordStudyAppCommand()
        // The surface text is preferred, and the lookup word is used only when it is null.
        bibleWordStudyAppCommand.word = info.lookupWordSurfaceText ?: info.lookupWord
        bibleWordStudyAppCommand.lemma = info.lookupWordLemma
        bibleWordStudyAppCommand.wordNumber = info.lookupWordNumber

        workspaceManager.addSection(bibleWordStudyAppCommand.save().toString())
    }

    fun onFactbook(reportId: String) {
        Log.d("WordLookupPresenter", "Opening Factbook")
        view.dismissWordLookup()
        val factbookAppCommand = FactbookAppCommand()
        factbookAppCommand.reportId = reportId
        factbookAppCommand.execute()
    }

    fun onFactbookDisambiguationPage(lookupText: String) {
        Log.d("WordLookupPresenter", "Opening Factbook disambiguation page")
        view.dismissWordLookup()
        FactbookAppCommand().apply {
            // The report id is derived from the raw text, the same way the factbook article
            // request builds it in loadWordLookupCards.
            reportId = ReportIdUtility.buildDisambiguationTextReportId(lookupText)
            text = lookupText
        }.execute()
    }
    fun isFactbookPreferred(): Boolean {
        // If nothing has been saved yet, factbook is treated as preferred.
        return preferences.getBoolean("PreferFactbook", true)
    }
    
    private fun showError(@StringRes msgId: Int) {
        // Posting to Main lets callers on background coroutines, such as the lookup job, report
        // errors to the view.
        launch(Dispatchers.Main) {
            view.onError(msgId)
        }
    }
}
