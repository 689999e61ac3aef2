/*
 * Reads and writes GetArchivedReadingPlanDocumentIdsResponseDto as a JSON object holding one
 * optional documentIds array, through Moshi. When the key is present, fromJson decodes it with a
 * list-of-string adapter and uses the primary constructor. If the key is missing, it falls back to
 * the class's default-argument constructor, resolved by reflection once and stored in
 * constructorRef. toJson always emits the documentIds key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetArchivedReadingPlanDocumentIdsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetArchivedReadingPlanDocumentIdsResponseDto>() {
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("GetArchivedReadingPlanDocumentIdsResponseDto").append(
      ')') }

  private val options: JsonReader.Options = JsonReader.Options.of("documentIds")

  /**
   * Decodes and encodes the array as List<String>, element by element as strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "documentIds")

  /**
   * Shared across calls; Volatile publishes the first reflective lookup to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetArchivedReadingPlanDocumentIdsResponseDto>? = null

  public override fun fromJson(reader: JsonReader): GetArchivedReadingPlanDocumentIdsResponseDto {
    var documentIds: List<String>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentIds = listOfStringAdapter.fromJson(reader)
          // -2 is -1 with bit 0 cleared, which marks documentIds as supplied so its default is not
          // applied.
          mask = -2
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      @Suppress("UNCHECKED_CAST")
      return GetArchivedReadingPlanDocumentIdsResponseDto(
        documentIds = documentIds
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: GetArchivedReadingPlanDocumentIdsResponseDto::class.java.getDeclaredConstructor(
              MutableList::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Here mask is still -1, so the constructor substitutes the declared default, null; the
      // final null argument fills the marker slot.
      return localConstructor.newInstance(
          documentIds,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      `value`: GetArchivedReadingPlanDocumentIdsResponseDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentIds")
    listOfStringAdapter.toJson(writer, `value`.documentIds)
    writer.endObject()
  }
}
