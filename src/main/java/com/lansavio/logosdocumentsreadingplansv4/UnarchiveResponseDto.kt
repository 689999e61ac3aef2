/*
 * Carries no fields; @JsonClass asks Moshi codegen to generate its adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class UnarchiveResponseDto
