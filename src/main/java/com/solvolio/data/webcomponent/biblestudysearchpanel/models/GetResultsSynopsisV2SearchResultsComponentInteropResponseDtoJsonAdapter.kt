/*
 * Reads and writes GetResultsSynopsisV2SearchResultsComponentInteropResponseDto, whose five
 * properties are all nullable with null defaults. fromJson stores each known key in a local and
 * clears that key's bit in mask0. When all five keys were seen, it calls the normal constructor.
 * Otherwise it passes the mask to Kotlin's defaults constructor, which is found by reflection once
 * and kept in constructorRef, so absent keys take their declared defaults. toJson always writes
 * all five keys, null values included.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetResultsSynopsisV2SearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetResultsSynopsisV2SearchResultsComponentInteropResponseDto>() {
  /**
   * A name's index here is both its case in fromJson and its bit position in mask0, so a new key
   * must be added in step with both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("synopsisMessage", "footnotes",
      "conversation", "shouldSuggestAiBibleSearch", "failureReason")

  /**
   * Because the type is Any, synopsisMessage is decoded by whatever adapter moshi supplies for
   * Object, not by a fixed DTO.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "synopsisMessage")

  private val nullableListOfResultsSynopsisFootnoteDtoAdapter:
      JsonAdapter<List<ResultsSynopsisFootnoteDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResultsSynopsisFootnoteDto::class.java),
      emptySet(), "footnotes")

  private val nullableAssistantApiConversationIdDtoAdapter:
      JsonAdapter<AssistantApiConversationIdDto?> =
      moshi.adapter(AssistantApiConversationIdDto::class.java, emptySet(), "conversation")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "shouldSuggestAiBibleSearch")

  private val nullableResultsSynopsisFailureReasonAdapter:
      JsonAdapter<ResultsSynopsisFailureReason?> =
      moshi.adapter(ResultsSynopsisFailureReason::class.java, emptySet(), "failureReason")


  /**
   * Caches the reflective constructor lookup. It is volatile so that a value stored by one thread
   * is seen by others, and concurrent first calls at worst look it up twice.
   */
  @Volatile
  private var constructorRef:
      Constructor<GetResultsSynopsisV2SearchResultsComponentInteropResponseDto>? = null

  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("GetResultsSynopsisV2SearchResultsComponentInteropResponseDto").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
    var synopsisMessage: Any? = null
    var footnotes: List<ResultsSynopsisFootnoteDto>? = null
    var conversation: AssistantApiConversationIdDto? = null
    var shouldSuggestAiBibleSearch: Boolean? = null
    var failureReason: ResultsSynopsisFailureReason? = null
    // Starts with all 32 bits set. Bits 0 to 4 mark keys not yet seen, and any bit still set tells
    // the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            synopsisMessage = nullableAnyAdapter.fromJson(reader)
            // An explicit JSON null still clears the bit, so the null read here is passed on as a
            // value, not as an absent key.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            footnotes = nullableListOfResultsSynopsisFootnoteDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            conversation = nullableAssistantApiConversationIdDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            shouldSuggestAiBibleSearch = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            failureReason = nullableResultsSynopsisFailureReasonAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key appeared. For example,
    // input with only footnotes and failureReason clears bits 1 and 4, leaving 0xffffffed, so the
    // reflective path runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      GetResultsSynopsisV2SearchResultsComponentInteropResponseDto(
          synopsisMessage = synopsisMessage,
          footnotes = footnotes,
          conversation = conversation,
          shouldSuggestAiBibleSearch = shouldSuggestAiBibleSearch,
          failureReason = failureReason
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetResultsSynopsisV2SearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(
          Any::class.java, List::class.java, AssistantApiConversationIdDto::class.java,
          Boolean::class.javaObjectType, ResultsSynopsisFailureReason::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only sets the defaults constructor's
      // signature apart.
      localConstructor.newInstance(
          synopsisMessage,
          footnotes,
          conversation,
          shouldSuggestAiBibleSearch,
          failureReason,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: GetResultsSynopsisV2SearchResultsComponentInteropResponseDto?) {
    // Null is refused here. Wrap this adapter with nullSafe() to write JSON null for the whole
    // object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("synopsisMessage")
    nullableAnyAdapter.toJson(writer, value_.synopsisMessage)
    writer.name("footnotes")
    nullableListOfResultsSynopsisFootnoteDtoAdapter.toJson(writer, value_.footnotes)
    writer.name("conversation")
    nullableAssistantApiConversationIdDtoAdapter.toJson(writer, value_.conversation)
    writer.name("shouldSuggestAiBibleSearch")
    nullableBooleanAdapter.toJson(writer, value_.shouldSuggestAiBibleSearch)
    writer.name("failureReason")
    nullableResultsSynopsisFailureReasonAdapter.toJson(writer, value_.failureReason)
    writer.endObject()
  }
}
