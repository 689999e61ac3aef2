/*
 * Converts PublishAsTemplateBody to and from a JSON object keyed groupIds, addToAllUsers and
 * isPubliclyUnlisted, handing each value to a nullable list or Boolean adapter taken from Moshi at
 * construction. fromJson skips unknown keys and records in mask0 which known keys appeared. With
 * all three present it calls the constructor directly; otherwise it invokes the Kotlin defaults
 * constructor by reflection so absent keys get their declared defaults. That constructor is looked
 * up once and kept in constructorRef for later reads. toJson writes all three names in a fixed
 * order and rejects a null value.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublishAsTemplateBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublishAsTemplateBody>() {
  /**
   * Key order here fixes the indices selectName returns: 0 groupIds, 1 addToAllUsers, 2
   * isPubliclyUnlisted. The when branches in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupIds", "addToAllUsers",
      "isPubliclyUnlisted")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupIds")

  /**
   * One adapter serves both Boolean fields; javaObjectType asks for boxed Boolean so a JSON null
   * is accepted.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "addToAllUsers")

  @Volatile
  private var constructorRef: Constructor<PublishAsTemplateBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PublishAsTemplateBody"})"

  override fun fromJson(reader: JsonReader): PublishAsTemplateBody {
    var groupIds: List<String>? = null
    var addToAllUsers: Boolean? = null
    var isPubliclyUnlisted: Boolean? = null
    // Starts with every bit set; each recognised key clears its own bit, even when its value is a
    // JSON null.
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
          addToAllUsers = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          isPubliclyUnlisted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // For example, reading only groupIds leaves 0xfffffffe, which fails this test, so
    // addToAllUsers and isPubliclyUnlisted come from their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with default values are present.
      return PublishAsTemplateBody(
          groupIds = groupIds,
          addToAllUsers = addToAllUsers,
          isPubliclyUnlisted = isPubliclyUnlisted
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PublishAsTemplateBody> =
          this.constructorRef ?: PublishAsTemplateBody::class.java.getDeclaredConstructor(
          List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          groupIds,
          addToAllUsers,
          isPubliclyUnlisted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PublishAsTemplateBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, value_.groupIds)
    writer.name("addToAllUsers")
    nullableBooleanAdapter.toJson(writer, value_.addToAllUsers)
    writer.name("isPubliclyUnlisted")
    nullableBooleanAdapter.toJson(writer, value_.isPubliclyUnlisted)
    writer.endObject()
  }
}
