/*
 * Converts VersifiedSearchResultsDto to and from a JSON object, handing each value to a child
 * adapter that is obtained from Moshi once, at construction. fromJson collects the values in
 * locals and clears one bit of a mask for each optional key it reads. It then calls the primary
 * constructor, or, if an optional key was missing, Kotlin's default-argument constructor so that
 * the missing properties take their declared defaults. summary and viewSettings must be present
 * and non-null, and toJson writes all five keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersifiedSearchResultsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VersifiedSearchResultsDto>() {
  /**
   * Each name's position is the index that selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("summary", "viewKinds", "view",
      "searchKind", "viewSettings")

  private val versifiedSearchResultsSummaryDtoAdapter:
      JsonAdapter<VersifiedSearchResultsSummaryDto> =
      moshi.adapter(VersifiedSearchResultsSummaryDto::class.java, emptySet(), "summary")

  private val nullableListOfVersifiedSearchResultsViewKindAdapter:
      JsonAdapter<List<VersifiedSearchResultsViewKind>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      VersifiedSearchResultsViewKind::class.java), emptySet(), "viewKinds")

  private val nullableVersifiedSearchResultsViewDtoAdapter:
      JsonAdapter<VersifiedSearchResultsViewDto?> =
      moshi.adapter(VersifiedSearchResultsViewDto::class.java, emptySet(), "view")

  private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
      moshi.adapter(SearchKind::class.java, emptySet(), "searchKind")

  private val versifiedSearchResultsViewSettingsDtoAdapter:
      JsonAdapter<VersifiedSearchResultsViewSettingsDto> =
      moshi.adapter(VersifiedSearchResultsViewSettingsDto::class.java, emptySet(), "viewSettings")

  /**
   * Set the first time fromJson takes the default path. Concurrent first calls may each look it
   * up, but they store equivalent constructors.
   */
  @Volatile
  private var constructorRef: Constructor<VersifiedSearchResultsDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VersifiedSearchResultsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): VersifiedSearchResultsDto {
    // Starts with every bit set. Bits 2, 4 and 8 are cleared when viewKinds, view and searchKind
    // are read, and any bit still set tells the defaults constructor to use that parameter's
    // default.
    var mask = -1
    var summary: VersifiedSearchResultsSummaryDto? = null
    var viewKinds: List<VersifiedSearchResultsViewKind>? = null
    var view: VersifiedSearchResultsViewDto? = null
    var searchKind: SearchKind? = null
    var viewSettings: VersifiedSearchResultsViewSettingsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          summary = versifiedSearchResultsSummaryDtoAdapter.fromJson(reader)
          // An explicit JSON null for a required property fails here. An absent key fails only
          // after the object ends.
          if (summary == null) {
            throw Util.unexpectedNull("summary", "summary", reader)
          }
        }
        1 -> {
          viewKinds = nullableListOfVersifiedSearchResultsViewKindAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so null is passed rather than the
          // default. If a key repeats, the later value wins.
          mask = mask and (2.inv())
        }
        2 -> {
          view = nullableVersifiedSearchResultsViewDtoAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          searchKind = nullableSearchKindAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          viewSettings = versifiedSearchResultsViewSettingsDtoAdapter.fromJson(reader)
          if (viewSettings == null) {
            throw Util.unexpectedNull("viewSettings", "viewSettings", reader)
          }
        }
      }
    }
    reader.endObject()
    // -15 has every bit set except 2, 4 and 8, which means all three optional keys appeared. With
    // only summary, viewKinds and viewSettings, the mask is -3 and the else branch runs.
    if (mask == -15) {
      return VersifiedSearchResultsDto(
        summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
        viewKinds = viewKinds,
        view = view,
        searchKind = searchKind,
        viewSettings = viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings",
            reader)
      )
    } else {
      // The parameter types follow the property order, then the int mask and the marker that
      // Kotlin's default-argument constructor takes.
      val localConstructor: Constructor<VersifiedSearchResultsDto> =
          this.constructorRef ?:
              VersifiedSearchResultsDto::class.java.getDeclaredConstructor(
              VersifiedSearchResultsSummaryDto::class.java, List::class.java,
              VersifiedSearchResultsViewDto::class.java, SearchKind::class.java,
              VersifiedSearchResultsViewSettingsDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With mask -3, bits 4 and 8 stay set, so view and searchKind get their declared defaults
      // and the nulls passed for them are ignored.
      return localConstructor.newInstance(
          summary ?: throw Util.missingProperty("summary", "summary", reader),
          viewKinds,
          view,
          searchKind,
          viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VersifiedSearchResultsDto?) {
    if (value == null) {
      // A null top-level value is rejected; wrapping the adapter with nullSafe() makes it write
      // JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    versifiedSearchResultsSummaryDtoAdapter.toJson(writer, value.summary)
    writer.name("viewKinds")
    nullableListOfVersifiedSearchResultsViewKindAdapter.toJson(writer, value.viewKinds)
    writer.name("view")
    nullableVersifiedSearchResultsViewDtoAdapter.toJson(writer, value.view)
    writer.name("searchKind")
    nullableSearchKindAdapter.toJson(writer, value.searchKind)
    writer.name("viewSettings")
    versifiedSearchResultsViewSettingsDtoAdapter.toJson(writer, value.viewSettings)
    writer.endObject()
  }
}
