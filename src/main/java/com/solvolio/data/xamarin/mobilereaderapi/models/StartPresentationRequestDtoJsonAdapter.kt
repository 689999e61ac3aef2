/*
 * Converts StartPresentationRequestDto to and from JSON with two nullable keys. fromJson records
 * in a bit mask which keys it met. When both keys were present, it calls the constructor directly;
 * otherwise it uses Kotlin's defaults-aware constructor so absent keys take their declared
 * defaults. That reflective constructor is looked up once and kept in constructorRef.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartPresentationRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartPresentationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("onAirId", "presentationGroupId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "onAirId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "presentationGroupId")

  @Volatile
  private var constructorRef: Constructor<StartPresentationRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("StartPresentationRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): StartPresentationRequestDto {
    var onAirId: String? = null
    var presentationGroupId: Int? = null
    // All bits start set. Bit 0 is cleared for onAirId and bit 1 for presentationGroupId; a bit
    // still set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          onAirId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null counts as a supplied value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          presentationGroupId = nullableIntAdapter.fromJson(reader)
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
    // Reading both keys leaves 0xfffffffc. With only onAirId the mask is 0xfffffffe, so bit 1
    // stays set and presentationGroupId gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      StartPresentationRequestDto(
        onAirId = onAirId,
        presentationGroupId = presentationGroupId
      )
    } else {
      // Looks up the constructor taking both fields, the Int mask and the marker, which is passed
      // as null; @Volatile lets other threads see the cached lookup.
      val localConstructor = constructorRef ?:
          StartPresentationRequestDto::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          onAirId,
          presentationGroupId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: StartPresentationRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("onAirId")
    nullableStringAdapter.toJson(writer, value.onAirId)
    writer.name("presentationGroupId")
    nullableIntAdapter.toJson(writer, value.presentationGroupId)
    writer.endObject()
  }
}
