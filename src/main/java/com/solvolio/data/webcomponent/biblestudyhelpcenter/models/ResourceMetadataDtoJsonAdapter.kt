/*
 * Reads and writes ResourceMetadataDto as a JSON object with six named fields. fromJson turns each
 * name into an index through options and decodes the value with a delegate adapter taken once from
 * Moshi. It also records in mask0 which of the four optional fields appeared. It then calls either
 * the plain constructor or a cached reflective one that fills absent fields with defaults. toJson
 * writes all six names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceMetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceMetadataDto>() {
  /**
   * Order matters: selectName returns the position in this list, and the when branches in fromJson
   * match on those positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
      "abbreviatedTitle", "authors", "isUnlicensed", "isCloud")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "resourceId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "abbreviatedTitle")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "authors")

  /**
   * Uses the boxed Boolean type so a JSON null decodes to null; isUnlicensed and isCloud share it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isUnlicensed")

  /**
   * Set the first time an object lacks an optional field, then reused; Volatile makes the stored
   * value visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ResourceMetadataDto>? = null

  /**
   * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ResourceMetadataDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceMetadataDto {
    var resourceId: String? = null
    var title: String? = null
    var abbreviatedTitle: String? = null
    var authors: List<String>? = null
    var isUnlicensed: Boolean? = null
    var isCloud: Boolean? = null
    // Starts with every bit set; reading an optional name clears its bit (4, 8, 16 or 32) even
    // when the value is JSON null, so an explicit null is kept instead of a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          abbreviatedTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          authors = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        4 -> {
          isUnlicensed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -17
        }
        5 -> {
          isCloud = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -33
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 4, 8, 16 and 32 cleared is -61, so this branch runs only when all four optional
    // names were read. Example: JSON with only resourceId, title and authors leaves mask0 at -9,
    // so the reflective path runs and the other three fields take defaults.
    if (mask0 == -61) {
      @Suppress("UNCHECKED_CAST")
      return ResourceMetadataDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader), 
        abbreviatedTitle = abbreviatedTitle,
        authors = authors,
        isUnlicensed = isUnlicensed, 
        isCloud = isCloud,
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ResourceMetadataDto> = this.constructorRef ?:
          ResourceMetadataDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
        resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        abbreviatedTitle,
        authors,
        isUnlicensed,
        isCloud,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResourceMetadataDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value.resourceId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value.abbreviatedTitle)
    writer.name("authors")
    nullableListOfStringAdapter.toJson(writer, value.authors)
    writer.name("isUnlicensed")
    nullableBooleanAdapter.toJson(writer, value.isUnlicensed)
    writer.name("isCloud")
    nullableBooleanAdapter.toJson(writer, value.isCloud)
    writer.endObject()
  }
}
