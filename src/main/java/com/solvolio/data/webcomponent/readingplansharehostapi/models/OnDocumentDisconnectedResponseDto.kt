/*
 * Has no properties, so any response body decodes to an empty instance.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class OnDocumentDisconnectedResponseDto()
