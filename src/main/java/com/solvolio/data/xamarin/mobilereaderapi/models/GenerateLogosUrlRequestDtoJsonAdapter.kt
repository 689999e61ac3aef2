/*
 * Converts GenerateLogosUrlRequestDto to and from a JSON object with the keys "data" and
 * "urlKind", delegating each value to an adapter from Moshi. fromJson requires data and fails when
 * it is null or absent. It tracks urlKind in a bit mask because that property has a default. The
 * mask decides between the plain constructor and the cached reflective defaults constructor.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A com.squareup.moshi.JsonAdapter for [GenerateLogosUrlRequestDto].
 */
@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnusedImport",
)
public class GenerateLogosUrlRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateLogosUrlRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data", "urlKind")

  private val logosUrlDataDtoAdapter: JsonAdapter<LogosUrlDataDto> =
      moshi.adapter<LogosUrlDataDto>(LogosUrlDataDto::class.java, emptySet(), "data")

  private val nullableLogosUrlKindAdapter: JsonAdapter<LogosUrlKind?> =
      moshi.adapter<LogosUrlKind?>(LogosUrlKind::class.java, emptySet(), "urlKind")

  @Volatile
  private var constructorRef: Constructor<GenerateLogosUrlRequestDto>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GenerateLogosUrlRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GenerateLogosUrlRequestDto {
    var data_: LogosUrlDataDto? = null
    var urlKind: LogosUrlKind? = null
    // Bit 1 stands for urlKind; data has no default and gets no bit. An explicit "urlKind": null
    // still clears the bit, since the key was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = logosUrlDataDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        }
        1 -> {
          urlKind = nullableLogosUrlKindAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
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
    // For example, {"data":{...}} leaves the mask at -1, so bit 1 stays set and the reflective
    // branch lets the constructor apply urlKind's default of null. Adding "urlKind" makes the mask
    // 0xfffffffd and takes this branch.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GenerateLogosUrlRequestDto(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        urlKind = urlKind,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GenerateLogosUrlRequestDto> = this.constructorRef ?:
          GenerateLogosUrlRequestDto::class.java.getDeclaredConstructor(LogosUrlDataDto::class.java,
          LogosUrlKind::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The argument order matches the lookup above: the two properties, then the mask, then null
      // for the marker.
      return localConstructor.newInstance(
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          urlKind,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GenerateLogosUrlRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    logosUrlDataDtoAdapter.toJson(writer, value_.data)
    // urlKind is written even when null; whether the pair appears in the output depends on the
    // writer's serializeNulls setting.
    writer.name("urlKind")
    nullableLogosUrlKindAdapter.toJson(writer, value_.urlKind)
    writer.endObject()
  }
}
