/*
 * Converts SectionViewDto to and from a JSON object with the keys kind, title and isSelected,
 * handing each value to an adapter taken from the Moshi instance at construction. fromJson accepts
 * the keys in any order, requires kind and title, and records in a bit mask whether isSelected was
 * present. If it was, the constructor is called directly; otherwise a reflectively found
 * constructor that takes the mask is used and cached for later calls. toJson writes all three keys
 * in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionViewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionViewDto>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SectionViewDto").append(')')
    }

  /**
   * Positions in this list are the indices selectName returns, so they must stay in step with the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "isSelected")

  private val sectionViewKindAdapter: JsonAdapter<SectionViewKind> =
      moshi.adapter(SectionViewKind::class.java, emptySet(), "kind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

  @Volatile
  private var constructorRef: Constructor<SectionViewDto>? = null

  public override fun fromJson(reader: JsonReader): SectionViewDto {
    // Every bit starts set and only 0x4 (isSelected) is ever cleared, so -1 and 0x4.inv() gives -5
    // once that key has been read.
    var _mask = -1
    var kind: SectionViewKind? = null
    var title: String? = null
    var isSelected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for kind or title throws here, while a key that never appears is only
          // caught after endObject by missingProperty.
          kind = sectionViewKindAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        2 -> {
          isSelected = nullableBooleanAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so a present null is passed on as null
          // rather than replaced by the default.
          _mask = _mask and 0x4.inv()
        }
      }
    }
    reader.endObject()
    if (_mask == -5) {
      // All parameters with reflection-compatible types are present,
      // use constructor to support default values.
      @Suppress("UNCHECKED_CAST")
      return SectionViewDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        isSelected = isSelected
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SectionViewDto> = this.constructorRef ?:
          SectionViewDto::class.java.getDeclaredConstructor(SectionViewKind::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        isSelected,
        _mask,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SectionViewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    sectionViewKindAdapter.toJson(writer, value_.kind)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isSelected")
    // The key is written even when isSelected is null; whether it shows in the output depends on
    // the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
