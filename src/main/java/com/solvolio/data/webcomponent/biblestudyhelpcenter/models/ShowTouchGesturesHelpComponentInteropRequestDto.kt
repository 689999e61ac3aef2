/*
 * Request type with no properties, marked for a generated Moshi adapter.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ShowTouchGesturesHelpComponentInteropRequestDto(
)
