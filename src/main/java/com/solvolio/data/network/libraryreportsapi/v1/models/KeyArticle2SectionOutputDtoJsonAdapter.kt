/*
 * Converts KeyArticle2SectionOutputDto to and from a JSON object with six optional keys, using
 * nested Moshi adapters for LinkDto, String, List<LinkDto> and Boolean; one String adapter serves
 * all three text fields. fromJson matches keys by their index in options, skips unknown keys, and
 * clears one mask bit per key it sees. The final mask chooses between the plain constructor and
 * Kotlin's default-arguments constructor, which is fetched reflectively on first use and kept in
 * constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

internal class KeyArticle2SectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KeyArticle2SectionOutputDto>() {
  // Each name's position here is the number matched in fromJson's when, so reordering the names
  // changes which variable each key fills.
  private val options: JsonReader.Options = JsonReader.Options.of("link", "contentRichText",
      "milestone", "readMore", "extraLinks", "isRtl")

  private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
      emptySet(), "link")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentRichText")

  private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java), emptySet(),
      "extraLinks")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRtl")

  // Filled lazily with the default-arguments constructor; if two threads race, each only repeats
  // the same reflective lookup before storing it.
  @Volatile
  private var constructorRef: Constructor<KeyArticle2SectionOutputDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("KeyArticle2SectionOutputDto").append(')')
    }

  override fun fromJson(reader: JsonReader): KeyArticle2SectionOutputDto {
    var link: LinkDto? = null
    var contentRichText: String? = null
    var milestone: String? = null
    var readMore: String? = null
    var extraLinks: List<LinkDto>? = null
    var isRtl: Boolean? = null
    // Each key read clears its own bit (link is bit 0 through isRtl at bit 5), even for an
    // explicit JSON null; unknown keys leave the mask untouched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          link = nullableLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          milestone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          readMore = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          extraLinks = nullableListOfLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isRtl = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means all six low bits are cleared, so every key was present. With only link and
    // isRtl present the mask is 0xffffffde, and bits 1 to 4, still set, tell the default-arguments
    // constructor to use defaults for contentRichText, milestone, readMore and extraLinks.
    if (mask0 == 0xffffffc0.toInt()) {
      return KeyArticle2SectionOutputDto(
        link = link,
        contentRichText = contentRichText,
        milestone = milestone,
        readMore = readMore,
        extraLinks = extraLinks,
        isRtl = isRtl,
      )
    } else {
      val localConstructor: Constructor<KeyArticle2SectionOutputDto> = this.constructorRef ?:
          KeyArticle2SectionOutputDto::class.java.getDeclaredConstructor(LinkDto::class.java,
          String::class.java, String::class.java, String::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        link,
        contentRichText,
        milestone,
        readMore,
        extraLinks,
        isRtl,
        mask0,
        null,
      )
    }
  }

  // Writes all six keys in a fixed order; whether null values show up in the output depends on the
  // writer's serializeNulls setting.
  override fun toJson(writer: JsonWriter, value_: KeyArticle2SectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link")
    nullableLinkDtoAdapter.toJson(writer, value_.link)
    writer.name("contentRichText")
    nullableStringAdapter.toJson(writer, value_.contentRichText)
    writer.name("milestone")
    nullableStringAdapter.toJson(writer, value_.milestone)
    writer.name("readMore")
    nullableStringAdapter.toJson(writer, value_.readMore)
    writer.name("extraLinks")
    nullableListOfLinkDtoAdapter.toJson(writer, value_.extraLinks)
    writer.name("isRtl")
    nullableBooleanAdapter.toJson(writer, value_.isRtl)
    writer.endObject()
  }
}
