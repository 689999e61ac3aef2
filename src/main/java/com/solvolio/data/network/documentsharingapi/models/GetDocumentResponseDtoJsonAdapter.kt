/*
 * Converts GetDocumentResponseDto to and from JSON with Moshi, using one field adapter per
 * property, each obtained from the Moshi instance when the adapter is built. fromJson matches each
 * name against options, reads its value and clears that field's bit in mask0, so the mask ends up
 * recording which names appeared. If all five appeared, the constructor is called directly.
 * Otherwise the synthetic defaults constructor is found by reflection, cached in constructorRef,
 * and given the mask so that absent fields take their declared defaults. toJson writes the five
 * names in a fixed order and rejects a null top-level value.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetDocumentResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDocumentResponseDto>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering this
   * list means changing the when branches and mask bits to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("collaboration", "publication",
      "actions", "copy", "rev")

  private val nullableDocumentCollaborationInfoDtoAdapter:
      JsonAdapter<DocumentCollaborationInfoDto?> =
      moshi.adapter(DocumentCollaborationInfoDto::class.java, emptySet(), "collaboration")

  private val nullableDocumentPublicationInfoDtoAdapter:
      JsonAdapter<DocumentPublicationInfoDto?> =
      moshi.adapter(DocumentPublicationInfoDto::class.java, emptySet(), "publication")

  private val nullableDocumentActionsDtoAdapter: JsonAdapter<DocumentActionsDto?> =
      moshi.adapter(DocumentActionsDto::class.java, emptySet(), "actions")

  private val nullableDocumentCopyInfoDtoAdapter: JsonAdapter<DocumentCopyInfoDto?> =
      moshi.adapter(DocumentCopyInfoDto::class.java, emptySet(), "copy")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rev")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup of the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GetDocumentResponseDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetDocumentResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetDocumentResponseDto {
    var collaboration: DocumentCollaborationInfoDto? = null
    var publication: DocumentPublicationInfoDto? = null
    var actions: DocumentActionsDto? = null
    var copy: DocumentCopyInfoDto? = null
    var rev: Int? = null
    // Every bit starts set, and field n clears bit n when read, so reading only rev (bit 4) leaves
    // 0xffffffef.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          collaboration = nullableDocumentCollaborationInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          publication = nullableDocumentPublicationInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          actions = nullableDocumentActionsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          copy = nullableDocumentCopyInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          rev = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value are consumed, so the loop resumes at the next
          // member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the low five bits of -1 gives 0xffffffe0, meaning every name appeared. A name given
    // with JSON null still clears its bit, and its field is set to null.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GetDocumentResponseDto(
          collaboration = collaboration,
          publication = publication,
          actions = actions,
          copy = copy,
          rev = rev
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetDocumentResponseDto> =
          this.constructorRef ?:
          GetDocumentResponseDto::class.java.getDeclaredConstructor(DocumentCollaborationInfoDto::class.java,
              DocumentPublicationInfoDto::class.java, DocumentActionsDto::class.java,
              DocumentCopyInfoDto::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits mark arguments the constructor replaces with defaults. For example, a mask of
      // 0xffffffef (only rev read) keeps rev and defaults the other four, which are null anyway.
      val instance = localConstructor.newInstance(
          /* collaboration = */ collaboration,
          /* publication = */ publication,
          /* actions = */ actions,
          /* copy = */ copy,
          /* rev = */ rev,
          /* mask0 = */ mask0,
          /* constructorMarker = */ null
      )
      instance
    }
  }

  /**
   * Names are written in the same order as options, with each value passed to its field adapter.
   */
  override fun toJson(writer: JsonWriter, `value_`: GetDocumentResponseDto?) {
    if (`value_` == null) {
      // Null values are not handled here; a caller that needs them must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collaboration")
    nullableDocumentCollaborationInfoDtoAdapter.toJson(writer, `value_`.collaboration)
    writer.name("publication")
    nullableDocumentPublicationInfoDtoAdapter.toJson(writer, `value_`.publication)
    writer.name("actions")
    nullableDocumentActionsDtoAdapter.toJson(writer, `value_`.actions)
    writer.name("copy")
    nullableDocumentCopyInfoDtoAdapter.toJson(writer, `value_`.copy)
    writer.name("rev")
    nullableIntAdapter.toJson(writer, `value_`.rev)
    writer.endObject()
  }
}
