package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.SermonBlockDto
import com.squareup.moshi.JsonClass

/**
 * The blocks of a sermon template; blocks is required.
 */
@JsonClass(generateAdapter = true)
data class TemplateBlocksResponse(val blocks: List<SermonBlockDto>)
