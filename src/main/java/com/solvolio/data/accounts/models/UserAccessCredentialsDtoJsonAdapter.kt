/*
 * Reads and writes the user access credentials object as JSON with Moshi, using one delegate
 * adapter for each field type. fromJson matches names against the options table by index. It
 * requires userId and leaves impersonatorId and accessCredentials null when they are absent or
 * null. Unknown keys are skipped. toJson writes all three names in a fixed order, delegating each
 * value to its adapter.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAccessCredentialsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserAccessCredentialsDto>() {
  /**
   * The order of this list fixes the indices that selectName returns: 0 is userId, 1 is
   * impersonatorId and 2 is accessCredentials, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "impersonatorId", "accessCredentials")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "userId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "impersonatorId")

  private val nullableCredentialsDtoAdapter: JsonAdapter<CredentialsDto?> =
      moshi.adapter(CredentialsDto::class.java, emptySet(), "accessCredentials")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UserAccessCredentialsDto").append(')') }

  override fun fromJson(reader: JsonReader): UserAccessCredentialsDto {
    reader.beginObject()
    var userId: Int? = null
    var impersonatorId: Int? = null
    var accessCredentials: CredentialsDto? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // userId goes through the primitive int adapter, so an explicit JSON null is rejected
        // instead of stored.
        0 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> impersonatorId = nullableIntAdapter.fromJson(reader)
        2 -> accessCredentials = nullableCredentialsDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAccessCredentialsDto(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        impersonatorId = impersonatorId,
        accessCredentials = accessCredentials
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAccessCredentialsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    intAdapter.toJson(writer, value_.userId)
    writer.name("impersonatorId")
    nullableIntAdapter.toJson(writer, value_.impersonatorId)
    writer.name("accessCredentials")
    nullableCredentialsDtoAdapter.toJson(writer, value_.accessCredentials)
    writer.endObject()
  }
}
