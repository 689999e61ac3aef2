/*
 * Empty JSON-mapped response for a goal adjustment, with no fields.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class AdjustGoalResponseDto()
