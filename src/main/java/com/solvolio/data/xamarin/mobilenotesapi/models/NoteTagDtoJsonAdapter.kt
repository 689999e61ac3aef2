/*
 * Maps NoteTagDto to and from a JSON object with the keys plain and extra. plain goes through
 * Moshi's adapter for NoteTagPlainDto. extra goes through the adapter for Any, which reads
 * arbitrary JSON into maps, lists, strings, numbers or booleans. A bitmask of the keys seen
 * decides between the direct constructor and a cached reflective one that applies the declared
 * defaults.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NoteTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteTagDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plain", "extra")

  private val nullableNoteTagPlainDtoAdapter: JsonAdapter<NoteTagPlainDto?> =
      moshi.adapter(NoteTagPlainDto::class.java, emptySet(), "plain")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "extra")

  @Volatile
  private var constructorRef: Constructor<NoteTagDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "NoteTagDto" + ")"

  override fun fromJson(reader: JsonReader): NoteTagDto {
    var plain: NoteTagPlainDto? = null
    var extra: Any? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          plain = nullableNoteTagPlainDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // Any JSON value is accepted here, including nested objects, and an explicit null still
          // clears the bit.
          extra = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were seen. Seeing only plain leaves bit 1 set, giving 0xfffffffe,
    // and the code falls through to the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      return NoteTagDto(
          plain = plain,
          extra = extra
      )
    }
    val localConstructor: Constructor<NoteTagDto> = this.constructorRef ?:
        NoteTagDto::class.java.getDeclaredConstructor(NoteTagPlainDto::class.java,
        Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        plain,
        extra,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoteTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plain")
    nullableNoteTagPlainDtoAdapter.toJson(writer, value_.plain)
    writer.name("extra")
    // When writing, the Any adapter chooses its delegate from the runtime type of extra.
    nullableAnyAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
