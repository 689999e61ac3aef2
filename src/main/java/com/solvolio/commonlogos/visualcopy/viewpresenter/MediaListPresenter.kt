/*
 * Loads pages of media items for a list view, choosing the repository query from the shared
 * VisualCopyData and the search text, and picks preview image URIs for single items. Call
 * initialize before startListLoad or setSelectedMediaItem, because both use the lateinit data.
 * Each load starts on a main-thread scope, does its parsing and fetching on the IO dispatcher,
 * then returns to the main thread to call load and showProgressBar on the view. The total from
 * each response is kept so later requests past the end are skipped, and cancel stops the scope.
 */
package com.solvolio.commonlogos.visualcopy.viewpresenter

import android.util.Log

import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepository
import com.solvolio.commonlogos.visualcopy.model.VisualCopyData
import com.solvolio.commonlogos.visualcopy.viewinterface.IMediaListView
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.MediaFormatDto
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaListPresenter(val view: IMediaListView) {
    private lateinit var visualCopyData: VisualCopyData
    /**
     * MainScope dispatches on the main thread, so the view calls after withContext run there.
     */
    private val scope = MainScope()
    private var lastTotal = 0
    /**
     * The repository comes from the Hilt entry point when the presenter is constructed, using the
     * application context.
     */
    private val mediaServicesRepository: MediaServicesRepository = EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(),
        CommonLogosServices::class.java,
    ).mediaServicesRepository()

    fun initialize(data: VisualCopyData) {
        visualCopyData = data
    }

    /**
     * Keeps only formats no wider than width and takes the one with the largest area, looking in
     * previewFormats first and in formats only when no preview fits. With width 300 and previews
     * of 200x100 and 300x150, the 300x150 file URI is returned.
     */
    fun getPreviewImageUri(mediaItem: MediaItemDto, width: Int): String? {
        // Picks the largest format no wider than width, preferring the preview formats
        var preview = mediaItem.previewFormats?.filter { obj -> obj.width!! <= width }?.toMutableList()
        if (preview != null && preview.size > 1) {
            preview.sortByDescending {
                it.width!! * it.height!!
            }
        }
        if (!preview.isNullOrEmpty()) {
            return preview.first().file?.uri
        } else {
            var previewUrl: MutableList<MediaFormatDto>? =
                mediaItem.formats?.filter { obj -> obj.width!! <= width }?.toMutableList()
            if (previewUrl != null && previewUrl.size > 1) {
                previewUrl.sortByDescending {
                    it.width!! * it.height!!
                }
            }
            if (!previewUrl.isNullOrEmpty()) {
                return previewUrl.first().file?.uri
            }
        }
        // Reached when neither list has a format that fits the width.
        return null
    }

    fun setSelectedMediaItem(mediaItem: MediaItemDto) {
        visualCopyData.mediaItem = mediaItem
    }

    fun startListLoad(offset: Int, searchText: String?) {
        // This is to prevent loading when the end of the list has been reached.
        if (offset > 0 && offset >= lastTotal) {
            return
        }

        view.showProgressBar(true)
        scope.launch {
            val mediaItemsResponse = withContext(Dispatchers.IO) {
                var response: GetMediaItemsResponseDto? = null

                // Cleared on every load so a reference from an earlier search does not carry over
                // when this text is null or fails to parse.
                visualCopyData.serialRefFromSearch = null
                if (searchText != null) {
                    try {
                        val reference = CommonDataTypes.getInstance().bibleDataType
                            .currentLocaleFormatInfo.parseReference(searchText)

                        visualCopyData.serialRefFromSearch = reference?.saveToString()
                    } catch (ex: Exception) {
                        // A parse failure is only logged, so the non-empty text then goes to the
                        // topic query.
                        Log.e("MediaListPresenter",
                            "Error parsing reference from search text.",
                            ex)
                    }
                }

                // A reference parsed from the search text takes precedence over the reference and
                // resource already in the data.
                if (visualCopyData.serialRefFromSearch != null) {
                    response = mediaServicesRepository.getMediaItemsForBibleReference(
                        offset, visualCopyData.resourceId, visualCopyData.serialRefFromSearch)
                } else {
                    if (searchText.isNullOrEmpty()) {

                        // For empty text, the query comes from the context: a reference without
                        // selected text, a reference with selected text and a resource, a resource
                        // alone, or nothing at all.
                        if (visualCopyData.serialRef != null && visualCopyData.selectedText == null) {
                            response = mediaServicesRepository.getMediaItemsForBibleReference(
                                offset, visualCopyData.resourceId, visualCopyData.serialRef)
                        }

                        else if (visualCopyData.serialRef != null && visualCopyData.resourceId != null &&
                            visualCopyData.selectedText != null) {
                            response = mediaServicesRepository.getMediaItemsForSelectedTextFromBible(
                                offset, visualCopyData.resourceId, visualCopyData.serialRef)
                        }

                        else if (visualCopyData.serialRef == null && visualCopyData.resourceId != null) {
                            response = mediaServicesRepository.getMediaItemsForSelectedTextFromOther(offset, visualCopyData.resourceId)
                        }

                        else if (visualCopyData.serialRef == null && visualCopyData.resourceId == null &&
                            searchText == null) {
                            // Empty but non-null text with no reference and no resource matches no
                            // branch, so the response stays null.
                            response = mediaServicesRepository.getMediaItems(offset)
                        }
                    } else {
                        // MediaTopic request
                        response = mediaServicesRepository.getMediaItemsForTopic(offset, searchText)
                    }
                }
                // A null response gives a total of 0, which blocks every later load with offset
                // above 0.
                val total = response?.total ?: 0
                lastTotal = total
                response
            }

            val mediaItems = mediaItemsResponse?.items
            if (mediaItems != null) {
                // The next key counts the items loaded so far: offset 20 plus 20 items gives 40.
                view.load(mediaItems, mediaItems.size + offset)
            }

            view.showProgressBar(false)
        }
    }

    fun cancel() {
        // A cancelled scope cannot be reused, so no later load can finish on this presenter.
        scope.cancel()
    }

    companion object
}
