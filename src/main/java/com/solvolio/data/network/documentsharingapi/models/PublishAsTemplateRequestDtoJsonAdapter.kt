/*
 * Converts PublishAsTemplateRequestDto to and from JSON with Moshi. fromJson fails as soon as
 * documentId is read as JSON null, and fails after the object ends if documentId never appeared.
 * Each of the three optional fields clears its bit in mask0 when read. If all three appeared, the
 * constructor is called directly; otherwise the cached synthetic defaults constructor receives the
 * mask. toJson writes the four fields in a fixed order.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PublishAsTemplateRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PublishAsTemplateRequestDto>() {
  /**
   * Indexes 0 to 3 here match the when branches and bits 0 to 3 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "groupIds",
      "addToAllUsers", "isPubliclyUnlisted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "groupIds")

  /**
   * Shared by both Boolean fields; the "addToAllUsers" name only labels this lookup.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "addToAllUsers")

  @Volatile
  private var constructorRef: Constructor<PublishAsTemplateRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PublishAsTemplateRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): PublishAsTemplateRequestDto {
    var documentId: String? = null
    var groupIds: List<String>? = null
    var addToAllUsers: Boolean? = null
    var isPubliclyUnlisted: Boolean? = null
    // documentId has no default, so it never clears bit 0; only bits 1 to 3 track the optional
    // fields.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws immediately, while an absent documentId is caught only at
          // construction below.
          documentId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("documentId", "documentId", reader)
        }
        1 -> {
          groupIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          addToAllUsers = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isPubliclyUnlisted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1 to 3 cleared and bit 0 still set, meaning all three optional
    // fields appeared.
    return if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PublishAsTemplateRequestDto(
          documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          groupIds = groupIds,
          addToAllUsers = addToAllUsers,
          isPubliclyUnlisted = isPubliclyUnlisted
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PublishAsTemplateRequestDto> =
          this.constructorRef ?:
          PublishAsTemplateRequestDto::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // If only groupIds was read, the mask is 0xfffffffd, so the constructor defaults
      // addToAllUsers and isPubliclyUnlisted to null.
      val instance = localConstructor.newInstance(
          /* documentId = */ documentId ?: throw Util.missingProperty("documentId", "documentId",
              reader),
          /* groupIds = */ groupIds,
          /* addToAllUsers = */ addToAllUsers,
          /* isPubliclyUnlisted = */ isPubliclyUnlisted,
          /* mask0 = */ mask0,
          /* constructorMarker = */ null
      )
      instance
    }
  }

  /**
   * The four names are written in the same order as options; a null value must be wrapped with
   * nullSafe() beforehand.
   */
  override fun toJson(writer: JsonWriter, `value_`: PublishAsTemplateRequestDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, `value_`.documentId)
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, `value_`.groupIds)
    writer.name("addToAllUsers")
    nullableBooleanAdapter.toJson(writer, `value_`.addToAllUsers)
    writer.name("isPubliclyUnlisted")
    nullableBooleanAdapter.toJson(writer, `value_`.isPubliclyUnlisted)
    writer.endObject()
  }
}
