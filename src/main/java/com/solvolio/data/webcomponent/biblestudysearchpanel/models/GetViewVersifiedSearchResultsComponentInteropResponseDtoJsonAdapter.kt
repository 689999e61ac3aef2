/*
 * Converts between a JSON object with keys view, summary and hitsByResourceId and
 * GetViewVersifiedSearchResultsComponentInteropResponseDto using Moshi. fromJson matches each key
 * to an index through options, decodes it with the matching nested adapter, and records in mask0
 * whether the defaulted hitsByResourceId key appeared. That mask decides between calling the
 * constructor directly and calling the synthetic defaults constructor, which is cached in
 * constructorRef. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetViewVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetViewVersifiedSearchResultsComponentInteropResponseDto>() {
  /**
   * The order of these names sets the indexes that selectName returns, so 0 is view, 1 is summary
   * and 2 is hitsByResourceId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("view", "summary", "hitsByResourceId")

  private val versifiedSearchResultsViewDtoAdapter: JsonAdapter<VersifiedSearchResultsViewDto> =
      moshi.adapter(VersifiedSearchResultsViewDto::class.java, emptySet(), "view")

  private val versifiedSearchResultsSummaryDtoAdapter:
      JsonAdapter<VersifiedSearchResultsSummaryDto> =
      moshi.adapter(VersifiedSearchResultsSummaryDto::class.java, emptySet(), "summary")

  private val nullableMapOfStringListOfSearchResultHitDtoAdapter:
      JsonAdapter<Map<String, List<SearchResultHitDto>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java,String::class.java,Types.newParameterizedType(List::class.java,SearchResultHitDto::class.java)),
          emptySet(), "hitsByResourceId")

  /**
   * The reflective lookup is cached here, so it runs at most once per adapter unless two threads
   * race, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetViewVersifiedSearchResultsComponentInteropResponseDto>? = null

  public override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("GetViewVersifiedSearchResultsComponentInteropResponseDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetViewVersifiedSearchResultsComponentInteropResponseDto {
    // Starts with all bits set; bit 2 (value 4) stands for hitsByResourceId and is cleared once
    // that key is read.
    var mask0 = -1
    reader.beginObject()
    var view: VersifiedSearchResultsViewDto? = null
    var summary: VersifiedSearchResultsSummaryDto? = null
    var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for view or summary fails here, while hitsByResourceId accepts
          // null.
          view = versifiedSearchResultsViewDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("view", "view", reader)
        }
        1 -> {
          summary = versifiedSearchResultsSummaryDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("summary", "summary", reader)
        }
        2 -> {
          hitsByResourceId = nullableMapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader)
          // -1 and -5 gives -5, which clears only bit 2.
          mask0 = mask0 and -5
        }
      }
    }
    reader.endObject()
    // With -5 the key was present, even if its value was null, so that value is passed through as
    // is; otherwise the set bit makes the defaults constructor use the declared default.
    return if (mask0 == -5) {
      // All parameters with defaults are set, invoke the constructor directly
      GetViewVersifiedSearchResultsComponentInteropResponseDto(
          view = view ?: throw Util.missingProperty("view", "view", reader),
          summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
          hitsByResourceId = hitsByResourceId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GetViewVersifiedSearchResultsComponentInteropResponseDto> = this.constructorRef ?:
          GetViewVersifiedSearchResultsComponentInteropResponseDto::class.java.getDeclaredConstructor(VersifiedSearchResultsViewDto::class.java, VersifiedSearchResultsSummaryDto::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing view or summary still throws; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          view ?: throw Util.missingProperty("view", "view", reader),
          summary ?: throw Util.missingProperty("summary", "summary", reader),
          hitsByResourceId,

          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: GetViewVersifiedSearchResultsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("view")
    versifiedSearchResultsViewDtoAdapter.toJson(writer, value_.view)
    writer.name("summary")
    versifiedSearchResultsSummaryDtoAdapter.toJson(writer, value_.summary)
    // A null map reaches the nested adapter, and the writer's serializeNulls setting decides
    // whether the key appears.
    writer.name("hitsByResourceId")
    nullableMapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
    writer.endObject()
  }
}
