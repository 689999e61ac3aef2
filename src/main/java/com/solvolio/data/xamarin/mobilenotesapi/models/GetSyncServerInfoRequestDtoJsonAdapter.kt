/*
 * Serializes GetSyncServerInfoRequestDto as a JSON object with clientId and schema, using a
 * nullable String adapter and a boxed Int adapter from Moshi. fromJson clears one mask bit for
 * each key it reads. It then either calls the constructor directly or, when a key was missing,
 * calls the cached default-argument constructor with that mask. toJson writes clientId and then
 * schema.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetSyncServerInfoRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSyncServerInfoRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "clientId",
      "schema")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null can become a null schema.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "schema")

  override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetSyncServerInfoRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): GetSyncServerInfoRequestDto {
    var clientId: String? = null
    var schema: Int? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          clientId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          schema = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, so both clientId and schema were seen. With only
    // clientId present the mask is 0xfffffffe, and schema falls back to its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      GetSyncServerInfoRequestDto(
          clientId = clientId,
          schema = schema
      )
    } else {
      // Integer::class.java matches the nullable schema parameter, while Integer.TYPE is the
      // primitive int mask that comes before the DefaultConstructorMarker slot.
      val localConstructor: Constructor<GetSyncServerInfoRequestDto> = this.constructorRef ?:
        GetSyncServerInfoRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            Integer::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; set bits in mask0 pick which of clientId and
      // schema take their defaults.
      localConstructor.newInstance(
          clientId,
          schema,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSyncServerInfoRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    this.nullableStringAdapter.toJson(writer, value_.clientId)
    writer.name("schema")
    this.nullableIntAdapter.toJson(writer, value_.schema)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<GetSyncServerInfoRequestDto>? = null
}
