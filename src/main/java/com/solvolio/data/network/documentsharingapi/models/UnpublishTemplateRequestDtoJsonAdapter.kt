/*
 * Converts UnpublishTemplateRequestDto to and from a JSON object keyed documentId, groupIds and
 * removeFromAllUsers. fromJson reads the known keys into locals, skips any others, and clears one
 * mask bit for each optional key it meets. If both optional keys appeared it calls the plain
 * constructor. Otherwise it calls a cached reflective constructor, so absent keys fall back to
 * their null defaults. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnpublishTemplateRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnpublishTemplateRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "groupIds",
      "removeFromAllUsers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupIds")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "removeFromAllUsers")

  @Volatile
  private var constructorRef: Constructor<UnpublishTemplateRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UnpublishTemplateRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UnpublishTemplateRequestDto {
    var documentId: String? = null
    var groupIds: List<String>? = null
    var removeFromAllUsers: Boolean? = null
    // Bit 1 (value 2) tracks groupIds and bit 2 (value 4) tracks removeFromAllUsers; a bit that is
    // still set means the key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for documentId fails here with unexpectedNull, while a missing key fails
          // after the loop with missingProperty.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          groupIds = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          removeFromAllUsers = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared. Example: if only groupIds is given, mask is
    // 0xfffffffd, so the else branch runs and removeFromAllUsers gets its default.
    if (mask == 0xfffffff9.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return UnpublishTemplateRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        groupIds = groupIds,
        removeFromAllUsers = removeFromAllUsers
      )
    } else {
      // The parameter types must match the declared constructor exactly: a boxed Boolean for the
      // nullable flag, a primitive Int for the mask, then the marker.
      val localConstructor = this.constructorRef ?:
          UnpublishTemplateRequestDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // documentId has no default, so it is checked before the reflective call.
      if (documentId == null) throw Util.missingProperty("documentId", "documentId", reader)
      return localConstructor.newInstance(
        documentId,
        groupIds,
        removeFromAllUsers,
        mask,
        null
      )
    }
  }

  /**
   * A null groupIds or removeFromAllUsers is written as JSON null only when the writer serializes
   * nulls.
   */
  override fun toJson(writer: JsonWriter, value_: UnpublishTemplateRequestDto?) {
      if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, value_.groupIds)
    writer.name("removeFromAllUsers")
    nullableBooleanAdapter.toJson(writer, value_.removeFromAllUsers)
    writer.endObject()
  }
}
