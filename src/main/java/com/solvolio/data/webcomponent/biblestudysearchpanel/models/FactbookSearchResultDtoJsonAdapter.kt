/*
 * Converts FactbookSearchResultDto to and from a JSON object with the keys icon, title, subtitles,
 * description and uavReference, handing each value to an adapter obtained from Moshi when the
 * adapter is built. fromJson reads the keys in any order into locals and records in a bit mask
 * which of the two nullable fields appeared. It then builds the object either through the plain
 * constructor or through a cached reflective constructor that lets defaults fill the absent
 * fields. toJson writes all five keys in a fixed order, and the only mutable state is the cached
 * constructor.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FactbookSearchResultDto>() {
  /**
   * Key order here fixes the indices selectName returns: icon 0, title 1, subtitles 2, description
   * 3, uavReference 4, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "subtitles",
      "description", "uavReference")

  private val reportIconKindAdapter: JsonAdapter<ReportIconKind> =
      moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

  /**
   * Shared by title and uavReference; fromJson still checks its result for null because a JSON
   * null can come back through it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "subtitles")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  @Volatile
  private var constructorRef: Constructor<FactbookSearchResultDto>? = null

  /**
   * Capacity 45 matches the built text: 21 characters of prefix, 23 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FactbookSearchResultDto").append(')') }

  override fun fromJson(reader: JsonReader): FactbookSearchResultDto {
    var icon: ReportIconKind? = null
    var title: String? = null
    var subtitles: List<String>? = null
    var description: String? = null
    var uavReference: String? = null
    // Every bit starts set; reading subtitles clears bit 2 and reading description clears bit 3,
    // so a cleared bit means the key was present, even with a JSON null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          icon = reportIconKindAdapter.fromJson(reader)
          // A required key present with JSON null fails here with the key and reader path, while a
          // key that never appears fails later through missingProperty.
          if (icon == null) {
              throw Util.unexpectedNull("icon", "icon", reader)
          }

        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
          }

        }
        2 -> {
          subtitles = nullableListOfStringAdapter.fromJson(reader)
          // Null-value is assigned to nullable property, reset the mask at the index
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          // Null-value is assigned to nullable property, reset the mask at the index
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          uavReference = stringAdapter.fromJson(reader)
          if (uavReference == null) {
              throw Util.unexpectedNull("uavReference", "uavReference", reader)
          }

        }

      }
    }
    reader.endObject()
    // -1 with bits 2 and 3 cleared is 0xfffffff3, so both nullable keys were read and the primary
    // constructor gets real values for all five parameters without reflection.
    if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FactbookSearchResultDto(
          icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitles = subtitles,
          description = description,
          uavReference = uavReference ?: throw Util.missingProperty("uavReference", "uavReference",
              reader)
        )
    } else {
      // At least one nullable key was absent, so the constructor taking an extra Int mask and a
      // marker is used, and a set bit tells Kotlin to apply that parameter's declared default;
      // JSON with subtitles but no description leaves mask0 at 0xfffffffb, keeping bit 3 set.
      val localConstructor: Constructor<FactbookSearchResultDto> = this.constructorRef ?:
          FactbookSearchResultDto::class.java.getDeclaredConstructor(ReportIconKind::class.java,
          String::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are checked before the call, so a missing icon, title or uavReference
      // fails before any instance exists; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          icon ?: throw Util.missingProperty("icon", "icon", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitles,
          description,
          uavReference ?: throw Util.missingProperty("uavReference", "uavReference", reader),
          mask0,
          null
      )
    }
  }

  /**
   * All five keys are written even when subtitles or description is null, and whether such a null
   * pair reaches the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: FactbookSearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    reportIconKindAdapter.toJson(writer, value_.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitles")
    nullableListOfStringAdapter.toJson(writer, value_.subtitles)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("uavReference")
    stringAdapter.toJson(writer, value_.uavReference)
    writer.endObject()
  }
}
