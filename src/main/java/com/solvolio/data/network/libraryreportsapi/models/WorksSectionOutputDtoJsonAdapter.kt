/*
 * Reads and writes WorksSectionOutputDto as a JSON object with an items list of CitationDto and a
 * next string. Unknown keys are skipped, and the keys seen are tracked in a two-bit mask. If a key
 * is missing, the object is built through a reflected defaults constructor cached in
 * constructorRef. toJson emits both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorksSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorksSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  /**
   * The parameterized type keeps CitationDto as the element type, so Moshi can resolve the adapter
   * for each entry.
   */
  private val nullableListOfCitationDtoAdapter: JsonAdapter<List<CitationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CitationDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<WorksSectionOutputDto>? = null

  /**
   * 43 = 21 + 21 + 1, the exact output length.
   */
  override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("WorksSectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): WorksSectionOutputDto {
    var items: List<CitationDto>? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfCitationDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
      }
    }
    reader.endObject()
    // This branch is reached only when both items (bit 0) and next (bit 1) were read. Input with
    // only {"items":[]} leaves 0xfffffffe and takes the defaults path.
    if (mask0 == (0xfffffffc).toInt()) {
      return WorksSectionOutputDto(
          items, next
      )
    }
    val localConstructor = constructorRef
        ?: WorksSectionOutputDto::class.java
            .getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    // The mask and the null marker follow the values. Items or next with a set bit receive their
    // declared default.
    return localConstructor.newInstance(
        items,
        next,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: WorksSectionOutputDto?) {
    // Null input is rejected rather than written. After that, both names are written every time,
    // and the writer's serializeNulls setting decides whether null values appear.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfCitationDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
