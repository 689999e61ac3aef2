/*
 * Moshi adapter for GetResourceQuestionsComponentInteropResponseDto, using the same read scheme as
 * the request adapter. resources is required, and next is tracked in a mask. Reads that omit next
 * go through a reflective defaults constructor, which is cached after first use. toJson writes
 * both keys every time.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResourceQuestionsComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetResourceQuestionsComponentInteropResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resources", "next")

  private val listOfResourceDtoAdapter: JsonAdapter<List<ResourceDto>> =
      moshi.adapter<List<ResourceDto>>(Types.newParameterizedType(List::class.java, ResourceDto::class.java),
      emptySet(), "resources")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")

  /**
   * Filled on the first read without next and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<GetResourceQuestionsComponentInteropResponseDto>? = null

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("GetResourceQuestionsComponentInteropResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetResourceQuestionsComponentInteropResponseDto {
    var resources: List<ResourceDto>? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null for resources throws immediately, while an absent resources key throws
        // missingProperty only when the object is built.
        0 -> resources =
            listOfResourceDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources", "resources", reader)
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          // Bit 1 matches next's parameter index 1. Bit 0, for resources, is never cleared because
          // that parameter has no default.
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
    // 0xfffffffd means next was present, even as JSON null. For an object holding only resources,
    // mask0 stays -1 and the synthetic constructor gives next its default null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetResourceQuestionsComponentInteropResponseDto(
          resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GetResourceQuestionsComponentInteropResponseDto> =
          this.constructorRef ?: GetResourceQuestionsComponentInteropResponseDto::class.java.getDeclaredConstructor(
              List::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          resources ?: throw Util.missingProperty("resources", "resources", reader),
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetResourceQuestionsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resources")
    listOfResourceDtoAdapter.toJson(writer, value_.resources)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
