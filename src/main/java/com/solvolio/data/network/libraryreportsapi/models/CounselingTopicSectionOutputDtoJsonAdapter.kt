/*
 * Reads and writes CounselingTopicSectionOutputDto as a JSON object with five keys, passing the
 * strings, the link and both lists to nested Moshi adapters. fromJson notes in a bit mask which
 * keys appeared. It builds the object directly when all five were present; otherwise it uses the
 * constructor that accepts that mask, looked up by reflection once and cached in constructorRef.
 * toJson writes the five keys in a fixed order, and the same null-input rule applies as in the
 * other adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CounselingTopicSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CounselingTopicSectionOutputDto>() {
  /**
   * The order of these names sets both the when branch index and the mask bit for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("descriptionRichText",
      "parentPaths", "link", "contentRichText", "extraLinks")

  /**
   * Also used for contentRichText.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "descriptionRichText")

  /**
   * Types.newParameterizedType keeps the element type, so the nested adapter builds
   * TopicLineageDto items and not untyped maps.
   */
  private val nullableListOfTopicLineageDtoAdapter:
      JsonAdapter<List<TopicLineageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicLineageDto::class.java),
      emptySet(), "parentPaths")

  private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java,
      emptySet(), "link")

  private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java), emptySet(),
      "extraLinks")

  @Volatile
  private var constructorRef: Constructor<CounselingTopicSectionOutputDto>? = null

  /**
   * 53 is the length of the text built here.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CounselingTopicSectionOutputDto").append(')')
      }

  override fun fromJson(reader: JsonReader): CounselingTopicSectionOutputDto {
    var descriptionRichText: String? = null
    var parentPaths: List<TopicLineageDto>? = null
    var link: LinkDto? = null
    var contentRichText: String? = null
    var extraLinks: List<LinkDto>? = null
    // Bits 0 to 4 stand for descriptionRichText, parentPaths, link, contentRichText and extraLinks
    // in that order; a key whose value is explicitly null still clears its bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          descriptionRichText = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          parentPaths = nullableListOfTopicLineageDtoAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          link = nullableLinkDtoAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          contentRichText = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          extraLinks = nullableListOfLinkDtoAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        -1 -> {
          // Unknown keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON holding only link leaves the mask at 0xfffffffb, so the else branch runs and
    // the four absent properties take their defaults. Because every default is null, the result
    // matches calling the plain constructor with those nulls.
    if (mask == 0xffffffe0.toInt()) {
      return CounselingTopicSectionOutputDto(
          descriptionRichText = descriptionRichText,
          parentPaths = parentPaths,
          link = link,
          contentRichText = contentRichText,
          extraLinks = extraLinks
      )
    } else {
      // Both list parameters are looked up as raw List::class.java, because generic element types
      // are erased in the JVM constructor signature.
      val localConstructor: Constructor<CounselingTopicSectionOutputDto> =
          this.constructorRef ?: CounselingTopicSectionOutputDto::class.java.getDeclaredConstructor(
              String::class.java, List::class.java, LinkDto::class.java, String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      return localConstructor.newInstance(
        descriptionRichText,
        parentPaths,
        link,
        contentRichText,
        extraLinks,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CounselingTopicSectionOutputDto?) {
    if (value_ == null) {
      // Writing a null object fails here unless the adapter is wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written on each call, whatever the property values.
    writer.beginObject()
    writer.name("descriptionRichText")
    nullableStringAdapter.toJson(writer, value_.descriptionRichText)
    writer.name("parentPaths")
    nullableListOfTopicLineageDtoAdapter.toJson(writer, value_.parentPaths)
    writer.name("link")
    nullableLinkDtoAdapter.toJson(writer, value_.link)
    writer.name("contentRichText")
    nullableStringAdapter.toJson(writer, value_.contentRichText)
    writer.name("extraLinks")
    nullableListOfLinkDtoAdapter.toJson(writer, value_.extraLinks)
    writer.endObject()
  }
}
