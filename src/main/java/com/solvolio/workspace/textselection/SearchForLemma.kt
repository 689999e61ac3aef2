/*
 * Starts a search for a selected word, using a server-converted query for its lemma when online
 * and the lemma loads as a reference, else the word's text or study surface text.
 */
package com.solvolio.workspace.textselection

import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReferenceToSearchQueryRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.SyntaxVersion

internal suspend fun TextSelectionViewModel.searchForLemma(word: WordData) {
    // studySurfaceText is used only when text is null.
    var query: CharSequence? = word.text ?: word.studySurfaceText
    word.wordStudyKey.lemma?.let { lemma ->
        if (ConnectivityUtility.isConnected() &&
            dataTypeManager.tryLoadReference(lemma) != null) {

            // SyntaxVersion.valueOf maps by constant name, so both enums need a matching name.
            query = mobileReaderApiClient.convertReferenceToSearchQuery(
                ConvertReferenceToSearchQueryRequestDto(
                    lemmaReference = lemma,
                    syntaxVersion = SyntaxVersion.valueOf(SearchSyntaxVersion.CURRENT_VERSION.name))).query
        }
    }
    val command = searchAppCommandFactory.createFromPreviousButtonValues(
        query = query?.toString(),
        clearFilters = true)
    openWorksheetSectionWithContext(command)
}
