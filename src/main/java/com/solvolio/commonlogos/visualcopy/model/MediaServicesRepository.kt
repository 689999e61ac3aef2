/*
 * Declares the suspend operations for the media service: paged item searches by listing, topic,
 * Bible reference or selected text, fetching a media set, rendering an image and creating a share
 * link, each with a nullable result. Default arguments for getMediaItemsForBibleReference (limit
 * 50, includeGeneric false, rendering null) are declared here. Implementations inherit them,
 * because an override cannot declare its own defaults.
 */
package com.solvolio.commonlogos.visualcopy.model

import com.solvolio.data.network.mediaservices.v1.models.GetMediaItemsResponseDto
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldValueDto

interface MediaServicesRepository {

    companion object {}

    /**
     * offset is the index where the requested page of items starts.
     */
    suspend fun getMediaItems(offset: Int): GetMediaItemsResponseDto?

    suspend fun getMediaItemSet(setId: String?): List<MediaItemDto>?

    suspend fun getMediaItemsForTopic(offset: Int, topic: String?): GetMediaItemsResponseDto?

    suspend fun getMediaItemsForBibleReference(
        offset: Int,
        resourceId: String?,
        serializedDataTypeReference: String?,
        limit: Int = 50,
        includeGeneric: Boolean = false,
        rendering: String? = null,
    ): GetMediaItemsResponseDto?

    suspend fun getMediaItemsForSelectedTextFromBible(
        offset: Int,
        resourceId: String?,
        serializedDataTypeReference: String?
    ): GetMediaItemsResponseDto?

    suspend fun getMediaItemsForSelectedTextFromOther(
        offset: Int,
        resourceId: String?
    ): GetMediaItemsResponseDto?

    suspend fun renderImage(
        mediaId: String?,
        width: Int,
        height: Int,
        fields: List<SmartMediaFieldValueDto>?
    ): ByteArray?

    suspend fun shareImage(
        mediaId: String?,
        resourceId: String?,
        reference: String?,
        fieldValues: List<SmartMediaFieldValueDto>?
    ): String?
}
