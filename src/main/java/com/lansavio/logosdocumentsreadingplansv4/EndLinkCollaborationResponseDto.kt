/*
 * Response type with no properties, so it carries no data beyond its presence.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@Suppress("RedundantSuppression")
@JsonClass(generateAdapter = true)
public class EndLinkCollaborationResponseDto
