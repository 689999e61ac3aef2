/*
 * Converts between JSON objects and BooksSearchResultsGroupByNoneSettingsDto using Moshi. fromJson
 * reads each known name into a local, hands the value to a per-type adapter resolved once from the
 * Moshi instance, and records in a bit mask which defaulted parameters appeared. After the object
 * closes it builds the DTO with the plain constructor, or with a cached reflective defaults
 * constructor when a defaulted field was absent. toJson writes the three fields in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsGroupByNoneSettingsDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<BooksSearchResultsGroupByNoneSettingsDto>() {
  /**
   * selectName returns the index of a name in this list, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("canSortResults", "resultSortKinds",
      "selectedResultSortKind")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "canSortResults")

  private val listOfResultSortKindAdapter: JsonAdapter<List<ResultSortKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResultSortKind::class.java), emptySet(),
      "resultSortKinds")

  private val resultSortKindAdapter: JsonAdapter<ResultSortKind> = moshi.adapter(ResultSortKind::class.java,
      emptySet(), "selectedResultSortKind")

  /**
   * Holds the synthetic defaults constructor after its first lookup; concurrent first lookups may
   * each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsGroupByNoneSettingsDto>? = null

  /**
   * The capacity 62 is exactly the length of the resulting string.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsGroupByNoneSettingsDto").append(')')
    }

  override fun fromJson(reader: JsonReader): BooksSearchResultsGroupByNoneSettingsDto {
    var canSortResults: Boolean? = null
    var resultSortKinds: List<ResultSortKind>? = null
    var selectedResultSortKind: ResultSortKind? = null
    // Every bit starts set, and a cleared bit marks a defaulted parameter that was present; only
    // canSortResults has a default, so only bit 0 is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
	    0 -> {
          // canSortResults
          canSortResults = nullableBooleanAdapter.fromJson(reader)
          // An explicit JSON null still counts as present and clears bit 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
	    // Required fields get no mask bit: an explicit null throws here, while an absent field
	    // throws missingProperty after the loop.
	    1 -> {
          // resultSortKinds
          resultSortKinds = listOfResultSortKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultSortKinds",
              "resultSortKinds", reader)
        }
	    2 -> {
          // selectedResultSortKind
          selectedResultSortKind = resultSortKindAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("selectedResultSortKind", "selectedResultSortKind", reader)
        }
      }
    }
    reader.endObject()
    // Example: with canSortResults present the mask is 0xfffffffe and the direct constructor runs;
    // without it the mask stays -1 and the reflective path supplies the default null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BooksSearchResultsGroupByNoneSettingsDto(
          canSortResults = canSortResults,
          resultSortKinds = resultSortKinds ?: throw Util.missingProperty("resultSortKinds", "resultSortKinds", reader),
          selectedResultSortKind = selectedResultSortKind ?: throw Util.missingProperty("selectedResultSortKind",
              "selectedResultSortKind", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BooksSearchResultsGroupByNoneSettingsDto> = this.constructorRef ?:
          BooksSearchResultsGroupByNoneSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          List::class.java, ResultSortKind::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Each set bit in mask0 tells the synthetic constructor to replace that parameter with its
      // declared default.
      return localConstructor.newInstance(canSortResults,
          resultSortKinds ?: throw Util.missingProperty("resultSortKinds", "resultSortKinds", reader),
          selectedResultSortKind ?: throw Util.missingProperty("selectedResultSortKind", "selectedResultSortKind",
          reader),
          // Defaults mask, then DefaultConstructorMarker
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: BooksSearchResultsGroupByNoneSettingsDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written; a null canSortResults reaches the writer as a JSON null, which the
    // writer drops unless it is set to serialize nulls.
    writer.name("canSortResults")
    nullableBooleanAdapter.toJson(writer, `value_`.canSortResults)
    writer.name("resultSortKinds")
    listOfResultSortKindAdapter.toJson(writer, `value_`.resultSortKinds)
    writer.name("selectedResultSortKind")
    resultSortKindAdapter.toJson(writer, `value_`.selectedResultSortKind)
    writer.endObject()
  }
}
