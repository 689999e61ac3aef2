/*
 * Converts DocumentPublicationInfoDto to and from JSON with Moshi, using the group-list and
 * Boolean adapters obtained once when the adapter is built. fromJson records in the bit mask mask0
 * which keys appeared, then builds the object either directly or through the Kotlin defaults
 * constructor. toJson writes all three names in a fixed order.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentPublicationInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentPublicationInfoDto>() {
  /**
   * Key order sets the indices selectName returns, so it must match the 0, 1 and 2 branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groups", "isPublishedToAllUsers",
      "isPubliclyUnlisted")

  private val nullableListOfDocumentSharingGroupDtoAdapter:
      JsonAdapter<List<DocumentSharingGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentSharingGroupDto::class.java),
      emptySet(), "groups")

  /**
   * Boxed Boolean type, so JSON null becomes a Kotlin null; both flags share this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isPublishedToAllUsers")

  /**
   * Defaults constructor found by reflection on first need and then reused; volatile so one
   * thread's write is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentPublicationInfoDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DocumentPublicationInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): DocumentPublicationInfoDto {
    var groups: List<DocumentSharingGroupDto>? = null
    var isPublishedToAllUsers: Boolean? = null
    var isPubliclyUnlisted: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groups = nullableListOfDocumentSharingGroupDtoAdapter.fromJson(reader)
          // A key counts as present even when its value is JSON null, so the bit is cleared either
          // way.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          isPublishedToAllUsers = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          isPubliclyUnlisted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown key: skip both its name and its value so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three low bits cleared means every key was seen. Example: reading only groups leaves -1
    // and not 1 = 0xfffffffe, so the else branch runs with bits 1 and 2 still set.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DocumentPublicationInfoDto(
        groups = groups,
        isPublishedToAllUsers = isPublishedToAllUsers,
        isPubliclyUnlisted = isPubliclyUnlisted,
      )
    }
    else {
      val localConstructor: Constructor<DocumentPublicationInfoDto> = this.constructorRef ?:
          DocumentPublicationInfoDto::class.java.getDeclaredConstructor(List::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 tell the defaults constructor which properties take their
      // defaults; the trailing null fills its marker parameter.
      return localConstructor.newInstance(
          groups,
          isPublishedToAllUsers,
          isPubliclyUnlisted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DocumentPublicationInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    nullableListOfDocumentSharingGroupDtoAdapter.toJson(writer, value_.groups)
    writer.name("isPublishedToAllUsers")
    nullableBooleanAdapter.toJson(writer, value_.isPublishedToAllUsers)
    writer.name("isPubliclyUnlisted")
    nullableBooleanAdapter.toJson(writer, value_.isPubliclyUnlisted)
    writer.endObject()
  }
}
