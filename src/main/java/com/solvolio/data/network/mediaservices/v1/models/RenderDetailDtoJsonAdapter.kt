/*
 * Converts RenderDetailDto to and from a JSON object with the keys mediaId, slideNumber, fields
 * and settings. Each key gets its own nested adapter from the Moshi instance at construction, so
 * list elements and settings are handled by whatever adapters Moshi holds for
 * SmartMediaFieldValueDto and RenderSettingsDto. fromJson reads keys in any order, skips unknown
 * ones and tracks seen keys in a four-bit mask. It uses the plain constructor when all four keys
 * appeared and the cached synthetic defaults constructor otherwise. toJson writes the four keys in
 * fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderDetailDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderDetailDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mediaId", "slideNumber", "fields",
      "settings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mediaId")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null; the primitive int
   * adapter would reject it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "slideNumber")
  /**
   * Built for the parameterized type List<SmartMediaFieldValueDto> so that each element is decoded
   * by the adapter for that class.
   */
  private val nullableListOfSmartMediaFieldValueDtoAdapter:
      JsonAdapter<List<SmartMediaFieldValueDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SmartMediaFieldValueDto::class.java),
      emptySet(), "fields")

  private val nullableRenderSettingsDtoAdapter: JsonAdapter<RenderSettingsDto?> =
      moshi.adapter(RenderSettingsDto::class.java, emptySet(), "settings")

  @Volatile
  private var constructorRef: Constructor<RenderDetailDto>? = null

  public override fun toString(): String {
        // 37 is the exact length of "GeneratedJsonAdapter(RenderDetailDto)".
        return buildString(37) { append("GeneratedJsonAdapter(").append("RenderDetailDto").append(')') }   
  }

  @Suppress("UNCHECKED_CAST", "LongMethod", "NestedBlockDepth")
  public override fun fromJson(reader: JsonReader): RenderDetailDto {
            var mediaId: String? = null
            var slideNumber: Int? = null
            var fields: List<SmartMediaFieldValueDto>? = null
            var settings: RenderSettingsDto? = null
            // Bits 0 to 3 stand for mediaId, slideNumber, fields and settings; a bit still set
            // after the loop means that key was absent.
            var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    slideNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    fields = nullableListOfSmartMediaFieldValueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    settings = nullableRenderSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. Example: an object with only mediaId and
        // settings leaves -1 and ~1 and ~8 = -10, so bits 1 and 2 stay set and slideNumber and
        // fields take their defaults.
        if (mask0 == -16) {
            return RenderDetailDto(
                mediaId,
                slideNumber,
                fields,
                settings
            )
        } else {
            // The parameter types must match the JVM signature exactly: Int? is the boxed Integer,
            // the list is the erased raw List, and these are followed by the primitive int mask
            // and the marker type.
            val localConstructor: Constructor<RenderDetailDto> = this.constructorRef ?:
                RenderDetailDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, List::class.java, RenderSettingsDto::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                mediaId,
                slideNumber,
                fields,
                settings,
                mask0,
                null
            )
        }
  }

  public override fun toJson(writer: JsonWriter, value_: RenderDetailDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaId")
        nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("slideNumber")
        nullableIntAdapter.toJson(writer, value_.slideNumber)
        writer.name("fields")
        nullableListOfSmartMediaFieldValueDtoAdapter.toJson(writer, value_.fields)
        writer.name("settings")
        nullableRenderSettingsDtoAdapter.toJson(writer, value_.settings)
        writer.endObject()
  }
}
