/*
 * Reads and writes PersonalStudyTopicOutputDto as a JSON object through Moshi, handing each of the
 * three properties to its own nullable delegate adapter. fromJson matches keys against a fixed
 * option list, clears one bit of an int mask for each key it sees, and skips unknown keys. When
 * all three keys were seen it calls the primary constructor directly; otherwise it uses Kotlin's
 * default-arguments constructor, looked up by reflection and cached in constructorRef. toJson
 * writes the three keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PersonalStudyTopicOutputDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonalStudyTopicOutputDto>() {
  /**
   * The order here fixes the index that selectName returns: indexes 0, 1 and 2 map to the cases in
   * fromJson and to mask bits 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("keyPassageRawReference",
      "keyArticleLink", "dictionaryEntries")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "keyPassageRawReference")

  private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> =
      moshi.adapter(LinkDto::class.java, emptySet(), "keyArticleLink")

  private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java), emptySet(),
          "dictionaryEntries")

  @Volatile
  private var constructorRef: Constructor<PersonalStudyTopicOutputDto>? = null

  /**
   * The capacity of 49 is 21 characters for the prefix, 27 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PersonalStudyTopicOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonalStudyTopicOutputDto {
    var keyPassageRawReference: String? = null
    var keyArticleLink: LinkDto? = null
    var dictionaryEntries: List<LinkDto>? = null
    // Starts with every bit set. Each key that is read clears its bit, and an explicit JSON null
    // still counts as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          keyPassageRawReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          keyArticleLink = nullableLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dictionaryEntries = nullableListOfLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. For example, input holding only keyArticleLink
    // leaves 0xfffffffd, so the else branch runs and the constructor fills the two absent
    // parameters from their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      PersonalStudyTopicOutputDto(
        keyPassageRawReference = keyPassageRawReference,
        keyArticleLink = keyArticleLink,
        dictionaryEntries = dictionaryEntries
      )
    } else {
      val localConstructor: Constructor<PersonalStudyTopicOutputDto> = this.constructorRef ?:
          PersonalStudyTopicOutputDto::class.java.getDeclaredConstructor(String::class.java,
          LinkDto::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        keyPassageRawReference,
        keyArticleLink,
        dictionaryEntries,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PersonalStudyTopicOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyPassageRawReference")
    nullableStringAdapter.toJson(writer, value_.keyPassageRawReference)
    writer.name("keyArticleLink")
    nullableLinkDtoAdapter.toJson(writer, value_.keyArticleLink)
    writer.name("dictionaryEntries")
    nullableListOfLinkDtoAdapter.toJson(writer, value_.dictionaryEntries)
    writer.endObject()
  }
}
