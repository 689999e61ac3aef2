/*
 * Splits resource infos into audio-source ones and associated-media ones, both non-null lists.
 */
package com.solvolio.commonlogos.resourceinfo.model

import com.solvolio.digitallibrary.IResourceInfo

data class MediaResourceInfos(
    val audioSourceResourceInfos: List<IResourceInfo>,
    val associatedMediaResourceInfos: List<IResourceInfo>
)
