/*
 * Converts between a JSON object and GroupDocumentDto, using short wire keys such as "rev" and
 * "del" for the Kotlin properties. fromJson reads keys in any order into locals and records in a
 * bitmask which of the ten keys were seen. It then builds the object through the plain
 * constructor, or through Kotlin's default-argument constructor when keys are missing. toJson
 * writes all ten keys in a fixed order, and the three string fields share one child adapter.
 */
package com.solvolio.documents.contracts.documentsharing

import com.solvolio.documents.contracts.accounts.AvailableActionsDto
import com.solvolio.documents.contracts.accounts.CollaborationDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupDocumentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupDocumentDto>() {
  /**
   * Each key's position here is the index selectName returns, so the when branches and their mask
   * bits must stay in step with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rev",
      "mod", "del", "title", "creator", "modifier", "kind", "actions",
      "collaboration")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "documentId")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "revisionNumber")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDeleted")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> =
      moshi.adapter(UserDto::class.java, emptySet(), "creator")

  private val nullableDocumentKindDtoAdapter: JsonAdapter<DocumentKindDto?> =
      moshi.adapter(DocumentKindDto::class.java, emptySet(), "kind")

  private val nullableAvailableActionsDtoAdapter: JsonAdapter<AvailableActionsDto?> =
      moshi.adapter(AvailableActionsDto::class.java, emptySet(), "availableActions")

  private val nullableCollaborationDtoAdapter: JsonAdapter<CollaborationDto?> =
      moshi.adapter(CollaborationDto::class.java, emptySet(), "collaboration")

  /**
   * The default-argument constructor is looked up by reflection on first need and then cached. A
   * concurrent first use may look it up twice, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<GroupDocumentDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GroupDocumentDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GroupDocumentDto {
    var documentId: String? = null
    var revisionNumber: Long = 0L
    var modifiedDate: String? = null
    var isDeleted: Boolean = false
    var title: String? = null
    var creator: UserDto? = null
    var modifier: UserDto? = null
    var kind: DocumentKindDto? = null
    var availableActions: AvailableActionsDto? = null
    var collaboration: CollaborationDto? = null
    // mask0 starts with all bits set, and branch i clears bit i, so a set bit means key i never
    // appeared. A key sent with JSON null still clears its bit, so the property gets null rather
    // than its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          // "rev" and "del" map to primitives, so an explicit null throws an error naming both the
          // property and the key. An absent key leaves the bit set instead.
          revisionNumber = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("revisionNumber", "rev", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          modifiedDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          isDeleted = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isDeleted", "del", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          creator = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          modifier = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          kind = nullableDocumentKindDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          availableActions = nullableAvailableActionsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }

        9 -> {
          collaboration = nullableCollaborationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        -1 -> {
          // Unknown keys are dropped; skipValue also discards nested objects or arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key was read. For example,
    // input with only "id" and "rev" leaves 0xfffffffc, so it takes the reflective path with bits
    // 2 to 9 set.
    return if (mask0 == 0xfffffc00.toInt()) {
      GroupDocumentDto(
        documentId = documentId,
        revisionNumber = revisionNumber,
        modifiedDate = modifiedDate,
        isDeleted = isDeleted,
        title = title,
        creator = creator,
        modifier = modifier,
        kind = kind,
        availableActions = availableActions,
        collaboration = collaboration,
      )
    } else {
      // The parameter types are the ten properties in declaration order, then the Int mask and the
      // marker type. Any mismatch with GroupDocumentDto makes getDeclaredConstructor throw.
      val localConstructor = this.constructorRef ?:
          GroupDocumentDto::class.java.getDeclaredConstructor(
          String::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          UserDto::class.java,
          UserDto::class.java,
          DocumentKindDto::class.java,
          AvailableActionsDto::class.java,
          CollaborationDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
              ).also { this.constructorRef = it }
      // Parameters whose mask bit is set take their declared default, and the local passed for
      // them is ignored. The trailing null fills the marker slot.
      localConstructor.newInstance(
          documentId,
          revisionNumber,
          modifiedDate,
          isDeleted,
          title,
          creator,
          modifier,
          kind,
          availableActions,
          collaboration,
          mask0,
          null,
      )
    }
  }

  /**
   * A null value is rejected; callers writing nullable values must wrap with nullSafe(). Whether
   * null properties produce a key depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GroupDocumentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.documentId)
    writer.name("rev")
    longAdapter.toJson(writer, value_.revisionNumber)
    writer.name("mod")
    nullableStringAdapter.toJson(writer, value_.modifiedDate)
    writer.name("del")
    booleanAdapter.toJson(writer, value_.isDeleted)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("creator")
    nullableUserDtoAdapter.toJson(writer, value_.creator)
    writer.name("modifier")
    nullableUserDtoAdapter.toJson(writer, value_.modifier)
    writer.name("kind")
    nullableDocumentKindDtoAdapter.toJson(writer, value_.kind)
    writer.name("actions")
    nullableAvailableActionsDtoAdapter.toJson(writer, value_.availableActions)
    writer.name("collaboration")
    nullableCollaborationDtoAdapter.toJson(writer, value_.collaboration)
    writer.endObject()
  }
}
