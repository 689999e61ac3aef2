/*
 * Converts DocumentSharingGroupDto to and from JSON with Moshi. fromJson requires an id, treats
 * displayName as optional and ignores unknown keys. It chooses between the primary constructor and
 * the cached Kotlin defaults constructor by whether displayName appeared. toJson writes id and
 * then displayName.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentSharingGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentSharingGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  @Volatile
  private var constructorRef: Constructor<DocumentSharingGroupDto>? = null

  /**
   * Capacity 45 matches the built text: 21 characters of prefix, 23 of type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DocumentSharingGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): DocumentSharingGroupDto {
    var id: String? = null
    var displayName: String? = null
    // Starts with every bit set; bit 1 stands for displayName not yet seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id throws unexpectedNull here, whereas an absent id is caught later by
          // missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          // Clear the bit for displayName so its default value is not applied.
          mask0 = 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only after displayName was read, and then the primary constructor runs. When
    // displayName is absent, mask0 stays -1 and the defaults constructor supplies null for it.
    if (mask0 == 0xfffffffd.toInt()) {
      return DocumentSharingGroupDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          displayName = displayName
      )
    }
    else {
      // Looked up once by reflection from the two String parameters plus the mask Int and the
      // marker type, then cached in constructorRef.
      val localConstructor: Constructor<DocumentSharingGroupDto> = this.constructorRef ?:
          DocumentSharingGroupDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          displayName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DocumentSharingGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
