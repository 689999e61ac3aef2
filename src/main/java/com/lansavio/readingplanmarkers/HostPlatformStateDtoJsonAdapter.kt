/*
 * Converts HostPlatformStateDto to and from a JSON object with four keys, each delegated to a
 * per-type adapter taken from Moshi at construction. fromJson requires a non-null markerKind and
 * tracks in a bit mask which of the three optional keys appeared. When all three appeared, it
 * calls the constructor directly. Otherwise it invokes a cached, reflectively found defaults
 * constructor with the mask, so absent keys get their declared defaults. toJson writes the four
 * keys in a fixed order and rejects a null DTO.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HostPlatformStateDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostPlatformStateDto>() {
  /**
   * Indices 0 to 3 here must match the when branches in fromJson and the constructor parameter
   * positions that the mask bits encode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("markerKind", "browserHeight",
      "startMarkerInitializationData", "endMarkerInitializationData")

  private val readingPlanMarkerKindAdapter: JsonAdapter<ReadingPlanMarkerKind> =
      moshi.adapter(ReadingPlanMarkerKind::class.java, emptySet(), "markerKind")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "browserHeight")

  private val nullableReadingPlanStartMarkerInitializationDataDtoAdapter:
      JsonAdapter<ReadingPlanStartMarkerInitializationDataDto?> =
      moshi.adapter(ReadingPlanStartMarkerInitializationDataDto::class.java, emptySet(),
      "startMarkerInitializationData")

  private val nullableReadingPlanEndMarkerInitializationDataDtoAdapter:
      JsonAdapter<ReadingPlanEndMarkerInitializationDataDto?> =
      moshi.adapter(ReadingPlanEndMarkerInitializationDataDto::class.java, emptySet(),
      "endMarkerInitializationData")

  @Volatile
  private var constructorRef: Constructor<HostPlatformStateDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HostPlatformStateDto").append(')') }

  @Suppress("UNCHECKED_CAST", "LongMethod")
  public override fun fromJson(reader: JsonReader): HostPlatformStateDto {
    var markerKind: ReadingPlanMarkerKind? = null
    var browserHeight: Int? = null
    var startMarkerInitializationData: ReadingPlanStartMarkerInitializationDataDto? = null
    var endMarkerInitializationData: ReadingPlanEndMarkerInitializationDataDto? = null
    // Bits still set mark parameters that fall back to their default values
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // markerKind has no default, so it has no mask bit, and a JSON null here throws at once.
        0 -> markerKind = readingPlanMarkerKindAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("markerKind", "markerKind", reader)
        1 -> {
          browserHeight = nullableIntAdapter.fromJson(reader)
          // Bit 1 stands for browserHeight, the second constructor parameter; bit 0 would belong
          // to markerKind and is never cleared.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          startMarkerInitializationData =
              nullableReadingPlanStartMarkerInitializationDataDtoAdapter.fromJson(reader)
          // Bit 2 stands for the third parameter; the next branch clears bit 3 for the fourth.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          endMarkerInitializationData =
              nullableReadingPlanEndMarkerInitializationDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, meaning all optional keys were present, even
    // as null. If only browserHeight appeared, mask0 is 0xfffffffd and the reflective path runs.
    return if (mask0 == 0xfffffff1.toInt()) {
      HostPlatformStateDto(markerKind = markerKind ?: throw
          Util.missingProperty("markerKind", "markerKind", reader), browserHeight = browserHeight,
          startMarkerInitializationData = startMarkerInitializationData, endMarkerInitializationData
          = endMarkerInitializationData)
    } else {
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The signature lists the four properties, then the int default mask, then the marker type
        // of Kotlin's defaults constructor.
        localConstructor =
            HostPlatformStateDto::class.java.getDeclaredConstructor(ReadingPlanMarkerKind::class.java,
            Int::class.javaObjectType,
            ReadingPlanStartMarkerInitializationDataDto::class.java,
            ReadingPlanEndMarkerInitializationDataDto::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The markerKind check is repeated here, so a missing markerKind throws on both paths; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(markerKind ?: throw Util.missingProperty("markerKind",
          "markerKind", reader), browserHeight, startMarkerInitializationData,
          endMarkerInitializationData, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HostPlatformStateDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("markerKind")
    readingPlanMarkerKindAdapter.toJson(writer, value_.markerKind)
    writer.name("browserHeight")
    nullableIntAdapter.toJson(writer, value_.browserHeight)
    writer.name("startMarkerInitializationData")
    nullableReadingPlanStartMarkerInitializationDataDtoAdapter.toJson(writer,
        value_.startMarkerInitializationData)
    writer.name("endMarkerInitializationData")
    nullableReadingPlanEndMarkerInitializationDataDtoAdapter.toJson(writer,
        value_.endMarkerInitializationData)
    writer.endObject()
  }
}
