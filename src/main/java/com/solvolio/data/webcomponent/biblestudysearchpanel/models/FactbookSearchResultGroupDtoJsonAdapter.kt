/*
 * Converts FactbookSearchResultGroupDto to and from a JSON object with title, results and next,
 * using adapters from Moshi for a string, a list of result items and a nullable string. fromJson
 * accepts the keys in any order, requires title and results, and records in a bit mask whether
 * next appeared. When next appeared, the plain constructor is called; otherwise a reflective
 * constructor cached in constructorRef lets the default for next apply. toJson writes the three
 * keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookSearchResultGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FactbookSearchResultGroupDto>() {
  /**
   * selectName maps title to 0, results to 1, next to 2, and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "results", "next")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Each list element is converted by whatever adapter Moshi resolves for FactbookSearchResultDto.
   */
  private val listOfFactbookSearchResultDtoAdapter: JsonAdapter<List<FactbookSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FactbookSearchResultDto::class.java), emptySet(), "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Looked up once on the first fromJson that needs it; the volatile write publishes it to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<FactbookSearchResultGroupDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FactbookSearchResultGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): FactbookSearchResultGroupDto {
    var title: String? = null
    var results: List<FactbookSearchResultDto>? = null
    var next: String? = null
    // Only bit 2 is ever cleared, when next is read, so mask0 ends as either -1 or 0xfffffffb.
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
          title = stringAdapter.fromJson(reader)
          if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
          }

        }
        1 -> {
          results = listOfFactbookSearchResultDtoAdapter.fromJson(reader)
          // A JSON null for results fails here, while an empty array passes and yields an empty
          // list.
          if (results == null) {
              throw Util.unexpectedNull("results", "results", reader)
          }

        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          // Null-value is assigned to nullable property, reset the mask at the index
          mask0 = mask0 and 0xfffffffb.toInt()
        }

      }
    }
    reader.endObject()
    // Equal to 0xfffffffb exactly when next was present, even as null, so all three arguments are
    // known.
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FactbookSearchResultGroupDto(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          results = results ?: throw Util.missingProperty("results", "results", reader),
          next = next
        )
    } else {
      // Reached only when next was absent; mask0 stays -1 with bit 2 set, so Kotlin substitutes
      // the declared default for next.
      val localConstructor: Constructor<FactbookSearchResultGroupDto> = this.constructorRef ?:
          FactbookSearchResultGroupDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          results ?: throw Util.missingProperty("results", "results", reader),
          next,
          mask0,
          null
      )
    }
  }

  /**
   * Keys go out in the order title, results, next, with the list written element by element
   * through the list adapter.
   */
  override fun toJson(writer: JsonWriter, value_: FactbookSearchResultGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("results")
    listOfFactbookSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
