package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

/**
 * Empty close self response
 */
@JsonClass(generateAdapter = true)
class CloseSelfResponseDto
