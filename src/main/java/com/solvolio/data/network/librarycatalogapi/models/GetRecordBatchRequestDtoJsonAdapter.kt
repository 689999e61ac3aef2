/*
 * Converts GetRecordBatchRequestDto to and from a JSON object. Nested values go to delegate
 * adapters fetched from the given Moshi instance: a list adapter for requests, a RecordSettingsDto
 * adapter, a Boolean adapter and a String adapter. fromJson clears one mask bit for each key it
 * finds. If any bit stays set, the cached defaults constructor fills the missing properties.
 * toJson always emits the four names in declaration order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetRecordBatchRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetRecordBatchRequestDto>() {
  /**
   * The when branches in fromJson match these names by position, so adding or reordering a name
   * must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requests", "settings",
      "includeUnlicensed", "userLanguage")

  private val nullableListOfRecordRequestDtoAdapter: JsonAdapter<List<RecordRequestDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordRequestDto::class.java),
      emptySet(), "requests")

  private val nullableRecordSettingsDtoAdapter: JsonAdapter<RecordSettingsDto?> =
      moshi.adapter(RecordSettingsDto::class.java, emptySet(), "settings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "includeUnlicensed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  /**
   * Set lazily on the first partial object; if two threads race, both store the same constructor,
   * so losing one lookup does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<GetRecordBatchRequestDto>? = null

  /**
   * The capacity is exact: 21 characters of prefix, 24 for the class name and 1 for the closing
   * bracket give 46.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetRecordBatchRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetRecordBatchRequestDto {
    var requests: List<RecordRequestDto>? = null
    var settings: RecordSettingsDto? = null
    var includeUnlicensed: Boolean? = null
    var userLanguage: String? = null
    // Each bit still set marks a property that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requests = nullableListOfRecordRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // If a key repeats in the input, the later value overwrites the earlier one.
          settings = nullableRecordSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          includeUnlicensed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means every bit for requests, settings, includeUnlicensed and userLanguage was cleared,
    // so no defaults are needed.
    return if (mask0 == -16) {
      GetRecordBatchRequestDto(
        requests = requests,
        settings = settings,
        includeUnlicensed = includeUnlicensed,
        userLanguage = userLanguage
      )
    } else {
      // The lookup signature is the four property types followed by the mask Int and the marker
      // type.
      val localConstructor: Constructor<GetRecordBatchRequestDto> =
          this.constructorRef ?: GetRecordBatchRequestDto::class.java.getDeclaredConstructor(
          List::class.java, RecordSettingsDto::class.java, Boolean::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: JSON holding only requests gives mask0 -2. Bits 2, 4 and 8 remain, so settings,
      // includeUnlicensed and userLanguage take their null defaults.
      localConstructor.newInstance(
          requests,
          settings,
          includeUnlicensed,
          userLanguage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetRecordBatchRequestDto?) {
    if (value_ == null) {
      // Callers with possibly null values must wrap this adapter in nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether names with null values appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("requests")
    nullableListOfRecordRequestDtoAdapter.toJson(writer, value_.requests)
    writer.name("settings")
    nullableRecordSettingsDtoAdapter.toJson(writer, value_.settings)
    writer.name("includeUnlicensed")
    nullableBooleanAdapter.toJson(writer, value_.includeUnlicensed)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.endObject()
  }
}
