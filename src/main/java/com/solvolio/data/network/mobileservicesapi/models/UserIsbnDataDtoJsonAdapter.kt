/*
 * Maps UserIsbnDataDto to and from a JSON object with three optional keys. The two string keys
 * share one nullable String adapter, and "reason" goes through a nullable adapter that Moshi
 * supplies for the enum. Absent keys stay null, which matches the constructor defaults, so the
 * constructor is called directly. Unknown keys are skipped, and a repeated key keeps its last
 * value.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserIsbnDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserIsbnDataDto>() {
  /**
   * The name order sets the branch indexes 0 to 2 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isbn", "reason", "lastModified")

  private val nullableStringAdapter: JsonAdapter<String?> =     moshi.adapter(String::class.java,
      emptySet(), "isbn")

  /**
   * Resolved from Moshi by enum class; how it handles unrecognised reason strings depends on that
   * adapter.
   */
  private val nullableUserIsbnDataReasonAdapter:
      JsonAdapter<UserIsbnDataReason?> =     moshi.adapter(UserIsbnDataReason::class.java,
      emptySet(), "reason")

  override fun toString(): String = "GeneratedJsonAdapter(UserIsbnDataDto)"

  override fun fromJson(reader: JsonReader): UserIsbnDataDto {
    reader.beginObject()
    var isbn: String? = null
    var reason: UserIsbnDataReason? = null
    var lastModified: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isbn = nullableStringAdapter.fromJson(reader)
        1 -> reason = nullableUserIsbnDataReasonAdapter.fromJson(reader)
        2 -> lastModified = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserIsbnDataDto(
        isbn = isbn,
        reason = reason,
        lastModified = lastModified
    )
  }

  override fun toJson(writer: JsonWriter, value: UserIsbnDataDto?) {
    if (value == null) {
      // A null DTO throws; wrapping in nullSafe lets null values be written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isbn")
    nullableStringAdapter.toJson(writer, value.isbn)
    writer.name("reason")
    nullableUserIsbnDataReasonAdapter.toJson(writer, value.reason)
    writer.name("lastModified")
    nullableStringAdapter.toJson(writer, value.lastModified)
    writer.endObject()
  }
}
