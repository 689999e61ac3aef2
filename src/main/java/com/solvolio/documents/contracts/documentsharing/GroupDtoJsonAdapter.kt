/*
 * Converts GroupDto to and from a JSON object whose only recognised key, "id", holds groupId;
 * other keys are skipped. An absent "id" leaves bit 0 of the mask set, so the default-argument
 * constructor supplies the declared default of null. An explicit null is read directly.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "groupId")

  @Volatile
  private var constructorRef: Constructor<GroupDto>? = null

  /**
   * Capacity 30 is the exact length of the result: 21 characters of prefix, 8 of type name and 1
   * parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("GroupDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GroupDto {
    var groupId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so "id" was present and the plain constructor suffices.
    return if (mask0 == 0xfffffffe.toInt()) {
      GroupDto(
        groupId = groupId,
      )
    } else {
      // The constructor is looked up once and cached. Its parameters are the String, the Int mask
      // and the marker type.
      val localConstructor = this.constructorRef ?:
          GroupDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          groupId,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }
}
