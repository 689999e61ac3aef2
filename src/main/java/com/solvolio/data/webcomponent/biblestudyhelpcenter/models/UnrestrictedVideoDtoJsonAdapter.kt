/*
 * Converts UnrestrictedVideoDto to and from a JSON object with the keys "url" and "resourceId".
 * fromJson reads the required url through a non-null String adapter and resourceId through a
 * nullable one. It tracks in a bit mask whether resourceId was present. The mask chooses between
 * the primary constructor and a defaults constructor that is found by reflection and cached.
 * toJson writes both keys in order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UnrestrictedVideoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnrestrictedVideoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<UnrestrictedVideoDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UnrestrictedVideoDto").append(')') }

  public override fun fromJson(reader: JsonReader): UnrestrictedVideoDto {
    reader.beginObject()
    // Bit 1 stays set until resourceId is read; a set bit makes the defaults constructor
    // substitute the declared default of null.
    var mask0 = -1
    var url: String? = null
    var resourceId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val _value = stringAdapter.fromJson(reader)
          if (_value == null) {
            // An explicit null url is an error here, separate from the missing-key error thrown
            // when the object is built.
            throw Util.unexpectedNull("url", "url", reader)
          }
          url = _value
        }
        1 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"url":"u","resourceId":null} gives mask0 -3, which matches 0xfffffffd, so
    // resourceId is passed as read; {"url":"u"} keeps -1 and takes the reflective branch.
    if (mask0 == 0xfffffffd.toInt()) {
      return UnrestrictedVideoDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        resourceId = resourceId,
      )
    } else {
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<UnrestrictedVideoDto> = localConstructorRef ?:
          UnrestrictedVideoDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with their defaults.
      return localConstructor.newInstance(
        url ?: throw Util.missingProperty("url", "url", reader),
        resourceId,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UnrestrictedVideoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
