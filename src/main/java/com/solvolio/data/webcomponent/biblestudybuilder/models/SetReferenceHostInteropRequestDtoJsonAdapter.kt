/*
 * Reads and writes SetReferenceHostInteropRequestDto as a JSON object with one optional
 * "reference" key. fromJson records in mask0 whether the key was seen. If it was, fromJson calls
 * the plain constructor; if not, it calls the defaults constructor through reflection so the
 * declared default applies. toJson always writes the key, emitting null when the reference is
 * null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetReferenceHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetReferenceHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference")

  private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
      moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<SetReferenceHostInteropRequestDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SetReferenceHostInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetReferenceHostInteropRequestDto {
    var reference: BibleReferenceDto? = null
    // Every bit starts set, and clearing bit 0 marks "reference" as present. Example:
    // {"reference":null} gives 0xfffffffe, so the direct constructor receives an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableBibleReferenceDtoAdapter.fromJson(reader)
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
      return SetReferenceHostInteropRequestDto(
          reference = reference
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetReferenceHostInteropRequestDto> =
          this.constructorRef ?:
              SetReferenceHostInteropRequestDto::class.java.getDeclaredConstructor(
          BibleReferenceDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The defaults constructor takes the mask, where a set bit means "use the default", followed
      // by a marker argument passed here as null.
      return localConstructor.newInstance(
          reference,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetReferenceHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
