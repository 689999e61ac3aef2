/*
 * Converts MediaFormatSettingsDto to and from JSON objects through Moshi's streaming reader and
 * writer. fromJson matches each key against a prebuilt options table, hands the value to a
 * nullable String or Boolean adapter, and records in a bit mask which keys it saw. When both keys
 * appeared it calls the primary constructor. Otherwise it passes the mask to a defaults
 * constructor found by reflection and cached across calls. toJson writes both keys in a fixed
 * order and rejects a null DTO.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
public class MediaFormatSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFormatSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preferredMediaType",
      "includeExtraLargeFormats")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "preferredMediaType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "includeExtraLargeFormats")

  /**
   * Filled lazily on first use; concurrent first calls may each look the constructor up, and the
   * last write stands.
   */
  @Volatile
  private var constructorRef: Constructor<MediaFormatSettingsDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MediaFormatSettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaFormatSettingsDto {
    var preferredMediaType: String? = null
    var includeExtraLargeFormats: Boolean? = null
    // Starts with every bit set. Bit 0 clears when preferredMediaType is read and bit 1 when
    // includeExtraLargeFormats is, even if the JSON value is null; a repeated key just overwrites
    // the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          preferredMediaType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          includeExtraLargeFormats = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits are cleared. If only preferredMediaType was present the mask is -2, so
    // the defaults constructor takes includeExtraLargeFormats from its declared default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MediaFormatSettingsDto(
          preferredMediaType = preferredMediaType,
          includeExtraLargeFormats = includeExtraLargeFormats
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MediaFormatSettingsDto> = constructorRef ?:
          MediaFormatSettingsDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          preferredMediaType,
          includeExtraLargeFormats,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaFormatSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferredMediaType")
    nullableStringAdapter.toJson(writer, value_.preferredMediaType)
    writer.name("includeExtraLargeFormats")
    nullableBooleanAdapter.toJson(writer, value_.includeExtraLargeFormats)
    writer.endObject()
  }}
