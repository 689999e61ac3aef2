/*
 * Converts AllSearchDocumentsCardDto to and from JSON through Moshi, handing each property to a
 * nested adapter taken from the Moshi instance at construction. fromJson collects values into
 * locals and uses a bit mask to track which defaulted properties appeared. It then builds the
 * object either through the plain constructor or, when a default is needed, through a defaults
 * constructor that is found by reflection and cached in constructorRef. toJson writes all four
 * properties in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AllSearchDocumentsCardDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllSearchDocumentsCardDto>() {
  @Volatile
  private var constructorRef: Constructor<AllSearchDocumentsCardDto>? = null

  /**
   * selectName returns the position in this list, so this order must match the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hitsCount", "documentsCount",
      "results", "searchUrl")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hitsCount")

  private val listOfAllSearchDocumentsCardResultDtoAdapter:
      JsonAdapter<List<AllSearchDocumentsCardResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AllSearchDocumentsCardResultDto::class.java), emptySet(), "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchUrl")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AllSearchDocumentsCardDto").append(')') }

  public override fun fromJson(reader: JsonReader): AllSearchDocumentsCardDto {
    var hitsCount: Int? = null
    var documentsCount: Int? = null
    var results: List<AllSearchDocumentsCardResultDto>? = null
    var searchUrl: String? = null
    // Every bit starts set; bit 0 is cleared when hitsCount is read and bit 1 when documentsCount
    // is read, even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the next hasNext call
          // starts at a name.
          reader.skipValue()
        }
        0 -> {
          hitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          documentsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        // An explicit null for results or searchUrl throws at once; an absent key is reported
        // later as missing.
        2 -> results = listOfAllSearchDocumentsCardResultDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("results", "results", reader)
        3 -> searchUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchUrl",
            "searchUrl", reader)
      }
    }
    reader.endObject()
    // Example: both counts present leaves 0xfffffffc; if only hitsCount arrived, mask0 is
    // 0xfffffffe, so the else branch runs and the still-set bit 1 makes the constructor use
    // documentsCount's default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AllSearchDocumentsCardDto(
          hitsCount = hitsCount,
          documentsCount = documentsCount,
          results = results ?: throw Util.missingProperty("results", "results", reader),
          searchUrl = searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AllSearchDocumentsCardDto::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          List::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          hitsCount,
          documentsCount,
          results ?: throw Util.missingProperty("results", "results", reader),
          searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AllSearchDocumentsCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hitsCount")
    nullableIntAdapter.toJson(writer, value_.hitsCount)
    writer.name("documentsCount")
    nullableIntAdapter.toJson(writer, value_.documentsCount)
    writer.name("results")
    listOfAllSearchDocumentsCardResultDtoAdapter.toJson(writer, value_.results)
    writer.name("searchUrl")
    stringAdapter.toJson(writer, value_.searchUrl)
    writer.endObject()
  }
}
