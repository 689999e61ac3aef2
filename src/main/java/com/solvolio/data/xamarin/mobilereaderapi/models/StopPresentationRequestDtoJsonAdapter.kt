/*
 * Converts StopPresentationRequestDto to and from JSON through nullable String and Int adapters,
 * and skips unknown names. fromJson tracks the keys it sees in mask0. A complete object goes to
 * the primary constructor; a partial one goes to the reflective defaults-aware constructor, which
 * is cached after its first lookup. toJson always writes both names, in the same order as the
 * options.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StopPresentationRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StopPresentationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("onAirId", "presentationGroupId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "onAirId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "presentationGroupId")

  @Volatile
  private var constructorRef: Constructor<StopPresentationRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("StopPresentationRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): StopPresentationRequestDto {
    var onAirId: String? = null
    var presentationGroupId: Int? = null
    // Starts at -1. Each key read clears its own bit: bit 0 for onAirId and bit 1 for
    // presentationGroupId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          onAirId = nullableStringAdapter.fromJson(reader)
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
    // Only when both bits are cleared (0xfffffffc) are all arguments known. For example,
    // {"presentationGroupId":3} leaves 0xfffffffd and takes the else branch.
    return if (mask0 == 0xfffffffc.toInt()) {
      StopPresentationRequestDto(
        onAirId = onAirId,
        presentationGroupId = presentationGroupId
      )
    } else {
      // Concurrent first calls may each perform the lookup; whichever write lands last is the one
      // cached.
      val localConstructor = constructorRef ?:
          StopPresentationRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // The mask tells the constructor which parameters to replace with their null defaults, and
      // the trailing null fills the marker slot.
      localConstructor.newInstance(
          onAirId,
          presentationGroupId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: StopPresentationRequestDto?) {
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
