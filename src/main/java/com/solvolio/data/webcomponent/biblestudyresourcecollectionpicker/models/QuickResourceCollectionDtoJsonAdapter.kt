/*
 * Converts QuickResourceCollectionDto to and from a JSON object with a required "query" string and
 * an optional "count" integer. fromJson reads keys in any order and clears bit 1 of mask0 when
 * count appears. It then calls the primary constructor, or a reflective defaults constructor
 * cached in constructorRef, so an absent count takes its default of null. toJson always passes
 * both names to the writer.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class QuickResourceCollectionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuickResourceCollectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null gives a null count instead
   * of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<QuickResourceCollectionDto>? = null

  /**
   * The capacity of 48 is 21 for the prefix, 26 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("QuickResourceCollectionDto").append(')') }

  public override fun fromJson(reader: JsonReader): QuickResourceCollectionDto {
    var query: String? = null
    var count: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .query.notNull()
          query = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("query", "query", reader)
        }
        1 -> {
          // .count
          count = nullableIntAdapter.fromJson(reader)
          // Bit 1 belongs to count, the second parameter. Clearing it turns -1 into 0xfffffffd,
          // including when the JSON value is null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"query": "q", "count": 3} ends at 0xfffffffd and builds directly, while {"query":
    // "q"} stays at -1, so count defaults to null.
    @Suppress("NAME_SHADOWING")
    return if (mask0 == 0xfffffffd.toInt()) {
      // All defaulted parameters were present, so the primary constructor suffices
      var returnedQuery = query
      if (returnedQuery == null) {
        throw Util.missingProperty("query", "query", reader)
      }
      QuickResourceCollectionDto(returnedQuery, count)
    } else {
      // Reflective synthetic constructor fills in missing default values
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // The parameter types match the Kotlin defaults constructor: String and boxed Integer for
        // the properties, then the int mask and the marker.
        constructorRef =
            QuickResourceCollectionDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
      }
      // query has no default, so it must be checked in this branch too; a missing query fails even
      // when count was given.
      if (query == null) {
        throw Util.missingProperty("query", "query", reader)
      }
      constructorRef.newInstance(query, count, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: QuickResourceCollectionDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
