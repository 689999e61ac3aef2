/*
 * Converts a JSON object to and from SynopsizeSearchResultsV2ResponseDto with Moshi, and hands
 * each of the six properties to a child adapter fetched from the Moshi instance when this adapter
 * is built. Reading matches each name against the options table and tracks in a bit mask which
 * defaulted properties appeared. It then builds the object either through the plain constructor or
 * through a cached reflective defaults constructor. Writing emits all six names in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SynopsizeSearchResultsV2ResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SynopsizeSearchResultsV2ResponseDto>() {
  /**
   * The defaults constructor is cached here on first use, and the field is volatile so other
   * threads see the stored reference; two concurrent first calls may both look it up before one of
   * them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<SynopsizeSearchResultsV2ResponseDto>? = null

  /**
   * The position of each name here is the index selectName returns, so the order must match the
   * branches in fromJson; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("synopsis", "synopsisMessage",
      "conversation", "footnotes", "shouldSuggestAiBibleSearch", "usage")

  private val listOfSynopsisContentBlockDtoAdapter:
      JsonAdapter<List<SynopsisContentBlockDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SynopsisContentBlockDto::class.java),
      emptySet(), "synopsis")

  /**
   * The Any adapter yields whatever JSON value is present, such as maps, lists, strings, numbers,
   * booleans or null, without a fixed shape.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "synopsisMessage")

  private val assistantApiConversationIdDtoAdapter: JsonAdapter<AssistantApiConversationIdDto> =
      moshi.adapter(AssistantApiConversationIdDto::class.java, emptySet(), "conversation")

  private val listOfFootnoteDtoAdapter: JsonAdapter<List<FootnoteDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FootnoteDto::class.java),
      emptySet(), "footnotes")

  /**
   * The boxed Boolean type lets a JSON null or an absent key stay null instead of false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shouldSuggestAiBibleSearch")

  private val searchUsageDtoAdapter: JsonAdapter<SearchUsageDto> =
      moshi.adapter(SearchUsageDto::class.java, emptySet(), "usage")

  /**
   * The capacity of 57 is 21 characters of prefix, plus 35 of class name, plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SynopsizeSearchResultsV2ResponseDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): SynopsizeSearchResultsV2ResponseDto {
    var synopsis: List<SynopsisContentBlockDto>? = null
    var synopsisMessage: Any? = null
    var conversation: AssistantApiConversationIdDto? = null
    var footnotes: List<FootnoteDto>? = null
    var shouldSuggestAiBibleSearch: Boolean? = null
    var usage: SearchUsageDto? = null
    // Every bit starts set; a bit is cleared when the defaulted property at that constructor
    // position is read, even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required property fails here at once, while an absent one
        // fails only after the object ends.
        0 -> {
          // synopsis
          synopsis = listOfSynopsisContentBlockDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("synopsis", "synopsis", reader)
        }
        1 -> {
          // synopsisMessage
          synopsisMessage = nullableAnyAdapter.fromJson(reader)
          // Bit 1 clears because synopsisMessage is the second constructor parameter.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // conversation
          conversation = assistantApiConversationIdDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("conversation", "conversation", reader)
        }
        3 -> {
          // footnotes
          footnotes = listOfFootnoteDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("footnotes", "footnotes", reader)
        }
        4 -> {
          // shouldSuggestAiBibleSearch
          shouldSuggestAiBibleSearch = nullableBooleanAdapter.fromJson(reader)
          // Bit 4 clears because shouldSuggestAiBibleSearch is the fifth constructor parameter.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // usage
          usage = searchUsageDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("usage", "usage", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then its value leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means bits 1 and 4 are both cleared; if shouldSuggestAiBibleSearch was absent,
    // mask0 stays 0xfffffffd and the reflective path lets the constructor fill in that default.
    if (mask0 == 0xffffffed.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SynopsizeSearchResultsV2ResponseDto(
        synopsis = synopsis ?: throw Util.missingProperty("synopsis", "synopsis", reader),
        synopsisMessage = synopsisMessage,
        conversation = conversation ?: throw Util.missingProperty("conversation", "conversation", reader),
        footnotes = footnotes ?: throw Util.missingProperty("footnotes", "footnotes", reader),
        shouldSuggestAiBibleSearch = shouldSuggestAiBibleSearch,
        usage = usage ?: throw Util.missingProperty("usage", "usage", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SynopsizeSearchResultsV2ResponseDto> =
          this.constructorRef ?:
          SynopsizeSearchResultsV2ResponseDto::class.java.getDeclaredConstructor(
          List::class.java, Any::class.java, AssistantApiConversationIdDto::class.java, List::class.java,
          Boolean::class.javaObjectType, SearchUsageDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes after the six values so that set bits pick defaults, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          synopsis ?: throw Util.missingProperty("synopsis", "synopsis", reader),
          synopsisMessage,
          conversation ?: throw Util.missingProperty("conversation", "conversation", reader),
          footnotes ?: throw Util.missingProperty("footnotes", "footnotes", reader),
          shouldSuggestAiBibleSearch,
          usage ?: throw Util.missingProperty("usage", "usage", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SynopsizeSearchResultsV2ResponseDto?) {
    // Null is rejected here, so nullable positions need the nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null values of nullable properties are still passed to the writer, and the writer's
    // serializeNulls setting decides whether the name is kept.
    writer.beginObject()
    writer.name("synopsis")
    listOfSynopsisContentBlockDtoAdapter.toJson(writer, value_.synopsis)
    writer.name("synopsisMessage")
    nullableAnyAdapter.toJson(writer, value_.synopsisMessage)
    writer.name("conversation")
    assistantApiConversationIdDtoAdapter.toJson(writer, value_.conversation)
    writer.name("footnotes")
    listOfFootnoteDtoAdapter.toJson(writer, value_.footnotes)
    writer.name("shouldSuggestAiBibleSearch")
    nullableBooleanAdapter.toJson(writer, value_.shouldSuggestAiBibleSearch)
    writer.name("usage")
    searchUsageDtoAdapter.toJson(writer, value_.usage)
    writer.endObject()
  }
}
