/*
 * Converts RecordRequestDto to and from JSON with Moshi, decoding resourceId and resourceName
 * through one nullable string adapter. fromJson tracks the keys it saw in a bit mask. It uses the
 * plain constructor when both keys appear and otherwise a cached reflective constructor that
 * applies defaults. toJson writes both keys in order.
 */
package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceName")

  /**
   * Shared by both properties, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<RecordRequestDto>? = null

  /**
   * The capacity of 38 equals 21 prefix characters, 16 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RecordRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): RecordRequestDto {
    var resourceId: String? = null
    var resourceName: String? = null
    // Bit 0 stands for resourceId and bit 1 for resourceName, and a set bit means the key was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          resourceId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          resourceName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are clear. A body with only resourceName gives 0xfffffffd, so
    // resourceId comes from its default through reflection.
    return if (mask0 == (0xfffffffc).toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecordRequestDto(
        resourceId = resourceId,
        resourceName = resourceName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecordRequestDto> = this.constructorRef ?:
          RecordRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 and the null marker are the two extra arguments of the defaults constructor looked
      // up above.
      localConstructor.newInstance(
        resourceId,
        resourceName,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RecordRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    this.nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceName")
    this.nullableStringAdapter.toJson(writer, value_.resourceName)
    writer.endObject()
  }
}
