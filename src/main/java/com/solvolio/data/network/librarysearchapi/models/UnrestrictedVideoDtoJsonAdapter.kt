/*
 * Converts UnrestrictedVideoDto to and from a JSON object with the names resourceId and url.
 * fromJson reads the names in any order and tracks in mask0 whether resourceId appeared. It then
 * calls the constructor directly, or, when resourceId was absent, uses a reflected constructor
 * cached in constructorRef. toJson writes both names in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UnrestrictedVideoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnrestrictedVideoDto>() {
  /**
   * The order here fixes what selectName returns: 0 for resourceId, 1 for url, and -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Looked up on the first decode that lacks resourceId and reused after that; if two threads
   * race, the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<UnrestrictedVideoDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UnrestrictedVideoDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): UnrestrictedVideoDto {
    var resourceId: String? = null
    var url: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          // Clear bit 0: resourceId was present, so its default is not used.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A JSON null for url fails here, while a missing url fails after the loop with
        // missingProperty.
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -2 only when bit 0 was cleared. For example, {"resourceId":null,"url":"a"} gives -1
    // and 0xfffffffe = -2, so the direct call applies; without resourceId, mask0 stays -1.
    if (mask0 == -2) {
      return UnrestrictedVideoDto(
        resourceId = resourceId,
        url = url ?: throw Util.missingProperty("url", "url", reader)
      )
    }
    // With this constructor, the class supplies its own default for each parameter whose bit in
    // mask0 is still set.
    val constructorRef = this.constructorRef ?:
        UnrestrictedVideoDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return constructorRef.newInstance(
      resourceId,
      url ?: throw Util.missingProperty("url", "url", reader),
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UnrestrictedVideoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
