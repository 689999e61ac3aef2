/*
 * Converts SearchBibleStudyQuestionsRequestDto to and from JSON with Moshi, handing each field to
 * its own adapter built once from the supplied Moshi instance. Reading collects field values into
 * locals and clears one mask bit for every optional key seen, while reference must appear and be
 * non-null. If every optional key was seen, the constructor is called directly. Otherwise the
 * Kotlin defaults constructor is looked up by reflection, cached, and given the mask so absent
 * fields take their declared defaults. Writing emits all five names in a fixed order.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchBibleStudyQuestionsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchBibleStudyQuestionsRequestDto>() {
  /**
   * The order of these names fixes the indices that selectName returns to fromJson's branches, so
   * reordering the strings would send values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "resourceIds",
      "includeUnlicensed", "limit", "next")

  private val referenceAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val resourceIdsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  private val includeUnlicensedAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeUnlicensed")

  private val limitAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "limit")

  private val nextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "next")

  /**
   * Holds the defaults constructor after its first reflective lookup, so later reads with missing
   * keys skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<SearchBibleStudyQuestionsRequestDto>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SearchBibleStudyQuestionsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchBibleStudyQuestionsRequestDto {
    var reference: String? = null
    var resourceIds: List<String>? = null
    var includeUnlicensed: Boolean? = null
    var limit: Int? = null
    var next: String? = null
    // All bits start set. Bit 0 stands for reference and is never cleared, while bits 1 to 4 stand
    // for resourceIds, includeUnlicensed, limit and next.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          reference = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
        }
        1 -> {
          resourceIds = resourceIdsAdapter.fromJson(reader)
          // A key that is present with a JSON null value still clears its bit, so the object
          // receives null rather than the declared default.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          includeUnlicensed = includeUnlicensedAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          limit = limitAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          next = nextAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // With all four optional keys read, bits 1 to 4 are cleared and the mask equals 0xffffffe1.
    // For example, JSON with only reference and limit leaves 0xfffffff7 and takes the reflective
    // path with bits 1, 2 and 4 still set.
    if (mask == 0xffffffe1.toInt()) {
      // All parameters present - invoke the constructor directly.
      return SearchBibleStudyQuestionsRequestDto(
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          resourceIds = resourceIds,
          includeUnlicensed = includeUnlicensed,
          limit = limit,
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SearchBibleStudyQuestionsRequestDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Each set mask bit makes the defaults constructor use the declared default for that
      // parameter, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          resourceIds,
          includeUnlicensed,
          limit,
          next,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: SearchBibleStudyQuestionsRequestDto?) {
    // A null top-level value is rejected here, so callers that need one must wrap this adapter
    // with nullSafe.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    referenceAdapter.toJson(writer, `value`.reference)
    writer.name("resourceIds")
    resourceIdsAdapter.toJson(writer, `value`.resourceIds)
    writer.name("includeUnlicensed")
    includeUnlicensedAdapter.toJson(writer, `value`.includeUnlicensed)
    writer.name("limit")
    limitAdapter.toJson(writer, `value`.limit)
    writer.name("next")
    nextAdapter.toJson(writer, `value`.next)
    writer.endObject()
  }
}
