/*
 * Converts ArticleLinkDto to and from JSON objects with Moshi. On reading, fromJson matches each
 * key against a fixed name table and hands the value to a nullable adapter built once from the
 * Moshi instance. It records in a bitmask which of the eight keys appeared. When every key
 * appeared it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor,
 * found by reflection and cached in constructorRef, and passes the mask so that missing properties
 * take their declared defaults. toJson writes all eight properties in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

internal class ArticleLinkDtoJsonAdapter(moshi: Moshi): JsonAdapter<ArticleLinkDto>() {

  // The position of each name in this list is both the index selectName returns and the bit
  // fromJson clears, so reordering it requires matching changes to the when branches and the
  // masks.
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle",
      "subtitleRichText", "command", "contentRichText", "resource", "milestone", "summarization")

  // This single adapter serves all five String properties: title, subtitle, subtitleRichText,
  // contentRichText and milestone.
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  private val nullableResourceSummarizationInfoDtoAdapter:
      JsonAdapter<ResourceSummarizationInfoDto?> = moshi.adapter(ResourceSummarizationInfoDto::class.java,
      emptySet(), "summarization")

  // Volatile so that a constructor looked up by one thread is seen by the others; if two threads
  // race, both just repeat the same lookup.
  @Volatile
  private var constructorRef: Constructor<ArticleLinkDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${ArticleLinkDto::class.java.simpleName})"

  override fun fromJson(reader: JsonReader): ArticleLinkDto {
    // Reads the volatile field only once per call.
    var constructorRef = constructorRef
    // Each cleared bit marks a field read from the JSON; set bits fall back to defaults.
    var mask0 = -1
    var title: String? = null
    var subtitle: String? = null
    var subtitleRichText: String? = null
    var command: CommandDto? = null
    var contentRichText: String? = null
    var resource: ResourceInfoDto? = null
    var milestone: String? = null
    var summarization: ResourceSummarizationInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the JSON, the later value overwrites the earlier one and its bit
      // is cleared again, so the mask is unaffected.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subtitleRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          contentRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          resource = nullableResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          milestone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          summarization = nullableResourceSummarizationInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields in the payload do
          // not cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all eight low bits of -1 gives 0xffffff00, which means every property came from the
    // JSON. For example, JSON holding only title and command leaves 0xfffffff6, so the defaults
    // path runs and the other six properties take their declared defaults.
    if (mask0 == 0xffffff00.toInt()) {
      return ArticleLinkDto(title, subtitle, subtitleRichText, command, contentRichText, resource,
      milestone, summarization)
    } else {
      // The defaults constructor takes the eight properties, then the int mask, then a marker
      // parameter; null fills the marker slot in newInstance.
      return (constructorRef ?: ArticleLinkDto::class.java.getDeclaredConstructor(String::class.java,
      String::class.java, String::class.java, CommandDto::class.java, String::class.java,
      ResourceInfoDto::class.java, String::class.java, ResourceSummarizationInfoDto::class.java,
      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }).newInstance(title, subtitle, subtitleRichText, command, contentRichText, resource,
      milestone, summarization, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, even when it is null, in the same order as options.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("subtitleRichText")
    nullableStringAdapter.toJson(writer, value_.subtitleRichText)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.name("contentRichText")
    nullableStringAdapter.toJson(writer, value_.contentRichText)
    writer.name("resource")
    nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("milestone")
    nullableStringAdapter.toJson(writer, value_.milestone)
    writer.name("summarization")
    nullableResourceSummarizationInfoDtoAdapter.toJson(writer, value_.summarization)
    writer.endObject()
  }
}
