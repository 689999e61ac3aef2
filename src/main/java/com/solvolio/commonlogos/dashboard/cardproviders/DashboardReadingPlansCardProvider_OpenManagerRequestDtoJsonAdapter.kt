/*
 * Converts an OpenManagerRequestDto to and from a JSON object whose only field, yoursView, is an
 * optional, nullable string. fromJson records in a bit mask whether the key appeared. It then
 * builds the object through the normal constructor, or through a reflective constructor when the
 * key was absent, so the class supplies its own default.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider.OpenManagerRequestDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardReadingPlansCardProvider_OpenManagerRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OpenManagerRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("yoursView")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "yoursView")

  @Volatile
  private var constructorRef: Constructor<OpenManagerRequestDto>? = null

  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("DashboardReadingPlansCardProvider.OpenManagerRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): OpenManagerRequestDto {
    var yoursView: String? = null
    // Bit 0 clear means yoursView was read. The mask starts at -1 with every bit set, so a present
    // key gives -1 and 0xfffffffe, which is -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and still counts as present, giving a null yoursView instead
          // of the class default.
          yoursView = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OpenManagerRequestDto(
          yoursView = yoursView
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; lazily look it up the first time we need it
      val localConstructor: Constructor<OpenManagerRequestDto> = this.constructorRef ?:
          OpenManagerRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the value (null when absent), the mask with bit 0 still set to ask for
      // the default, and null for the marker parameter.
      return localConstructor.newInstance(
          yoursView,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpenManagerRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("yoursView")
    // The key is written whatever the value is, so a null yoursView is handed to the nullable
    // adapter rather than skipped.
    nullableStringAdapter.toJson(writer, value_.yoursView)
    writer.endObject()
  }
}
