/*
 * Declares a fieldless request type, given a dedicated Moshi adapter by its annotation.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReturnToStartPageHostInteropRequestDto
