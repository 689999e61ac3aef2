/*
 * Groups a resource id, optional narrator, media resource infos, nullable-element downloadable
 * infos and an audio-target flag.
 */
package com.solvolio.commonlogos.resourceinfo.model

import com.solvolio.digitallibrary.IResourceInfo

data class MediaDownloadModel(
    val resourceId: String,
    val narrator: String?,
    val associatedMediaResourceInfos: MediaResourceInfos?,
    val downloadableAssociatedResourceInfos: List<IResourceInfo?>,
    val isAudioTarget: Boolean
)
