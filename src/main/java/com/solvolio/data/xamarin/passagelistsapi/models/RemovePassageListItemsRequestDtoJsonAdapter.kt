/*
 * Reads and writes RemovePassageListItemsRequestDto as a JSON object with keys "id" and
 * "references", using Moshi adapters for a nullable string and a nullable list of strings.
 * fromJson records in a bit mask which keys appeared. It then builds the object directly when both
 * keys were read, or otherwise through the class's default-argument constructor, which is found
 * once by reflection and cached.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemovePassageListItemsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemovePassageListItemsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "references")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  @Volatile
  private var constructorRef: Constructor<RemovePassageListItemsRequestDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemovePassageListItemsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): RemovePassageListItemsRequestDto {
    var id: String? = null
    var references: List<String>? = null
    // Each set bit marks a parameter not yet read; -1 starts with every bit set, bit 0 stands for
    // id and bit 1 for references.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for other names, so these branches
      // must follow the order given to Options.of.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept
          // rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          references = nullableListOfStringAdapter.fromJson(reader)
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
    // 0xfffffffc means bits 0 and 1 are both clear, that is, both keys were read; for example,
    // JSON with only "id" leaves 0xfffffffe and falls through to the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      return RemovePassageListItemsRequestDto(
          id = id,
          references = references
      )
    }
    val localConstructor: Constructor<RemovePassageListItemsRequestDto> = this.constructorRef ?: RemovePassageListItemsRequestDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passing mask0 tells the constructor which parameters still need their defaults, with set
    // bits marking them.
    return localConstructor.newInstance(
        id,
        references,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemovePassageListItemsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
