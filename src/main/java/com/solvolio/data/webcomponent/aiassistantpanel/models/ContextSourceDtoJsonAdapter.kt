/*
 * Reads and writes ContextSourceDto as a JSON object through Moshi, delegating the nested range to
 * the LibraryTextRangeDto adapter. fromJson skips unknown names, tracks in a mask whether
 * isSelection appeared and requires textRange; when isSelection is absent it builds the object
 * through Kotlin's reflective defaults constructor, cached in constructorRef.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ContextSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContextSourceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isSelection", "textRange")

  /**
   * Boxed Boolean type so the adapter can yield null for an explicit JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelection")

  private val libraryTextRangeDtoAdapter: JsonAdapter<LibraryTextRangeDto> =
      moshi.adapter(LibraryTextRangeDto::class.java, emptySet(), "textRange")

  @Volatile
  private var constructorRef: Constructor<ContextSourceDto>? = null

  /**
   * 38 is the exact length: 21 for the prefix, 16 for the class name and one for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ContextSourceDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ContextSourceDto {
    reader.beginObject()
    var isSelection: Boolean? = null
    var textRange: LibraryTextRangeDto? = null
    // Only bit 0 is used; it is cleared when isSelection is read, even as JSON null.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isSelection = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1).inv()
        }
        1 -> {
          textRange = libraryTextRangeDtoAdapter.fromJson(reader)
          // Explicit null fails here; an absent textRange fails at construction through
          // missingProperty.
          if (textRange == null) {
              throw Util.unexpectedNull("textRange", "textRange", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared: JSON that includes isSelection calls the constructor
    // directly, and JSON without it goes reflective so the default null applies.
    if (mask == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return ContextSourceDto(
          isSelection = isSelection,
          textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader)
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ContextSourceDto> = this.constructorRef ?:
            ContextSourceDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            LibraryTextRangeDto::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // Arguments are the two properties, the mask with bit 0 still set, and the null marker the
        // defaults constructor signature requires.
        return localConstructor.newInstance(
          isSelection,
          textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
          mask,
          /* DefaultConstructorMarker */ null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ContextSourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written; a null isSelection is kept or dropped according to the
    // writer's serializeNulls setting.
    writer.name("isSelection")
    nullableBooleanAdapter.toJson(writer, value_.isSelection)
    writer.name("textRange")
    libraryTextRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.endObject()
  }
}
