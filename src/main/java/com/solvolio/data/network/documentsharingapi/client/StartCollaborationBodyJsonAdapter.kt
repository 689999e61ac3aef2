/*
 * Reads and writes StartCollaborationBody as a JSON object with a single groupId key, using a
 * nullable String adapter from Moshi. Reading skips unknown keys and tracks in mask0 whether
 * groupId appeared. If it did, the plain constructor runs; if not, the Kotlin defaults constructor
 * is found by reflection, cached in constructorRef, and invoked. Writing always emits the groupId
 * name.
 */
package com.solvolio.data.network.documentsharingapi.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartCollaborationBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartCollaborationBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  @Volatile
  private var constructorRef: Constructor<StartCollaborationBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"StartCollaborationBody"})"

  override fun fromJson(reader: JsonReader): StartCollaborationBody {
    var groupId: String? = null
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
          groupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is ever cleared, so 0xfffffffe means groupId was present. An object without it,
    // such as {}, leaves -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with default values are present.
      return StartCollaborationBody(
          groupId = groupId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StartCollaborationBody> =
          this.constructorRef ?: StartCollaborationBody::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The cache is unsynchronized: concurrent first reads may each look the constructor up,
        // and the last write wins.
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          groupId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StartCollaborationBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }
}
