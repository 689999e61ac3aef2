/*
 * Converts ReadingPlanManagerNavigationRequestDto to and from a JSON object with the keys
 * requestId, tab and yoursView, using Moshi. fromJson accepts keys in any order and skips unknown
 * ones. It rejects a null requestId or tab immediately, and a missing one only after the object
 * ends. Only yoursView has a default, so whether that key is present decides between the plain
 * constructor and the cached reflective defaults constructor. toJson writes all three names in
 * declaration order.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanManagerNavigationRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingPlanManagerNavigationRequestDto>() {

  private val options = JsonReader.Options.of("requestId", "tab", "yoursView")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "requestId")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tab")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "yoursView")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanManagerNavigationRequestDto>? = null

  public override fun fromJson(reader: JsonReader): ReadingPlanManagerNavigationRequestDto {
    var requestId: Int? = null
    var tab: String? = null
    var yoursView: String? = null
    // Bit 2 (value 4) tracks yoursView; the bits for requestId and tab are never cleared, because
    // those parameters have no default to fall back on.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // requestId
          requestId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          // tab
          tab = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tab", "tab", reader)
        }
        2 -> {
          // yoursView
          yoursView = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"requestId":3,"tab":"yours"} leaves mask0 at -1, so yoursView comes from its
    // default; adding "yoursView":"today" makes mask0 0xfffffffb, and the plain constructor is
    // used.
    if (mask0 == 0xfffffffb.toInt()) {
      return ReadingPlanManagerNavigationRequestDto(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          tab = tab ?: throw Util.missingProperty("tab", "tab", reader),
          yoursView = yoursView
      )
    } else {
      // The constructor is cached lazily; a race may repeat the lookup, but each thread stores an
      // equivalent constructor.
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<ReadingPlanManagerNavigationRequestDto> = if (localConstructorRef == null) {
        val tmpConstructor =
            ReadingPlanManagerNavigationRequestDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = tmpConstructor
        tmpConstructor
      } else {
        localConstructorRef
      }
      return constructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          tab ?: throw Util.missingProperty("tab", "tab", reader),
          yoursView,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerNavigationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    intAdapter.toJson(writer, value_.requestId)
    writer.name("tab")
    stringAdapter.toJson(writer, value_.tab)
    writer.name("yoursView")
    nullableStringAdapter.toJson(writer, value_.yoursView)
    writer.endObject()
  }

  /**
   * The capacity of 60 equals the length of the built string.
   */
  public override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("ReadingPlanManagerNavigationRequestDto").append(')')
  }
}
