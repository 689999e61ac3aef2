/*
 * Reads and writes StartCollaborationRequestDto as a JSON object keyed documentId, revisionNumber
 * and groupId, with one Moshi adapter per field type. fromJson gathers each known field into a
 * local, skips unknown keys, and uses a bitmask to record whether groupId appeared. If groupId
 * appeared it calls the plain constructor, otherwise a cached constructor that applies the
 * declared default. toJson writes all three keys in that order.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartCollaborationRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartCollaborationRequestDto>() {
  /**
   * The key order fixes the indexes selectName returns, so the when branches 0, 1 and 2 must
   * follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId",
      "revisionNumber", "groupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "revisionNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  /**
   * The constructor is looked up on first use and reused; it is volatile so a value stored by one
   * thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<StartCollaborationRequestDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StartCollaborationRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): StartCollaborationRequestDto {
    var documentId: String? = null
    var revisionNumber: Int? = null
    var groupId: String? = null
    // Every bit starts set; bit 2 (value 4) stands for groupId and stays set while that key is
    // absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          revisionNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisionNumber",
              "revisionNumber", reader)
        }
        2 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null takes the
          // place of the default.
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"documentId":"a","revisionNumber":1,"groupId":null} leaves mask at 0xfffffffb and
    // takes this branch; leaving out groupId keeps mask at -1 and takes the else branch.
    if (mask == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return StartCollaborationRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        revisionNumber = revisionNumber ?: throw Util.missingProperty("revisionNumber",
            "revisionNumber", reader),
        groupId = groupId
      )
    } else {
      // A Kotlin constructor with a trailing Int mask and marker applies the declared default for
      // each parameter whose bit is set.
      val localConstructor = this.constructorRef ?:
          StartCollaborationRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if (documentId == null) throw Util.missingProperty("documentId", "documentId", reader)
      if (revisionNumber == null) throw Util.missingProperty("revisionNumber", "revisionNumber",
          reader)
      // The last argument, null, fills the marker parameter.
      return localConstructor.newInstance(
        documentId,
        revisionNumber,
        groupId,
        mask,
        null
      )
    }
  }

  /**
   * The writer's serializeNulls setting decides whether a null groupId is written out.
   */
  override fun toJson(writer: JsonWriter, value_: StartCollaborationRequestDto?) {
      if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("revisionNumber")
    intAdapter.toJson(writer, value_.revisionNumber)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }
}
