/*
 * Request wrapping the required sidebar properties object.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSidebarPropsComponentInteropRequestDto(
  val sidebarProps: SidebarPropsDto,
)
