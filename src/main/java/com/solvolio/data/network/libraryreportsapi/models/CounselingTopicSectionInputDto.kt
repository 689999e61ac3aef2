/*
 * A JSON model with no properties, marked for a generated Moshi adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class CounselingTopicSectionInputDto
