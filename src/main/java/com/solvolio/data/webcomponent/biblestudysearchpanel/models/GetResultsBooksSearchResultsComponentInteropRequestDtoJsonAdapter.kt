/*
 * Converts GetResultsBooksSearchResultsComponentInteropRequestDto to and from JSON with Moshi.
 * fromJson walks the object key by key and delegates each value to a child adapter. searchId and
 * viewSettings reject null, while the four optional properties clear bits in mask0 when present.
 * After the object closes, both required fields must have been read. The mask then decides between
 * the plain constructor and a reflectively found defaults constructor, which is cached in
 * constructorRef. toJson writes all six properties in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetResultsBooksSearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetResultsBooksSearchResultsComponentInteropRequestDto>() {
  /**
   * The index of each name here is the branch number used in fromJson, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "viewSettings",
      "groupValue", "groupValueIsMissing", "groupSummaryDataIsUnknown", "next")

  /**
   * Not nullable: a JSON null for searchId is turned into an error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  private val booksSearchResultsViewSettingsDtoAdapter: JsonAdapter<BooksSearchResultsViewSettingsDto>
      = moshi.adapter(BooksSearchResultsViewSettingsDto::class.java, emptySet(), "viewSettings")

  /**
   * Shared by groupValue and next. The name passed here only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupValue")

  /**
   * Uses the boxed Boolean type so JSON null can be read. One instance serves both
   * groupValueIsMissing and groupSummaryDataIsUnknown.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "groupValueIsMissing")

  /**
   * Filled on the first parse that lacks an optional key. Volatile publishes it to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetResultsBooksSearchResultsComponentInteropRequestDto>?
      = null

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("GetResultsBooksSearchResultsComponentInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetResultsBooksSearchResultsComponentInteropRequestDto {
    var searchId: String? = null
    var viewSettings: BooksSearchResultsViewSettingsDto? = null
    var groupValue: String? = null
    var groupValueIsMissing: Boolean? = null
    var groupSummaryDataIsUnknown: Boolean? = null
    var next: String? = null
    // Only bits 2 to 5 are ever cleared. Bits 0 and 1 belong to searchId and viewSettings, which
    // have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->       {
          // A present-but-null searchId fails immediately. An absent one fails after endObject via
          // missingProperty.
          searchId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("searchId", "searchId", reader)
        }
        1 -> {
          viewSettings = booksSearchResultsViewSettingsDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("viewSettings", "viewSettings", reader)
        }
        2 -> {
          groupValue = nullableStringAdapter.fromJson(reader)
          // The bit is cleared whether the value is a string or null, marking groupValue as
          // supplied.
          mask0 = mask0 and (1.shl(2).inv())
        }
        3 -> {
          groupValueIsMissing = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(3).inv())
        }
        4 -> {
          groupSummaryDataIsUnknown = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(4).inv())
        }
        5 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(5).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The target is ~60 (-61), meaning all four optional keys appeared. Example: a request without
    // the two Boolean keys leaves mask0 at ~36 (-37), so the defaults constructor runs.
    if (mask0 == 1.shl(2).inv().and(1.shl(3).inv()).and(1.shl(4).inv()).and(1.shl(5).inv())) {
      return GetResultsBooksSearchResultsComponentInteropRequestDto(
          searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
          viewSettings = viewSettings ?:
              throw Util.missingProperty("viewSettings", "viewSettings", reader),
          groupValue = groupValue,
          groupValueIsMissing = groupValueIsMissing,
          groupSummaryDataIsUnknown = groupSummaryDataIsUnknown,
          next = next
      )
    } else {
      // The types must follow declaration order: six properties, the int mask, then the marker. A
      // mismatch makes getDeclaredConstructor throw.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetResultsBooksSearchResultsComponentInteropRequestDto> =
          this.constructorRef ?:
          GetResultsBooksSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
              BooksSearchResultsViewSettingsDto::class.java, String::class.java, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The required fields are checked again because they may never have appeared. mask0 marks
      // which of the four optional arguments to default.
      return localConstructor.newInstance(
          searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
          viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings", reader),
          groupValue,
          groupValueIsMissing,
          groupSummaryDataIsUnknown,
          next,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO is rejected outright rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GetResultsBooksSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including null optional ones, in the same order as the class
    // declares them.
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("viewSettings")
    booksSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.viewSettings)
    writer.name("groupValue")
    nullableStringAdapter.toJson(writer, value_.groupValue)
    writer.name("groupValueIsMissing")
    nullableBooleanAdapter.toJson(writer, value_.groupValueIsMissing)
    writer.name("groupSummaryDataIsUnknown")
    nullableBooleanAdapter.toJson(writer, value_.groupSummaryDataIsUnknown)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
