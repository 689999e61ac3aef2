/*
 * Converts BibleResourceDto to and from a JSON object keyed id, version, title, abbreviatedTitle
 * and coverUrl. fromJson collects values in any key order, rejects a null or absent required
 * string, and tracks in a bitmask which of the two optional keys appeared. With both present it
 * calls the constructor directly. Otherwise it uses the defaults constructor, found by reflection
 * once and cached in constructorRef, so missing optional fields take their null defaults. toJson
 * writes all five keys in fixed order and throws on a null DTO.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BibleResourceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BibleResourceDto>() {
  /**
   * Order matters: branches 0 to 4 in fromJson are positions in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "title",
      "abbreviatedTitle", "coverUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "abbreviatedTitle")

  @Volatile
  private var constructorRef: Constructor<BibleResourceDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BibleResourceDto").append(')') }

  override fun fromJson(reader: JsonReader): BibleResourceDto {
    var id: String? = null
    var version: String? = null
    var title: String? = null
    var abbreviatedTitle: String? = null
    var coverUrl: String? = null
    // Bits 3 and 4 stand for abbreviatedTitle and coverUrl, the fourth and fifth constructor
    // parameters; every other bit stays set.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // id -> id
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            // version -> version
            version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                "version", reader)
        }
        2 -> {
            // title -> title
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        3 -> {
            // abbreviatedTitle -> abbreviatedTitle
            abbreviatedTitle = nullableStringAdapter.fromJson(reader)
            // The bit is cleared even for an explicit JSON null, which is then passed on as null
            // instead of being defaulted.
            mask = mask and (1 shl 3).inv()
        }
        4 -> {
            // coverUrl -> coverUrl
            coverUrl = nullableStringAdapter.fromJson(reader)
            mask = mask and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 equals -1 with 8 and 16 cleared, meaning both optional keys were seen.
    if (mask == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return BibleResourceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        abbreviatedTitle = abbreviatedTitle,
        coverUrl = coverUrl
      )
    } else {
       // Reflectively invoke the synthetic defaults constructor
       @Suppress("DEPRECATION")
       val localConstructor: Constructor<BibleResourceDto> = this.constructorRef ?:
          BibleResourceDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
       // For example, JSON with only id, version and title leaves mask at -1, so both optional
       // parameters receive their null defaults. The final null argument fills the marker
       // parameter.
       return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        version ?: throw Util.missingProperty("version", "version", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        abbreviatedTitle,
        coverUrl,
        mask,
        null
      )
    }
  }

  /**
   * A null abbreviatedTitle or coverUrl goes to the nullable adapter as null; whether the name
   * stays in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: BibleResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
    writer.name("coverUrl")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.endObject()
  }
}
