/*
 * Reads and writes NoteFacetResponseDto as a JSON object with the keys field, label, terms and
 * more, and each key is handled by a nullable adapter from the Moshi instance. fromJson records
 * the keys it sees in a bitmask. When all four are present, it calls the primary constructor.
 * Otherwise it calls the default-argument constructor through reflection and caches that
 * constructor in the volatile constructorRef. Unknown keys are skipped, and toJson writes every
 * key even when its value is null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteFacetResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteFacetResponseDto>() {
  /**
   * Positions 0 to 3 correspond to the branches of the when in fromJson, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "label", "terms", "more")

  private val nullableNoteFacetFieldAdapter: JsonAdapter<NoteFacetField?> =
      moshi.adapter(NoteFacetField::class.java, emptySet(), "field")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * The adapter is built from a parameterized List type, so each array element is decoded by the
   * adapter Moshi supplies for NoteFacetTermDto.
   */
  private val nullableListOfNoteFacetTermDtoAdapter: JsonAdapter<List<NoteFacetTermDto?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteFacetTermDto::class.java),
      emptySet(), "terms")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "more")

  @Volatile
  private var constructorRef: Constructor<NoteFacetResponseDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NoteFacetResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteFacetResponseDto {
    // Bits 0 to 3 stand for field, label, terms and more. Each bit is cleared when its key is
    // read, even if the value is JSON null.
    var mask0 = -1
    var field: NoteFacetField? = null
    var label: String? = null
    var terms: List<NoteFacetTermDto?>? = null
    var more: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableNoteFacetFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          terms = nullableListOfNoteFacetTermDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          more = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. If terms is missing, for example, mask0 is
    // 0xfffffff4, the else branch runs, and terms takes its default.
    return if (mask0 == 0xfffffff0.toInt()) {
      NoteFacetResponseDto(
        field = field,
        label = label,
        terms = terms,
        more = more
      )
    } else {
      // The parameter list mirrors the four properties, followed by the int mask and the marker.
      // It must match the data class constructor, or getDeclaredConstructor throws
      // NoSuchMethodException.
      val localConstructor: Constructor<NoteFacetResponseDto> = this.constructorRef ?:
          NoteFacetResponseDto::class.java.getDeclaredConstructor(
              NoteFacetField::class.java,
              String::class.java,
              List::class.java,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          field,
          label,
          terms,
          more,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteFacetResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableNoteFacetFieldAdapter.toJson(writer, value_.field)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("terms")
    nullableListOfNoteFacetTermDtoAdapter.toJson(writer, value_.terms)
    writer.name("more")
    nullableBooleanAdapter.toJson(writer, value_.more)
    writer.endObject()
  }
}
