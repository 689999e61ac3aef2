/*
 * Loads a sermon's rich-text content for a panel and exposes it, with the sermon's title, as
 * read-only state flows. Each updateSermon call cancels any earlier load and starts a new one,
 * which sets the title first and then the fetched content.
 */
package com.solvolio.commonlogos.sermons.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonRichTextContentRequestDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SermonDocumentPanelViewModel(private val sermonsClient: SermonsApi) : ViewModel() {

    private val _contentRichText = MutableStateFlow<String?>(null)
    val contentRichText = _contentRichText as StateFlow<String?>

    private val _toolbarTitle = MutableStateFlow<String?>(null)
    val toolbarTitle = _toolbarTitle as StateFlow<String?>

    /**
     * Holds the running load so the next updateSermon call can cancel it; null before the first
     * call.
     */
    private var updateSermonJob: Job? = null

    fun updateSermon(documentInfo: IDocumentInfo) {
        // Cancelling first keeps an older, slower request from overwriting content for the newly
        // chosen document.
        updateSermonJob?.cancel()
        updateSermonJob = viewModelScope.launch {
            _toolbarTitle.value = documentInfo.title
            // A failed request clears the content
            _contentRichText.value = sermonsClient.getSermonRichTextContent(
                    requestDto = GetSermonRichTextContentRequestDto(
                            id = documentInfo.getDocumentId(),
                    )
            ).getOrNull()?.content
        }
    }
}
