/*
 * Loads the nearby articles for one resource range and exposes them, plus an error state, as two
 * StateFlows for the UI. The assisted factory supplies the arguments, and the repository and
 * network come from injection. init starts the first load, and updateArticles can be called again
 * to retry. Each load clears the error, shows eight placeholders, then either fills in items or
 * sets an error while the placeholders stay.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.core.android.network.Network
import com.solvolio.data.library.LibraryRepository
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticle
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticleError
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticlesArguments

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NearbyArticlesViewModel @AssistedInject constructor(
    @Assisted private val args: NearbyArticlesArguments,
    private val libraryRepository: LibraryRepository,
    private val network: Network,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(args: NearbyArticlesArguments): NearbyArticlesViewModel
    }

    private val _articles = MutableStateFlow<List<NearbyArticle>>(listOf())
    val articles: StateFlow<List<NearbyArticle>> get() = _articles

    private val _error = MutableStateFlow<NearbyArticleError?>(null)
    val error: StateFlow<NearbyArticleError?> get() = _error

    init {
        updateArticles()
    }

    fun updateArticles() {
        viewModelScope.launch {
            // Read before the error is cleared, since the next line wipes the sign that this call
            // is a retry.
            val hadError = _error.value != null
            _error.value = null
            // Eight placeholders replace any earlier items, so a failed load keeps showing
            // placeholders rather than stale articles.
            _articles.value = List(8) { NearbyArticle.Placeholder }

            if (!network.isConnected()) {
                // On a retry after an error, show the placeholders for a moment before the error returns
                if (hadError) delay(1_000)
                _error.value = NearbyArticleError.NETWORK
                return@launch
            }

            val articleResult = libraryRepository.getNearbyArticleHierarchy(
                resourceId = args.resourceId,
                resourceVersion = args.resourceVersion,
                indexedOffset = args.indexedOffset,
                indexedLength = args.indexedLength
            )

            if (articleResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked. Each article is
                // enabled unless an articleEnabler exists and rejects it.
                _articles.value = articleResult.getOrThrow().map { article ->
                    NearbyArticle.Item(
                        article = article,
                        isEnabled = args.articleEnabler?.isEnabled(article) ?: true,
                    )
                }
            } else {
                // Connectivity is checked again after the failed request, so losing the connection
                // mid-request reports NETWORK instead of SERVER.
                _error.value = if (network.isConnected()) NearbyArticleError.SERVER else NearbyArticleError.NETWORK
            }
        }
    }
}
