/*
 * Turns a partial search query into suggestion rows, using either a semantic completion service or
 * a library autocomplete service. getItems picks the path from isSemanticConfigured. The
 * autocomplete path builds a request from the search kind's resource list and the display size,
 * then maps each returned item to an icon, a rewritten query and a flag from the bracket and quote
 * check. The semantic path turns plain completion strings into rows. Both paths call network
 * clients through suspend functions, so callers must be in a coroutine.
 */
package com.solvolio.commonlogos.search.suggestions

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcelistprovider.ResourceListProvider
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.FactbookSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.SearchKindSettings
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteIconKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteQueryDto
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteSuggestionDto
import com.solvolio.data.network.libraryautocompleteapi.models.GetSuggestionsRequestDto
import com.solvolio.data.network.libraryautocompleteapi.models.LemmaSettingsDto
import com.solvolio.data.network.libraryautocompleteapi.models.TitleSettingsDto
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.SemanticAutocompleteRequestDto

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAutoCompleter(
    private val autoCompleteClient: LibraryAutoCompleteApiClient,
    private val librarySearchApiClient: LibrarySearchApiClient
) : ISearchAutoCompleter {

    override suspend fun getItems(
        query: String,
        searchKindSettings: SearchKindSettings,
        isSemanticConfigured: Boolean
    ): List<SuggestionViewData> {
        // An empty query returns no rows before any network call is made.
        if (query.isEmpty()) {
            return emptyList()
        }

        // The semantic path ignores searchKindSettings entirely; only the autocomplete path uses
        // it.
        return if (isSemanticConfigured) {
            val suggestions = getSemanticSuggestions(query)
            mapSemanticSuggestions(suggestions)
        } else {
            val autoCompleteItems = getAutoCompleteItems(query, searchKindSettings)
            mapAutoCompleteSuggestions(query, autoCompleteItems)
        }
    }

    private suspend fun getAutoCompleteItems(
        query: String,
        searchKindSettings: SearchKindSettings
    ): List<AutoCompleteSuggestionDto> {
        if (query.isEmpty()) {
            return emptyList()
        }

        // Bible and Books settings both supply a resource list provider. Factbook searches get no
        // suggestions and make no request. Any other kind goes ahead with no provider, so
        // resourceIds ends up empty.
        val resourceListProvider = when (searchKindSettings) {
            is BibleSearchKindSettings,
            is BooksSearchKindSettings -> when (searchKindSettings) {
                is BibleSearchKindSettings -> searchKindSettings.resourceListProvider
                is BooksSearchKindSettings -> searchKindSettings.resourceListProvider
                else -> null
            }

            is FactbookSearchKindSettings -> return emptyList()
            else -> null
        }

        // The provider is read on Dispatchers.IO; a null provider or a null result gives an empty
        // id list.
        val resourceIds = withContext(Dispatchers.IO) {
            resourceListProvider?.getResourceIds() ?: emptyList()
        }

        val suggestionKinds = mutableListOf(
            AutoCompleteKind.bibleReferences,
            AutoCompleteKind.biblicalEvents,
            AutoCompleteKind.biblicalPeople,
            AutoCompleteKind.biblicalPlaces,
            AutoCompleteKind.biblicalThings,
            AutoCompleteKind.biographies,
            AutoCompleteKind.culturalConcepts,
            AutoCompleteKind.dataTypes,
            AutoCompleteKind.dataTypeReferences,
            AutoCompleteKind.namedTexts,
            AutoCompleteKind.preachingThemes,
            AutoCompleteKind.searchKeywords,
            AutoCompleteKind.searchTerms,
            AutoCompleteKind.topics,
            AutoCompleteKind.wordSenses
        )

        // Lemmas and roots are requested only when there are between 1 and 4999 resource ids. For
        // example, 5000 ids or none leave the 15 base kinds and a null lemmaSettings.
        val lemmaSettingsDto = if (resourceIds.isNotEmpty() && resourceIds.size < 5000) {
            suggestionKinds.add(AutoCompleteKind.lemmas)
            suggestionKinds.add(AutoCompleteKind.roots)

            LemmaSettingsDto(resourceIds = resourceIds)
        } else {
            null
        }

        // On small displays the service is asked for titles with a target length of 20; otherwise
        // no title settings are sent.
        val titleSettings = if (ApplicationUtility.isSmallDisplay()) {
            TitleSettingsDto(targetLength = 20)
        } else {
            null
        }

        // The parse range covers the whole input, from offset 0 to query.length, and at most 10
        // suggestions are requested.
        val request = GetSuggestionsRequestDto(
            query = AutoCompleteQueryDto(
                input = query,
                parseOffset = 0,
                parseLength = query.length,
                kinds = suggestionKinds,
                limit = 10,
                lemmaSettings = lemmaSettingsDto,
                titleSettings = titleSettings
            )
        )

        val response = autoCompleteClient.getSuggestions(request)

        // A failed response, which makes getOrNull return null, or a null items list both give an
        // empty list instead of an error.
        return response.getOrNull()?.items ?: emptyList()
    }

    /**
     * Maps the service's icon kind to a drawable resource. A null kind or one not listed gives a
     * null icon, while none maps to empty_drawable. Several kinds share a drawable, such as
     * culture and topic.
     */
    private fun getIconId(iconKind: AutoCompleteIconKind?): Int? {
        return when (iconKind) {
            AutoCompleteIconKind.bibleReference -> R.drawable.ic_autocomplete_biblereference
            AutoCompleteIconKind.city -> R.drawable.ic_autocomplete_city
            AutoCompleteIconKind.classOfThing -> R.drawable.ic_autocomplete_classofthing
            AutoCompleteIconKind.counselingTheme -> R.drawable.ic_autocomplete_counselingtheme
            AutoCompleteIconKind.culture -> R.drawable.ic_autocomplete_topic
            AutoCompleteIconKind.dataType -> R.drawable.ic_autocomplete_datatypereference
            AutoCompleteIconKind.dataTypeReference -> R.drawable.ic_autocomplete_datatypereference
            AutoCompleteIconKind.event -> R.drawable.ic_autocomplete_event
            AutoCompleteIconKind.lemma -> R.drawable.ic_autocomplete_lemma
            AutoCompleteIconKind.lstoTopic -> R.drawable.ic_autocomplete_lstotopic
            AutoCompleteIconKind.man -> R.drawable.ic_autocomplete_man
            AutoCompleteIconKind.manMadePlace -> R.drawable.ic_autocomplete_manmadeplace
            AutoCompleteIconKind.naturalPlace -> R.drawable.ic_autocomplete_naturalplace
            AutoCompleteIconKind.none -> R.drawable.empty_drawable
            AutoCompleteIconKind.otherPlace -> R.drawable.ic_autocomplete_otherplace
            AutoCompleteIconKind.peopleGroup -> R.drawable.ic_autocomplete_groupofpeople
            AutoCompleteIconKind.root -> R.drawable.ic_autocomplete_root
            AutoCompleteIconKind.supernaturalBeing -> R.drawable.ic_autocomplete_supernaturalbeing
            AutoCompleteIconKind.preachingTheme -> R.drawable.ic_autocomplete_preachingtheme
            AutoCompleteIconKind.thing -> R.drawable.ic_autocomplete_thing
            AutoCompleteIconKind.topic -> R.drawable.ic_autocomplete_topic
            AutoCompleteIconKind.unknown -> R.drawable.ic_autocomplete_woman
            AutoCompleteIconKind.woman -> R.drawable.ic_autocomplete_woman
            AutoCompleteIconKind.wordSense -> R.drawable.ic_autocomplete_wordsense

            else -> null
        }
    }

    private suspend fun getSemanticSuggestions(query: String): List<String> {
        if (query.isEmpty()) {
            return emptyList()
        }

        // The device's default locale, without extensions, is sent as the user language.
        val languageCode = Locale.getDefault().languageTagIgnoringExtensions()
        val response = librarySearchApiClient.semanticAutocomplete(
            SemanticAutocompleteRequestDto(
                queryString = query,
                userLanguage = languageCode,
                limit = 10
            )
        )

        // Unlike the autocomplete path, a failed semantic response is rethrown by getOrThrow to
        // the caller of getItems. A null completions list gives no rows.
        return response.getOrThrow().completions ?: emptyList()
    }

    /**
     * Keeps a stack of expected closing characters. An opening parenthesis pushes its closer, and
     * a closing one must pop that same character. A quote closes if it matches the top of the
     * stack and opens otherwise. Parentheses inside quotes are still counted. For example, a("b")
     * pushes ')' and '"', pops '"', then pops ')', so it returns true. The input (') pushes ')'
     * and a single quote, then ')' pops the quote, a mismatch, so it returns false.
     */
    fun parensAndQuotesAreBalanced(string: String): Boolean {
        val matches = "()"
        val quotes = "\"'"

        val openings = mutableListOf<Char>()

        for (char in string) {
            val matchIndex = matches.indexOf(char)

            if (matchIndex >= 0) {
                // An even index that is not the last index marks an opener; with "()" that is only
                // '(' at index 0, so ')' falls to the mismatch check.
                if (matchIndex % 2 == 0 && matchIndex < matches.lastIndex) {
                    openings.add(matches[matchIndex + 1])
                } else if (openings.isEmpty() || openings.removeAt(openings.lastIndex) != char) {
                    return false
                }
            } else if (quotes.contains(char)) {
                if (openings.isNotEmpty() && openings.last() == char) {
                    openings.removeAt(openings.lastIndex)
                } else {
                    openings.add(char)
                }
            }
        }

        // Any parenthesis or quote still open at the end makes the string unbalanced.
        return openings.isEmpty()
    }

    private fun mapAutoCompleteSuggestions(
        query: String,
        items: List<AutoCompleteSuggestionDto>
    ): List<SuggestionViewData> {
        // Items without a title are dropped by mapNotNull, so the output can be shorter than the
        // service's list.
        return items.mapNotNull { item ->
            val iconId = getIconId(item.icon)

            item.title?.let { title ->
                val subtitle = item.subtitle
                // A missing parsed offset or length counts as 0.
                val offset = item.parsedOffset ?: 0
                val length = item.parsedLength ?: 0
                val textToInsert = item.text

                val newQuery = if (textToInsert != null) {
                    // The inclusive range offset..offset+length-1 is replaced by the suggested
                    // text. For query "gen 1", offset 0, length 3 and text "Genesis", the result
                    // is "Genesis 1". With length 0 the range is empty and the text is inserted at
                    // offset.
                    query.replaceRange(offset..(offset + length - 1), textToInsert).toString()
                } else {
                    query
                }

                // The rewritten query is marked valid only if it does not end in ':' and its
                // parentheses and quotes balance. For example, "John 3:" gives false.
                val shouldDismissSuggestions =
                    newQuery.last() != ':' && parensAndQuotesAreBalanced(newQuery)

                SuggestionViewData(
                    icon = iconId,
                    title = title,
                    subtitle = subtitle,
                    detail = null,
                    suggestionData = AutoCompleteSuggestionData(
                        reference = item.reference,
                        newQuery = newQuery,
                        showsNextSuggestions = item.showsNextSuggestions ?: false,
                        isValid = shouldDismissSuggestions
                    )
                )
            }
        }
    }

    /**
     * Each completion string serves as both the shown title and the replacement query, with no
     * icon, subtitle or detail.
     */
    private fun mapSemanticSuggestions(items: List<String>): List<SuggestionViewData> {
        return items.map {
            SuggestionViewData(
                icon = null,
                title = it,
                subtitle = null,
                detail = null,
                suggestionData = SemanticSuggestionData(
                    newQuery = it
                )
            )
        }
    }
}
