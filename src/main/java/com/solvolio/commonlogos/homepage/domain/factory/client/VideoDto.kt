/*
 * Holds the title, subtitle, description, cover URL and video URL of one video entry.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client

import com.solvolio.data.infrastructure.KeepForProguard

@KeepForProguard
data class VideoDto(
  val title: String,
  val subtitle: String,
  val description: String,
  val coverUrl: String,
  val videoUrl: String,
)
