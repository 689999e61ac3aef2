package com.solvolio.insights

import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReferenceToSearchQueryRequestDto
import com.solvolio.digitallibrary.Resource
import com.solvolio.utility.navigation.SearchAppCommand
import kotlin.jvm.internal.Ref

// Create an app command that would do a search using the given lemma reference and resource context. If the user is on a network, ask an API to convert the lemma reference
// to a proper search term in that language, falling back to the lemma text.
internal suspend fun InsightsViewModel.createSearchAppCommand(
    lemmaReference: String?,
    lemmaText: CharSequence?,
    searchTerm: Ref.ObjectRef<CharSequence>,
    resource: Resource
): SearchAppCommand? {
    // With no lemma reference or no connection, the caller's existing searchTerm is used
    // unchanged.
    if (lemmaReference != null && network.isConnected()) {
        val reference = dataTypeManager.tryLoadReference(lemmaReference)
        // An unloadable reference skips the API call and keeps searchTerm.
        if (reference != null) {
            val response = mobileReaderApi.convertReferenceToSearchQuery(
                ConvertReferenceToSearchQueryRequestDto(lemmaReference, SearchSyntaxVersion.CURRENT_VERSION.toSyntaxVersion())
            )
            // A failed call falls back to lemmaText, which may be null and then clears searchTerm.
            val query = response.getOrNull()?.query ?: lemmaText
            searchTerm.element = query
        }
    }
    val query = searchTerm.element
    // A null search term yields no command.
    return query?.let {
        searchAppCommandFactory.createForResource(
            query.toString(),
            resource
        )
    }
}
