/*
 * Request model with no properties, marked for a Moshi codegen adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetOnboardingBibleSnippetRequestDto
