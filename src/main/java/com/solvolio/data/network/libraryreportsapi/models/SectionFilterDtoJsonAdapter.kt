/*
 * Maps SectionFilterDto to and from JSON with the keys id, title and isSelected. fromJson requires
 * id and title: a JSON null for either is rejected as soon as it is read, and a missing one after
 * the object closes. Only isSelected is tracked in mask0, because it is the only parameter with a
 * default. The object comes from the plain constructor when isSelected was present, and otherwise
 * from the cached reflective default-argument constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SectionFilterDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionFilterDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "isSelected")

  /**
   * Shared by id and title. A null result from it is rejected by the callers in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSelected")

  @Volatile
  private var constructorRef: Constructor<SectionFilterDto>? = null

  /**
   * A capacity of 38 is the 21-character prefix, the 16-character name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SectionFilterDto").append(')') }

  override fun fromJson(reader: JsonReader): SectionFilterDto {
    var id: String? = null
    var title: String? = null
    var isSelected: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id throws here, before the rest of the object is read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          isSelected = nullableBooleanAdapter.fromJson(reader)
          // Bit 2 matches isSelected, the third parameter. The id and title bits are never cleared
          // because those parameters have no default.
          mask0 = 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a","title":"b","isSelected":true} gives 0xfffffffb and takes this branch.
    // Without isSelected, mask0 stays -1 and the reflective branch supplies null.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are explicitly provided.
      return SectionFilterDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          isSelected = isSelected
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      // Make sure to pass a mask with the *bitwise negation* of the explicitly-provided arguments!
      val localConstructor: Constructor<SectionFilterDto>? = constructorRef
      val constructorToUse =
          if (localConstructor == null) {
            val constructorType = SectionFilterDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorType
            constructorType
          } else {
            localConstructor
          }
      // Missing keys are checked in parameter order, so when both are absent the error names id.
      return constructorToUse.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          isSelected,
          mask0,
          /* DefaultConstructorMarker */ null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SectionFilterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
