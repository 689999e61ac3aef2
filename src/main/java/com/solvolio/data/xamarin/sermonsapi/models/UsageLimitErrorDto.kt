/*
 * Every field is nullable with a null default, so a partial or empty error object still decodes.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UsageLimitErrorDto(
  public val errorCode: String? = null,
  public val message: String? = null,
  public val resetDays: Int? = null,
  public val friendlyResetDate: String? = null,
)
