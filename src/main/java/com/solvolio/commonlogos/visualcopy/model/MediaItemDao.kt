/*
 * Builds media-item requests and sends them to a media services API client, which is obtained once
 * through a Hilt entry point. Every request is tagged with the default locale's language. The
 * query functions differ only in their offset, limit, resource, reference, topic and purpose
 * filters. getMediaItemSet narrows a set to one item per layout. renderImage and shareImage send
 * field values and return image bytes or a share URL. All calls are suspend functions and must run
 * inside a coroutine.
 */
package com.solvolio.commonlogos.visualcopy.model

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.NetworkServices
import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.network.mediaservices.v1.models.RenderImageRequestDto
import com.solvolio.data.network.mediaservices.v1.models.ShareDetailsDto
import com.solvolio.data.network.mediaservices.v1.models.ShareRequestDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldValueDto
import com.solvolio.utility.coroutine.CoroutineScopeBase
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale

class MediaItemDao : CoroutineScopeBase() {

    /**
     * Purpose lists: "reference" is used for Bible-reference queries, "quote" for topic and
     * non-Bible text, and both for the general listing.
     */
    companion object {
        private const val PAGE_SIZE_DEFAULT = 50
        private val purposesReference = listOf("reference")
        private val purposesQuote = listOf("quote")
        private val purposesReferenceAndQuote = listOf("reference", "quote")
    }

    private val client: MediaServicesApiClient

    /**
     * Resolves the client from the application context at construction, so that context must
     * already be available when a MediaItemDao is created.
     */
    init {
        val context = ApplicationUtility.getApplicationContext()
        client = EntryPointAccessors.fromApplication(
            context,
            NetworkServices::class.java
        ).mediaServicesApiClient()
    }

    /**
     * Paging is by offset in steps of PAGE_SIZE_DEFAULT; for example, offset 100 requests the
     * third page of 50.
     */
    suspend fun getMediaItems(offset: Int): GetMediaItemsResponseDto? = client.getMediaItems(GetMediaItemsRequestDto(offset = offset, limit = PAGE_SIZE_DEFAULT, language = getLanguage(), purposes = purposesReferenceAndQuote))

    /**
     * This is the only query whose limit the caller can set. includeGeneric defaults to false
     * here, unlike the selected-text queries, which always pass true.
     */
    suspend fun getMediaItemsForBibleReference(
        offset: Int,
        resourceId: String?,
        serializedDataTypeReference: String?,
        limit: Int = PAGE_SIZE_DEFAULT,
        includeGeneric: Boolean = false,
        rendering: String? = null
    ): GetMediaItemsResponseDto? = client.getMediaItems(
        GetMediaItemsRequestDto(offset = offset, limit = limit, resourceId = resourceId, reference = serializedDataTypeReference, language = getLanguage(), rendering = rendering, includeGeneric = includeGeneric, purposes = purposesReference)
    )

    /**
     * The topic goes out as a free-text query, restricted to the "quote" purpose.
     */
    suspend fun getMediaItemsForTopic(offset: Int, topic: String?): GetMediaItemsResponseDto? = client.getMediaItems(GetMediaItemsRequestDto(offset = offset, limit = PAGE_SIZE_DEFAULT, language = getLanguage(), query = topic, includeGeneric = true, purposes = purposesQuote))

    suspend fun getMediaItemsForSelectedTextFromBible(
        offset: Int,
        resourceId: String?,
        serializedDataTypeReference: String?
    ): GetMediaItemsResponseDto? = client.getMediaItems(GetMediaItemsRequestDto(offset = offset, limit = PAGE_SIZE_DEFAULT, resourceId = resourceId, reference = serializedDataTypeReference, language = getLanguage(), includeGeneric = true, purposes = purposesReference))

    /**
     * No reference is sent, so results are filtered only by resource, language and the "quote"
     * purpose.
     */
    suspend fun getMediaItemsForSelectedTextFromOther(offset: Int, resourceId: String?): GetMediaItemsResponseDto? = client.getMediaItems(GetMediaItemsRequestDto(offset = offset, limit = PAGE_SIZE_DEFAULT, resourceId = resourceId, language = getLanguage(), includeGeneric = true, purposes = purposesQuote))

    /**
     * Fetches only the first page of up to 50 items; any further items in the set are never
     * considered.
     */
    suspend fun getMediaItemSet(setId: String?): List<MediaItemDto>? {
        val response: GetMediaItemsResponseDto? = client.getMediaItems(GetMediaItemsRequestDto(offset = 0, limit = PAGE_SIZE_DEFAULT, language = getLanguage(), mediaSetId = setId, layout = "fullscreen,widescreen,square"))

        // ordered by layout, then by the width of the item's last format
        val imageItems: List<MediaItemDto>? =
            response?.items?.sortedWith(compareBy({ it.layout }, { it.formats?.last()?.file?.width }))

        // distinctBy keeps the first item for each layout in the sorted order, so for a layout
        // with last-format widths 1080 and 540 the 540 item is kept, and an item with no width
        // sorts ahead of both.
        return imageItems?.distinctBy { it.layout }
    }

    // language code of the default locale, e.g. "en"
    private fun getLanguage(): String = Locale.getDefault().language

    /**
     * Returns null when the client returns no rendered image; a null mediaId throws a
     * NullPointerException.
     */
    suspend fun renderImage(
        mediaId: String?,
        width: Int,
        height: Int,
        fields: List<SmartMediaFieldValueDto>?
    ): ByteArray? {
        val renderRequestDto = RenderImageRequestDto(
            desiredWidth = width,
            desiredHeight = height,
            items = fields
        )

        val renderedImage = client.renderImage(mediaId!!, renderRequestDto)
        return renderedImage?.bytes
    }

    suspend fun shareImage(
        mediaId: String?,
        resourceId: String?,
        reference: String?,
        fieldValues: List<SmartMediaFieldValueDto>?
    ): String? {
        // ShareDetailsDto is positional: resourceId goes first, reference fifth, and the three
        // fields between them are left null.
        val shareRequestDto = ShareRequestDto(
            id = mediaId,
            details = ShareDetailsDto(resourceId, null, null, null, reference),
            items = fieldValues
        )
        val shareResponse = client.shareImage(mediaId!!, shareRequestDto)

        // Returns the share URL, or null when the client gives no response.
        return shareResponse?.url
    }
}
