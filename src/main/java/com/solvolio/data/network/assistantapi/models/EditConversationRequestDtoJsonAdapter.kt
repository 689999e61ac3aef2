/*
 * Converts EditConversationRequestDto to and from a JSON object with the keys assistant,
 * conversationId, title and isArchived, handing each value to an adapter taken from the Moshi
 * instance. fromJson accepts keys in any order and records in a bit mask which optional keys
 * appeared. It then calls the plain constructor, or, if an optional key was absent, a Kotlin
 * defaults constructor found by reflection and cached in constructorRef. toJson writes the four
 * names in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class EditConversationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditConversationRequestDto>() {
  /**
   * selectName returns the index of a name in this list, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("assistant", "conversationId", "title", "isArchived")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assistant")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isArchived")

  /**
   * Holds the cached defaults constructor and is volatile so a lookup stored by one thread is seen
   * by others; if two threads race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<EditConversationRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EditConversationRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): EditConversationRequestDto {
    var assistant: String? = null
    var conversationId: String? = null
    var title: String? = null
    var isArchived: Boolean? = null
    // Every bit starts set. Bit 2 (0x4) is cleared when title is read and bit 3 (0x8) when
    // isArchived is read, even if the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws here, while an absent key is only
        // reported after the loop.
        0 -> assistant = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("assistant", "assistant", reader)
        1 -> conversationId = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("conversationId", "conversationId", reader)
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          isArchived = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, name and value; a repeated known key overwrites the earlier
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF3 means both optional keys were present, so all arguments are known. A body with
    // only title leaves mask0 at 0xFFFFFFFB and takes the else branch.
    if (mask0 == 0xFFFFFFF3.toInt()) {
      if (assistant == null) {
        throw missingProperty("assistant", "assistant", reader)
      } else if (conversationId == null) {
        throw missingProperty("conversationId", "conversationId", reader)
      }
      return EditConversationRequestDto(
        assistant = assistant,
        conversationId = conversationId,
        title = title,
        isArchived = isArchived
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = EditConversationRequestDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = localConstructor
      }
      if (assistant == null) {
        throw missingProperty("assistant", "assistant", reader)
      }
      if (conversationId == null) {
        throw missingProperty("conversationId", "conversationId", reader)
      }
      // A set mask bit makes the defaults constructor use the declared default for that parameter,
      // so an absent isArchived (bit 3 still set) gets the class default. The trailing null fills
      // the marker slot.
      return localConstructor.newInstance(
        assistant,
        conversationId,
        title,
        isArchived,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EditConversationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assistant")
    stringAdapter.toJson(writer, value_.assistant)
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("title")
    // Null values are still handed to the writer; its serializeNulls setting decides whether they
    // come out as JSON null or are dropped.
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("isArchived")
    nullableBooleanAdapter.toJson(writer, value_.isArchived)
    writer.endObject()
  }
}
