/*
 * Keeps a newest-first history of search panel settings and persists it to the private app file
 * "SavedSearches", one entry per line after a format version line. On construction it loads the
 * file on an IO coroutine. Older formats are migrated step by step to version 4 and written back,
 * then each line is rebuilt into panel arguments through the command factory, and isLoaded is set.
 * add and save do nothing until loading finishes. add drops equal entries, puts the new one first,
 * trims the list and rewrites the whole file. getMatches and getLatestSavedSettings hand out
 * settings that have been passed through copy.
 */
package com.solvolio.commonlogos.search.suggestions

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.model.settings.SearchSyntaxConverter
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.file.StreamUtility
import com.solvolio.core.utility.file.UrlEncoding
import com.solvolio.core.utility.file.UrlEncodingSettings
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.utility.navigation.SearchAppCommandFactory
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * librarySearchApiClient is used only by the version 2 to 3 query conversion;
 * searchAppCommandFactory turns parameter dictionaries into panel arguments and back.
 */
class SavedSearches(
    private val context: Context,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val searchAppCommandFactory: SearchAppCommandFactory
) {
    /**
     * searchKindDetail is the resource list title worked out once by newTerm; mapToViewData uses
     * it as the detail text, and it is null for kinds without a Bible or Books resource list
     * provider.
     */
    private data class SavedSearchTerm(
        val searchKindDetail: String?,
        val panelSettings: SearchPanelArguments
    )

    /**
     * Joins and splits string lists for the pre-version-4 formats, which use ':' as the delimiter.
     * It escapes colons inside values so they are not read as delimiters.
     */
    private class DelimitedListEncoder {
        private val encodingSettings = UrlEncodingSettings()

        init {
            // The predicate flags only ':' for encoding.
            encodingSettings.shouldEncodeChar = object : com.solvolio.core.utility.primitives.CharPredicate {
                override fun apply(ch: Char) = ch == ':'
            }
        }

        fun decodeParameters(encodedParameters: String, parameterDelimiter: String): MutableList<String> {
            // The delimiter is used as a regex, where ':' has no special meaning. An empty line
            // still yields one empty token, so the result is never empty.
            val parameterTokens = encodedParameters.split(parameterDelimiter.toRegex())
            val decodedParameters = mutableListOf<String>()
            for (parameter in parameterTokens) {
                decodedParameters.add(decodeSingleParameter(parameter))
            }
            return decodedParameters
        }

        /**
         * A null decode becomes "", so every field keeps its position.
         */
        private fun decodeSingleParameter(stringToDecode: String): String = UrlEncoding.decode(stringToDecode, encodingSettings) ?: ""

        /**
         * Each value is encoded and the delimiter is placed before every value after a non-empty
         * start, so ["a","b:c"] gives "a:" followed by the escaped form of "b:c".
         */
        fun encodeParameters(searchParameters: List<String>, parameterDelimiter: String): String {
            var encodedString = ""
            for (parameter in searchParameters) {
                if (encodedString != "")
                    encodedString += parameterDelimiter

                encodedString += encodeSingleParameter(parameter)
            }
            return encodedString
        }

        private fun encodeSingleParameter(stringToEncode: String): String = UrlEncoding.encode(stringToEncode, encodingSettings) ?: ""
    }

    /**
     * Index 0 is the newest entry. load adds entries on Dispatchers.Main, while add and clear
     * change the list on the caller's thread.
     */
    private var list = mutableListOf<SavedSearchTerm>()

    /**
     * Set to true once load has run, even when the file is missing or empty; add and save check it
     * to avoid overwriting the file before it has been read.
     */
    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded

    /**
     * Uses the file's modification time, which clear and every save also update; for a missing
     * file java.io.File.lastModified returns 0.
     */
    val lastSearchTime: Long
        get() = context.getFileStreamPath("SavedSearches").lastModified()

    init {
        // The scope is created here and tied to no lifecycle, so loading runs in the background
        // right after construction.
        CoroutineScope(Dispatchers.IO).launch {
            load()
        }
    }

    /**
     * Returns null both before loading has finished and after clear.
     */
    suspend fun getLatestSavedSettings(): SearchPanelArguments? {
        if (list.isEmpty()) {
            return null
        }

        return copy(list[0].panelSettings)
    }

    /**
     * Matching is a case-insensitive prefix test, so "lov" matches "Love one another". An empty
     * query matches every entry with a non-null query. Entries that mapToViewData cannot label are
     * dropped.
     */
    suspend fun getMatches(query: String): List<SuggestionViewData> = list.filter { t ->
        t.panelSettings.querySettings.query?.startsWith(query, true) == true
    }.mapNotNull { savedSearchTerm ->
         mapToViewData(SavedSearchTerm(savedSearchTerm.searchKindDetail, copy(savedSearchTerm.panelSettings)))
    }

    suspend fun add(panelSettings: SearchPanelArguments) {
        // Searches made before the file has loaded are not recorded.
        if (!isLoaded.value)
            return

        // The loop walks backwards so that removeAt does not shift entries that have not yet been
        // visited.
        for (i in list.size - 1 downTo 0) {
            val term = list[i].panelSettings
            if (term.hasSameParams(panelSettings, true))
                list.removeAt(i)
        }

        // The list stores a copy, so the caller's panelSettings object is not kept.
        list.add(0, newTerm(copy(panelSettings)))

        // When a list of 19 grows to 20 with this insert, the last entry is removed, leaving 19.
        if (list.size == 20)
            list.removeAt(19)

        // save rewrites the whole file from the current list.
        save()
    }

    /**
     * Empties memory first, then truncates the file by writing nothing. A later load reads no
     * lines and keeps the list empty; isLoaded stays true.
     */
    suspend fun clear() {
        list.clear()

        withContext(Dispatchers.IO) {
            try {
                // MODE_PRIVATE without MODE_APPEND replaces any existing contents.
                val output = context.openFileOutput("SavedSearches", Context.MODE_PRIVATE)
                val writer = BufferedWriter(OutputStreamWriter(output))
                try {
                    writer.write("")
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    StreamUtility.closeQuietly(writer)
                    StreamUtility.closeQuietly(output)
                }
            } catch (e: FileNotFoundException) {
                Log.i(TAG, "Could not open the file to clear recent searches", e)
            }
        }
    }

    private suspend fun load() {
        if (isLoaded.value)
            return

        // At most the version line plus 20 entries are read.
        var parametersList = readSavedSearchesFile("SavedSearches")
        if (parametersList.isNotEmpty()) {
            // Version-0 files have no version line, so a non-numeric first line gives 0 and starts
            // migration; a first line of "4" skips it.
            val fileVersion = parametersList[0].toIntOrNull() ?: 0
            if (fileVersion < 4)
                parametersList = updateSavedSearchesFileVersion(parametersList)
            // The list is changed on Main here; parsing and migration stay on the IO coroutine.
            withContext(Dispatchers.Main) {
                list.clear()
            }

            // Starts at 1 because index 0 is the version line.
            for (i in 1 until parametersList.size) {
                val parameters = ParametersDictionary(parametersList[i])
                var panelArguments = searchAppCommandFactory.createFromParameters(parameters).panelArguments

                val kindSettings = panelArguments.searchKindSettings
                if (kindSettings == null || !kindSettings.isValid()) {
                    // Replace searches without valid kind settings with a Bible search for the original query
                    panelArguments = searchAppCommandFactory.createForTopBible(panelArguments.querySettings.query).panelArguments
                }

                val searchKind = panelArguments.searchKindSettings?.searchKind
                // The enum constants are singletons, so the identity check works like equality;
                // only BIBLE and BOOKS searches get saveSearchMode set.
                panelArguments.saveSearchMode = searchKind === SearchKind.BIBLE || searchKind === SearchKind.BOOKS

                withContext(Dispatchers.Main) {
                    list.add(newTerm(panelArguments))
                }
            }
        }

        // Emitted whether or not anything was read, which unlocks add and save.
        _isLoaded.emit(true)
    }

    // Round-trips the settings through a parameters dictionary to get an independent copy
    private suspend fun copy(panelSettings: SearchPanelArguments): SearchPanelArguments {
        // Only querySettings and searchKindSettings go into the dictionary, so the rebuilt
        // arguments come from those two alone.
        val parameters = ParametersDictionary()
        panelSettings.querySettings.save(parameters)
        panelSettings.searchKindSettings?.save(parameters)
        return searchAppCommandFactory.createFromParameters(parameters).panelArguments
    }

    /**
     * Returns null when the query, kind or kind label is missing. A Bible or Books entry whose
     * settings are not of the matching class still gets a row, with a null second line.
     */
    private suspend fun mapToViewData(searchTerm: SavedSearchTerm): SuggestionViewData? {
        val query = searchTerm.panelSettings.querySettings.query ?: return null
        val searchKind = searchTerm.panelSettings.searchKindSettings?.searchKind ?: return null
        val details = searchTerm.panelSettings.searchKindSettings?.getLabel() ?: return null
        val resources = context.resources
        val historySuggestionData = HistorySuggestionData(searchTerm.panelSettings)

        // Because this when is an expression without an else branch, any new SearchKind value
        // needs a branch here.
        val text2 = when(searchKind) {
            SearchKind.ALL, SearchKind.FACTBOOK ->
                resources.getString(R.string.search_history_item_no_detail, details)
            SearchKind.BIBLE ->
                searchTerm.panelSettings.searchKindSettings.let { bibleSearchKindSettings ->
                    if (bibleSearchKindSettings !is BibleSearchKindSettings) null
                    else if (bibleSearchKindSettings.getSearchMode() == SearchMode.SEMANTIC)
                        // searchKindDetail can be null here when newTerm found no resource list
                        // provider.
                        resources.getString(R.string.search_history_item_bible_smart, searchTerm.searchKindDetail)
                    else
                        resources.getString(R.string.search_history_item_bible, searchTerm.searchKindDetail, bibleSearchKindSettings.referenceRange.displayableTitle)
                }
            SearchKind.BOOKS ->
                searchTerm.panelSettings.searchKindSettings.let { booksSearchKindSettings ->
                    if (booksSearchKindSettings !is BooksSearchKindSettings) null
                    else if (booksSearchKindSettings.getSearchMode() == SearchMode.SEMANTIC)
                        resources.getString(R.string.search_history_item_books_smart, searchTerm.searchKindDetail)
                    else {
                        // For an ALL resource list, the localized all-passages text replaces the
                        // reference range title.
                        val passage = if (booksSearchKindSettings.resourceListType == ResourceListType.ALL)
                            resources.getString(R.string.all_passages)
                        else
                            booksSearchKindSettings.referenceRange.displayableTitle
                        resources.getString(R.string.search_history_item_books, searchTerm.searchKindDetail, passage)
                    }
                }
        }
        // The query becomes the main text, and the history data carries the full settings so the
        // search can be rerun.
        return SuggestionViewData(R.drawable.ic_menu_history, query, null, text2, historySuggestionData)
    }

    /**
     * Takes the localized title from the Bible resource list provider if there is one, otherwise
     * from the Books provider; any other kind leaves the detail null.
     */
    private suspend fun newTerm(panelSettings: SearchPanelArguments): SavedSearchTerm {
        var searchKindDetail: String? = null
        val resourceProvider =
            (panelSettings.searchKindSettings as? BibleSearchKindSettings)?.resourceListProvider
            ?: (panelSettings.searchKindSettings as? BooksSearchKindSettings)?.resourceListProvider
        if (resourceProvider != null)
            searchKindDetail = resourceProvider.getLocalizedTitle()
        return SavedSearchTerm(searchKindDetail, panelSettings)
    }

    /**
     * A missing file gives an empty list. An IOException part-way through keeps the lines read so
     * far, and both cases are only logged.
     */
    private suspend fun readSavedSearchesFile(fileName: String): List<String> {
        val dataLines = mutableListOf<String>()

        withContext(Dispatchers.IO) {
            try {
                context.openFileInput(fileName).let { input ->
                    BufferedReader(InputStreamReader(input)).let { reader ->
                        try {
                            var line: String? = reader.readLine()
                            var i = 0
                            // i counts from 0 to 20, so a 30-line file returns its first 21 lines.
                            while (line != null && i <= 20) {
                                dataLines.add(line)
                                line = reader.readLine()
                                ++i
                            }
                        } catch (e: IOException) {
                            Log.i(TAG, "Could not read from the saved searches file", e)
                        } finally {
                            StreamUtility.closeQuietly(reader)
                            StreamUtility.closeQuietly(input)
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                Log.i(TAG, "Could not open the saved searches file", e)
            }
        }

        return dataLines
    }

    /**
     * The list is snapshotted with toList before switching to IO, so the write uses the entries as
     * they were when save was called.
     */
    private suspend fun save() {
        if (!isLoaded.value)
            return
        val listCopy = list.toList()

        withContext(Dispatchers.IO) {
            try {
                context.openFileOutput("SavedSearches", Context.MODE_PRIVATE).let { output ->
                    BufferedWriter(OutputStreamWriter(output)).let { writer ->
                        try{
                            // The version line comes first so that load's version check sees 4 and
                            // skips migration.
                            writer.write(CURRENT_SAVED_SEARCHES_VERSION_NUMBER)
                            writer.newLine()

                            for (parametersList in listCopy) {
                                // Each entry is serialized through the command factory into one
                                // dictionary line, which load parses back with
                                // ParametersDictionary and createFromParameters.
                                val parameters = searchAppCommandFactory.createFromPanelArguments(parametersList.panelSettings).save()
                                writer.write(parameters.toString())
                                writer.newLine()
                            }
                        } catch(e: IOException) {
                            e.printStackTrace()
                        } finally {
                            StreamUtility.closeQuietly(writer)
                            StreamUtility.closeQuietly(output)
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                Log.i(TAG, "Could not open the file to save recent searches", e)
            }
        }
    }

    /**
     * Each step tests the version produced by the step before it, so a version-1 file runs 1→2,
     * 2→3 and 3→4 in order. The result is written back at once so the migration is not repeated on
     * the next load.
     */
    private suspend fun updateSavedSearchesFileVersion(fileContents: List<String>) : List<String> {
        var fileContents = fileContents

        withContext(Dispatchers.IO) {
            // A non-numeric first line marks the version-0 format, which has no version line.
            if (fileContents[0].toIntOrNull() == null)
                fileContents = updateV0ToV1(fileContents)
            if (fileContents[0].toIntOrNull() == 1)
                fileContents = updateV1ToV2(fileContents)
            if (fileContents[0].toIntOrNull() == 2)
                fileContents = updateV2ToV3(fileContents)
            if (fileContents[0].toIntOrNull() == 3)
                fileContents = updateV3ToV4(fileContents)

            try {
                context.openFileOutput("SavedSearches", Context.MODE_PRIVATE).let { output ->
                    BufferedWriter(OutputStreamWriter(output)).let { writer ->
                        try {
                            for (line in fileContents) {
                                writer.write(line)
                                writer.newLine()
                            }
                        } catch (e: IOException){
                            Log.i(TAG, "Failed to update SavedSearches file.")
                        } finally {
                            StreamUtility.closeQuietly(writer)
                            StreamUtility.closeQuietly(output)
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                Log.i(TAG, "Failed to open SavedSearches file.")
            }
        }

        return fileContents
    }

    @VisibleForTesting
    internal fun updateV0ToV1(fileContents: List<String>) : List<String> {
        val fileVersionNumber = "1"
        val updatedFileContents = mutableListOf(fileVersionNumber)

        val encoder = DelimitedListEncoder()

        val previousParameters = mutableListOf<String>()

        for (fileLine in fileContents) {
            val searchParameters = fileLine.split(":").toTypedArray()
            if (searchParameters.size == 4) {
                previousParameters.clear()
                previousParameters.add(searchParameters[0])
                previousParameters.add(searchParameters[1])
                previousParameters.add(searchParameters[2] + ":" + searchParameters[3])
                updatedFileContents.add(encoder.encodeParameters(previousParameters, ":"))
            }
        }

        return updatedFileContents
    }

    @VisibleForTesting
    internal fun updateV1ToV2(fileContents: List<String>) : List<String> {
        val fileVersionNumber = "2"
        val updatedFileContents = mutableListOf(fileVersionNumber)

        val encoder = DelimitedListEncoder()

        for (i in 1 until fileContents.size) {
            val searchParameters = encoder.decodeParameters(fileContents[i], ":")
            if (searchParameters.size > 2) {
                if (searchParameters.size == 3) {
                    val resourceTrimmed = searchParameters[1].trim()
                    if (resourceTrimmed == "BIBLE") {
                        val defaultPassage = context.getString(R.string.all_passages)
                        searchParameters.add(defaultPassage)
                        searchParameters.add("")
                    }
                }

                updatedFileContents.add(encoder.encodeParameters(searchParameters, ":"))
            }
        }

        return updatedFileContents
    }

    @VisibleForTesting
    internal suspend fun updateV2ToV3(fileContents: List<String>) : List<String> {
        val fileVersionNumber = "3"
        val updatedFileContents = mutableListOf(fileVersionNumber)

        val encoder = DelimitedListEncoder()

        val previousQueries = mutableListOf<String>()
        for (i in 1 until fileContents.size) // The 0 index is the file version
            // decodeParameters always returns at least one element, so index 0 exists.
            previousQueries.add(encoder.decodeParameters(fileContents[i], ":")[0])
        val converter = SearchSyntaxConverter(librarySearchApiClient)
        val newQueries = converter.convertQueryBatch(previousQueries)

        for (i in 1 until fileContents.size) {
            val parameters = encoder.decodeParameters(fileContents[i], ":")

            val queryIndex = i - 1 // The 0 index is the file version
                if (queryIndex < newQueries.size) {
                newQueries[queryIndex]?.let { newQuery -> parameters[0] = newQuery }
            }

            if (parameters.size > 2)
                // The "V2" marker is read back by updateV3ToV4 through
                // SearchSyntaxVersion.valueOf, so the name must stay in step.
                parameters.add(3, "V2")
            else
                parameters.add("V2")

            updatedFileContents.add(encoder.encodeParameters(parameters, ":"))
        }
        return updatedFileContents
    }

    @VisibleForTesting
    internal fun updateV3ToV4(fileContents: List<String>) : List<String> {
        val fileVersionNumber = "4"
        val updatedFileContents = mutableListOf(fileVersionNumber)

        val encoder = DelimitedListEncoder()

        for (i in 1 until fileContents.size) {
            val parameters = encoder.decodeParameters(fileContents[i], ":")

            if (parameters.size > 3) {
                val query = parameters[0].trim()
                val searchKindString = parameters[1].trim()

                if (query.isNotEmpty() && (searchKindString == "BIBLE" || searchKindString == "BASIC")) {
                    val persistentParameters = ParametersDictionary()
                    persistentParameters.put("", "Search")

                    // querySettings
                    persistentParameters.put("QueryText", parameters[0].trim())
                    persistentParameters.put("FilterSerialized", ParametersDictionary(parameters[2].trim()).toString())
                    persistentParameters.put("SearchSyntax", SearchSyntaxVersion.valueOf(parameters[3].trim()).value)

                    if (parameters.size >= 5)
                        persistentParameters.put("ReferenceRangeTitle", parameters[4].trim())
                    if (parameters.size == 6) {
                        // "|=|" in the stored range is replaced with a space before it is saved
                        // under ReferenceRange.
                        val referenceValue = parameters[5].trim().replace("|=|", " ")
                        persistentParameters.put("ReferenceRange", referenceValue)
                    }

                    val fileLine = persistentParameters.toString()
                    updatedFileContents.add(fileLine)
                }
            }
        }

        return updatedFileContents
    }

    companion object {
        private val TAG: String = SavedSearches::class.java.name
        /**
         * Written by save and equal to the last migration step's output; a new format needs a
         * further step and a change to load's version check.
         */
        private const val CURRENT_SAVED_SEARCHES_VERSION_NUMBER = "4"
    }
}
