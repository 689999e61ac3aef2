/*
 * Declares an empty request body with a generated Moshi adapter.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CloseSelfRequestDto
