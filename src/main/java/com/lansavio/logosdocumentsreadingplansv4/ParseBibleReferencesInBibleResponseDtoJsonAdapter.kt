/*
 * Converts ParseBibleReferencesInBibleResponseDto to and from JSON, delegating each value to a
 * Moshi adapter for a nullable Boolean, List<String>, String or Int. Reading clears one mask bit
 * for each of the six keys it sees, whatever the value, and skips unknown keys. If all six keys
 * appear, the constructor is called directly; otherwise a cached reflective constructor receives
 * the mask so that absent properties take their defaults. Writing always emits the six keys in
 * declaration order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParseBibleReferencesInBibleResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParseBibleReferencesInBibleResponseDto>() {

  /**
   * The indices follow this order, 0 for invalid through 5 for minutes, and each index i clears
   * bit i of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("invalid", "references", "renderedReferences",
      "notRendered", "chapters", "minutes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
    Boolean::class.javaObjectType, emptySet(), "invalid")

  private val nullableListOfStringAdapter:
      JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "references")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java, emptySet(), "renderedReferences")

  /**
   * One adapter serves notRendered, chapters and minutes, since all three are nullable Int values.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
    Int::class.javaObjectType, emptySet(), "notRendered")

  /**
   * Cached after the first read that omits a key; volatile so other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ParseBibleReferencesInBibleResponseDto>? = null

  /**
   * 60 is the exact length: 21 for the prefix, 38 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ParseBibleReferencesInBibleResponseDto")
      append(')')
    }

  override fun fromJson(reader: JsonReader): ParseBibleReferencesInBibleResponseDto {
    var invalid: Boolean? = null
    var references: List<String>? = null
    var renderedReferences: String? = null
    var notRendered: Int? = null
    var chapters: Int? = null
    var minutes: Int? = null
    // A set bit means that parameter was not read. A repeated key overwrites the earlier value,
    // and its bit is already clear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          invalid = nullableBooleanAdapter.fromJson(reader)
          // For example, an object holding only invalid and minutes leaves the mask at -1 and
          // ~0x01 and ~0x20, which is 0xffffffde.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          references = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          renderedReferences = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          notRendered = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          chapters = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          minutes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has bits 0 to 5 all clear, so this path runs only when every key was present;
    // 0xffffffde from the example above takes the else branch.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ParseBibleReferencesInBibleResponseDto(
        invalid = invalid,
        references = references,
        renderedReferences = renderedReferences,
        notRendered = notRendered,
        chapters = chapters,
        minutes = minutes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ParseBibleReferencesInBibleResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          List::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The set bits in the mask tell the defaults constructor which parameters to replace with
      // their defaults; in the example those are bits 1 to 4, which are references through
      // chapters. The final null fills the marker parameter.
      return localConstructor.newInstance(
          invalid,
          references,
          renderedReferences,
          notRendered,
          chapters,
          minutes,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO is rejected rather than written; wrapping the adapter with nullSafe() makes it
   * write a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: ParseBibleReferencesInBibleResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invalid")
    nullableBooleanAdapter.toJson(writer, value_.invalid)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.name("renderedReferences")
    nullableStringAdapter.toJson(writer, value_.renderedReferences)
    writer.name("notRendered")
    nullableIntAdapter.toJson(writer, value_.notRendered)
    writer.name("chapters")
    nullableIntAdapter.toJson(writer, value_.chapters)
    writer.name("minutes")
    nullableIntAdapter.toJson(writer, value_.minutes)
    writer.endObject()
  }
}
