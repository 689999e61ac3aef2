/*
 * Maps ReadingPlanTrackDto to and from a JSON object that holds one references array of strings,
 * passing the list to a Moshi adapter built for List<String>. If fromJson sees the key, it clears
 * bit 0 of the mask and calls the constructor directly. If the key is absent, the default-argument
 * constructor supplies null; that constructor is found by reflection and cached in constructorRef.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanTrackDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadingPlanTrackDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("references")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanTrackDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReadingPlanTrackDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ReadingPlanTrackDto {
    reader.beginObject()
    var references: List<String>? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          references = nullableListOfStringAdapter.fromJson(reader)

          // A JSON null still counts as present here, so null arrives through the direct
          // constructor rather than as the default.
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask == 0xfffffffe.toInt()) {
      ReadingPlanTrackDto(
          references = references
      )
    } else {
      val localConstructor = this.constructorRef ?:
          ReadingPlanTrackDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          references,
          mask,
          null
      )
    }
  }

  /**
   * Throws on a null DTO; wrap the adapter with nullSafe to allow one. Whether a null references
   * field is written depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ReadingPlanTrackDto?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)

    writer.endObject()
  }
}
