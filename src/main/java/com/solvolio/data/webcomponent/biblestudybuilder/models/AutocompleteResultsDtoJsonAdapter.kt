/*
 * Converts AutocompleteResultsDto objects to and from JSON objects with the keys reference, title,
 * subtitle, icon and kind. fromJson reads the keys in any order into local variables and hands
 * each value to a nested adapter that is fetched once from the Moshi instance. It then builds the
 * object with the ordinary constructor, or with a defaults constructor when subtitle or icon was
 * absent. That defaults constructor is found by reflection and cached in constructorRef. toJson
 * writes the same five keys in fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteResultsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutocompleteResultsDto>() {
  /**
   * selectName returns a position in this list, so the when branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "title", "subtitle",
      "icon", "kind")

  private val dataTypeReferenceDtoAdapter: JsonAdapter<DataTypeReferenceDto> =
      moshi.adapter(DataTypeReferenceDto::class.java, emptySet(), "reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  @Volatile
  private var constructorRef: Constructor<AutocompleteResultsDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AutocompleteResultsDto").append(')') }

  override fun fromJson(reader: JsonReader): AutocompleteResultsDto {
    var reference: DataTypeReferenceDto? = null
    var title: String? = null
    var subtitle: String? = null
    var icon: String? = null
    var kind: String? = null
    // Starts with every bit set. Only bit 2 (subtitle) and bit 3 (icon) are ever cleared, each
    // when its key is read, even if the value is a JSON null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // reference -> reference
            reference = dataTypeReferenceDtoAdapter.fromJson(reader) ?: throw
                // A JSON null for a required key fails here at once, while an absent key fails
                // later through missingProperty. A repeated key simply overwrites the earlier
                // value.
                Util.unexpectedNull("reference", "reference", reader)
        }
        1 -> {
            // title -> title
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        2 -> {
            // subtitle -> subtitle
            subtitle = nullableStringAdapter.fromJson(reader)
            mask = mask and (1 shl 2).inv()
        }
        3 -> {
            // icon -> icon
            icon = nullableStringAdapter.fromJson(reader)
            mask = mask and (1 shl 3).inv()
        }
        4 -> {
            // kind -> kind
            kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared (-1 and not 4 and not 8), so this branch runs
    // only when both the subtitle and icon keys were present.
    if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AutocompleteResultsDto(
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle,
        icon = icon,
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader)
      )
    } else {
       // Reflectively invoke the synthetic defaults constructor
       @Suppress("DEPRECATION")
       val localConstructor: Constructor<AutocompleteResultsDto> = this.constructorRef ?:
          AutocompleteResultsDto::class.java.getDeclaredConstructor(DataTypeReferenceDto::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
       // Bits still set in mask tell the defaults constructor to use that parameter's declared
       // default instead of the passed null; for example, 0xfffffff7 means only icon was missing.
       // The trailing null fills the marker parameter.
       return localConstructor.newInstance(
        reference ?: throw Util.missingProperty("reference", "reference", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        subtitle,
        icon,
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        mask,
        null
      )
    }
  }

  /**
   * Always emits all five names. A null subtitle or icon is written as null, which the writer may
   * drop depending on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AutocompleteResultsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    dataTypeReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.endObject()
  }
}
