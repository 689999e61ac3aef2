/*
 * Maps UnpublishTemplateBody to and from a JSON object with groupIds and removeFromAllUsers keys,
 * using a nullable string-list adapter and a boxed Boolean adapter taken from Moshi. fromJson
 * skips unknown keys and clears one bit of mask0 per recognised key. With both keys present it
 * calls the constructor directly; otherwise it passes the mask to the reflected defaults
 * constructor, which is cached in constructorRef after the first lookup. toJson writes both names
 * in a fixed order and rejects a null value.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnpublishTemplateBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnpublishTemplateBody>() {
  /**
   * Index 0 is groupIds and index 1 is removeFromAllUsers, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupIds", "removeFromAllUsers")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupIds")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "removeFromAllUsers")

  @Volatile
  private var constructorRef: Constructor<UnpublishTemplateBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"UnpublishTemplateBody"})"

  override fun fromJson(reader: JsonReader): UnpublishTemplateBody {
    var groupIds: List<String>? = null
    var removeFromAllUsers: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          groupIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          removeFromAllUsers = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared. For example, reading only removeFromAllUsers gives
    // 0xfffffffd, so bit 0 stays set and groupIds takes its null default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with default values are present.
      return UnpublishTemplateBody(
          groupIds = groupIds,
          removeFromAllUsers = removeFromAllUsers
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UnpublishTemplateBody> =
          this.constructorRef ?: UnpublishTemplateBody::class.java.getDeclaredConstructor(
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter, which only distinguishes this constructor's
      // signature from the primary one.
      return localConstructor.newInstance(
          groupIds,
          removeFromAllUsers,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UnpublishTemplateBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupIds")
    // Null values here become JSON null or are dropped, depending on the writer's serializeNulls
    // setting.
    nullableListOfStringAdapter.toJson(writer, value_.groupIds)
    writer.name("removeFromAllUsers")
    nullableBooleanAdapter.toJson(writer, value_.removeFromAllUsers)
    writer.endObject()
  }
}
