/*
 * Loads a key article for a key-link request and reports each state through the callback: Loading
 * first, then Error, Empty or Loaded. The key-link manager resolves the request to a text range,
 * and the library catalog supplies the resource title. The range's rich text is filtered before
 * being wrapped in the article. Error and Empty results are held back so that Loading stays
 * visible for at least one second.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.digitallibrary.KeyLinkError
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.richtext.filterRichText

import kotlinx.coroutines.delay

internal suspend fun InsightsViewModel.loadKeyArticle(
    onKeyArticleChanged: (InsightsKeyArticle) -> Unit,
    keyLinkRequest: KeyLinkRequest?
) {
    // The time is captured before the Loading callback so that the minimum-delay check below
    // counts the whole resolution time.
    val startTime = System.currentTimeMillis()
    onKeyArticleChanged(InsightsKeyArticle.Loading)

    /**
     * Logic Flow:
     * -> if there is no [keyLinkRequest], show an error state right away
     * -> find a KeyLinkResult with a text range and load its key article, or display:
     *    * an error state if you see [KeyLinkError.NOT_PARSED] or [KeyLinkError.NO_RESOURCE]
     *    * an empty state otherwise
     */
    val keyArticleLoadedState =
        if (keyLinkRequest == null) {
            // The Error state records network.isConnected() at the moment the failure is reported.
            onKeyArticleChanged(
                InsightsKeyArticle.Error(
                    wasKeylinkedWhileOnline = network.isConnected()
                )
            )
            // This returns from the whole function, so this path skips both the one-second minimum
            // delay and the final callback. Its Error state was already sent just above.
            return
        } else {
            val textPanelKeyLinkResult = keyLinkManager.keyLink(keyLinkRequest)
            // A result with no text range carries no article, so its error code decides between
            // Error and Empty.
            when (val textRange = textPanelKeyLinkResult.textRange) {
                null ->
                    if (textPanelKeyLinkResult.error == KeyLinkError.NOT_PARSED ||
                        textPanelKeyLinkResult.error == KeyLinkError.NO_RESOURCE) {
                        InsightsKeyArticle.Error(
                            wasKeylinkedWhileOnline = network.isConnected()
                        )
                    } else {
                        // Any other error value leads here.
                        InsightsKeyArticle.Empty
                    }
                else -> {
                    // A null resource info is allowed here; it only makes resourceTitle null
                    // below.
                    val resourceInfo =
                        libraryCatalog.getResource(
                            resourceId = textRange.resource.resourceId,
                            fields = ResourceFieldSet.ALL_FIELDS,
                        )
                    // Resource id, version, offset and length come from the resolved range rather
                    // than the request, so the article points at the exact indexed span that was
                    // found.
                    InsightsKeyArticle.Loaded(
                        keyArticle = KeyArticle(
                            richText = richTextSerializer.filterRichText(
                                richText = textRange.richTextContent,
                                filters = InsightsViewModel.keyArticleRichTextFilters,
                            ),
                            resourceId = textRange.resource.resourceId,
                            resourceVersion = textRange.resource.version,
                            indexedOffset = textRange.indexedOffset,
                            indexedLength = textRange.indexedLength,
                            resourceTitle = resourceInfo?.bestTitle,
                        ),
                    )
                }
            }
        }

    // Error and empty states stay in the loading state for at least one second
    val loadDuration = System.currentTimeMillis() - startTime
    // Loaded is never delayed. For example, an Empty result computed in 300 ms waits another 700
    // ms, while one that took 1200 ms is sent at once.
    if ((keyArticleLoadedState is InsightsKeyArticle.Error ||
            keyArticleLoadedState is InsightsKeyArticle.Empty) &&
        loadDuration < 1000L) {
        delay(1000L - loadDuration)
    }

    onKeyArticleChanged(keyArticleLoadedState)
}
