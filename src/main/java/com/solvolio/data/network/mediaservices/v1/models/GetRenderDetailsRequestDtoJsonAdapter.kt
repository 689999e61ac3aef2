/*
 * Converts between JSON objects with the keys includeSlideDetails, fields and settings and
 * GetRenderDetailsRequestDto. It uses one value adapter per key, each taken from Moshi when this
 * adapter is built. While reading, fromJson clears one mask bit per key it meets. The final mask
 * decides between the plain constructor and a reflected default-argument constructor. That
 * constructor is cached in constructorRef after its first lookup.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetRenderDetailsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetRenderDetailsRequestDto>() {
  /**
   * Order matters: the index selectName returns here is what the when branches in fromJson match
   * on.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("includeSlideDetails", "fields", "settings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeSlideDetails")

  private val nullableListOfSmartMediaFieldValueDtoAdapter:
      JsonAdapter<List<SmartMediaFieldValueDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SmartMediaFieldValueDto::class.java), emptySet(), "fields")

  private val nullableRenderSettingsDtoAdapter: JsonAdapter<RenderSettingsDto?> =
      moshi.adapter(RenderSettingsDto::class.java, emptySet(), "settings")

  /**
   * Stays null until a read that lacks a key; later reads reuse the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GetRenderDetailsRequestDto>? = null

  /**
   * 48 is the exact length: 21 characters of prefix, 26 of type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("GetRenderDetailsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetRenderDetailsRequestDto {
    var includeSlideDetails: Boolean? = null
    var fields: List<SmartMediaFieldValueDto>? = null
    var settings: RenderSettingsDto? = null
    // -1 has all bits set; bits 0, 1 and 2 stand for includeSlideDetails, fields and settings and
    // are cleared when read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here still clears the bit, so an explicit null is treated as present
          // rather than defaulted.
          includeSlideDetails = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
          }
        1 -> {
          fields = nullableListOfSmartMediaFieldValueDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
          }
        2 -> {
          settings = nullableRenderSettingsDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
          }
        -1 -> {
          // An unmatched name is not consumed by selectName, so it must be skipped before
          // skipValue drops its value.
          reader.skipName()
          reader.skipValue()
          }
        else -> Unit
        }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the three low bits cleared, meaning every key was present.
    if (mask == 0xfffffff8.toInt()) {
      return GetRenderDetailsRequestDto(
        includeSlideDetails = includeSlideDetails,
        fields = fields,
        settings = settings,
        )
    }
    // Some properties were absent; the synthetic constructor applies their defaults
    val localConstructor: Constructor<GetRenderDetailsRequestDto> = this.constructorRef ?:
        GetRenderDetailsRequestDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        List::class.java, RenderSettingsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // Example: if only fields was present, mask ends as 0xfffffffd; bits 0 and 2 stay set, so
    // includeSlideDetails and settings get their defaults.
    return localConstructor.newInstance(
      includeSlideDetails,
      fields,
      settings,
      mask,
      null,
      )
  }

  override fun toJson(writer: JsonWriter, value_: GetRenderDetailsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all three keys in a fixed order; null values are handed to the value adapters as
    // well.
    writer.beginObject()
    writer.name("includeSlideDetails")
    nullableBooleanAdapter.toJson(writer, value_.includeSlideDetails)
    writer.name("fields")
    nullableListOfSmartMediaFieldValueDtoAdapter.toJson(writer, value_.fields)
    writer.name("settings")
    nullableRenderSettingsDtoAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
