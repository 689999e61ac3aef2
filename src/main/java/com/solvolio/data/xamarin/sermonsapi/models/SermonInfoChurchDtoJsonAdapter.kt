/*
 * Converts SermonInfoChurchDto to and from a JSON object with the keys title and groupId. fromJson
 * clears one mask bit per key it reads. If both keys were present it calls the constructor
 * directly. Otherwise it uses a cached reflective constructor that fills the missing ones with
 * defaults. toJson always writes both keys, title first.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SermonInfoChurchDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonInfoChurchDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "groupId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * groupId is read as a boxed Int, so a JSON null stays null instead of becoming 0.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "groupId")

  @Volatile
  private var constructorRef: Constructor<SermonInfoChurchDto>? = null

  /**
   * 41 = 21 characters of "GeneratedJsonAdapter(" + 19 of the class name + 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SermonInfoChurchDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonInfoChurchDto {
    var title: String? = null
    var groupId: Int? = null
    // Bit 0x1 stands for title and 0x2 for groupId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          groupId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc. With only groupId present the mask is 0xfffffffe, and
    // title takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return SermonInfoChurchDto(
          title = title,
          groupId = groupId
      )
    } else {
      // The boxed Integer class matches the Int? parameter; the constructor also takes the mask
      // and a marker, passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          SermonInfoChurchDto::class.java.getDeclaredConstructor(
          kotlin.String::class.java,
          java.lang.Integer::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          title,
          groupId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonInfoChurchDto?) {
    // A null value throws; nullSafe() is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("groupId")
    nullableIntAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }

}
