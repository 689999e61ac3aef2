/*
 * Builds media-service requests and hands them to the API client, with one method for each kind of
 * lookup. Each search method fills a GetMediaItemsRequestDto with the caller's offset, a page
 * size, the device language and a purposes list, then returns the client's response unchanged,
 * null included. getMediaItemSet reduces the returned items to one per layout, while renderImage
 * and shareImage reduce the response to its bytes or its url. The only state is the constant
 * purpose lists.
 */
package com.solvolio.commonlogos.visualcopy.model

import com.solvolio.data.network.mediaservices.v1.client.MediaServicesApiClient
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsRequestDto
import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.network.mediaservices.v1.models.RenderImageRequestDto
import com.solvolio.data.network.mediaservices.v1.models.ShareDetailsDto
import com.solvolio.data.network.mediaservices.v1.models.ShareRequestDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldValueDto
import java.util.Locale

class MediaServicesRepo(private val client: MediaServicesApiClient) : MediaServicesRepository {
    companion object {
        /**
         * Every request reuses these read-only purpose lists instead of building new ones; the
         * combined list serves the unfiltered listing.
         */
        private val purposesReference = listOf("reference")
        private val purposesQuote = listOf("quote")
        private val purposesReferenceAndQuote = listOf("reference", "quote")
    }

    /**
     * The page size is fixed at 50, so the second page starts at offset 50.
     */
    override suspend fun getMediaItems(offset: Int): GetMediaItemsResponseDto? {
        val dto = GetMediaItemsRequestDto(
            offset = offset,
            limit = 50,
            language = this.language,
            purposes = purposesReferenceAndQuote,
        )
        return client.getMediaItems(dto)
    }

    /**
     * Only this search takes limit, includeGeneric and rendering from the caller; the interface
     * supplies their defaults.
     */
    override suspend fun getMediaItemsForBibleReference(
        offset: Int,
        resourceId: String?,
        serializedDataTypeReference: String?,
        limit: Int,
        includeGeneric: Boolean,
        rendering: String?,
    ): GetMediaItemsResponseDto? {
        val dto = GetMediaItemsRequestDto(
            offset = offset,
            limit = limit,
            resourceId = resourceId,
            reference = serializedDataTypeReference,
            includeGeneric = includeGeneric,
            rendering = rendering,
            language = this.language,
            purposes = purposesReference
        )
        return client.getMediaItems(dto)
    }

    /**
     * The topic is sent as a free-text query, with generic items allowed and only the quote
     * purpose.
     */
    override suspend fun getMediaItemsForTopic(offset: Int, topic: String?): GetMediaItemsResponseDto? {
        val dto = GetMediaItemsRequestDto(
            offset = offset,
            limit = 50,
            query = topic,
            includeGeneric = true,
            language = this.language,
            purposes = purposesQuote
        )
        return client.getMediaItems(dto)
    }

    /**
     * This matches the Bible-reference search with includeGeneric true and limit 50, but sends no
     * rendering.
     */
    override suspend fun getMediaItemsForSelectedTextFromBible(
        offset: Int,
        resourceId: String?,
        serializedDataTypeReference: String?
    ): GetMediaItemsResponseDto? {
        val dto = GetMediaItemsRequestDto(
            offset = offset,
            limit = 50,
            resourceId = resourceId,
            reference = serializedDataTypeReference,
            includeGeneric = true,
            language = this.language,
            purposes = purposesReference
        )
        return client.getMediaItems(dto)
    }

    /**
     * Only the resource is sent, with no reference, and results are limited to quotes.
     */
    override suspend fun getMediaItemsForSelectedTextFromOther(
        offset: Int,
        resourceId: String?
    ): GetMediaItemsResponseDto? {
        val dto = GetMediaItemsRequestDto(
            offset = offset,
            limit = 50,
            resourceId = resourceId,
            includeGeneric = true,
            language = this.language,
            purposes = purposesQuote
        )
        return client.getMediaItems(dto)
    }

    /**
     * One page of at most 50 items from offset 0 is read, with no purpose filter and three layouts
     * requested.
     */
    override suspend fun getMediaItemSet(setId: String?): List<MediaItemDto>? {
        val requestDto = GetMediaItemsRequestDto(
            offset = 0,
            limit = 50,
            mediaSetId = setId,
            language = language,
            layout = "fullscreen,widescreen,square"
        )
        val mediaItemSet = client.getMediaItems(requestDto)
        // Sorting by layout, then by the width of each item's last format, and keeping the first
        // item of each layout picks the narrowest one. Widescreen widths 1920 and 1280 plus
        // fullscreen 1080 leave fullscreen 1080 and widescreen 1280. A null width sorts first and
        // wins, and an empty formats list makes last() throw.
        return mediaItemSet?.items?.sortedWith(compareBy<MediaItemDto> {
            it.layout
        }.thenBy {
            it.formats?.last()?.file?.width
        })?.distinctBy {
            it.layout
        }
    }

    override suspend fun renderImage(
        mediaId: String?,
        width: Int,
        height: Int,
        fields: List<SmartMediaFieldValueDto>?
    ): ByteArray? {
        val requestDto = RenderImageRequestDto(
            desiredWidth = width,
            desiredHeight = height,
            items = fields
        )

        // A null mediaId throws NullPointerException before the client is called.
        val res = client.renderImage(
            mediaId = mediaId!!,
            requestDto = requestDto
        )
        return res?.bytes
    }

    override suspend fun shareImage(
        mediaId: String?,
        resourceId: String?,
        reference: String?,
        fieldValues: List<SmartMediaFieldValueDto>?,
    ): String? {
        // The resource id and the reference fill the first and fifth positions, and the other
        // three are null.
        val shareDetailsDto = ShareDetailsDto(resourceId, null, null, null, reference)

        val requestDto = ShareRequestDto(
            id = mediaId,
            details = shareDetailsDto,
            items = fieldValues
        )

        return client.shareImage(
            mediaId = mediaId!!,
            requestDto = requestDto
        )?.url
    }

    /**
     * This is read on every call, so a change of the default locale applies to the next request;
     * it is the ISO 639 code, for example en.
     */
    private val language: String
        get() {
            return Locale.getDefault().language
        }
}
