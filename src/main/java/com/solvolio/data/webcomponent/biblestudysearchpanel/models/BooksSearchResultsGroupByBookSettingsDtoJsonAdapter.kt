/*
 * Converts BooksSearchResultsGroupByBookSettingsDto to and from JSON with the keys groupSortKinds
 * and selectedGroupSortKind, passing the list and the single sort kind to Moshi adapters. fromJson
 * collects the values and records in a bit mask whether groupSortKinds appeared. It then calls the
 * plain constructor or the default-arguments one to match. toJson writes both keys in a fixed
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class BooksSearchResultsGroupByBookSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BooksSearchResultsGroupByBookSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupSortKinds",
      "selectedGroupSortKind")

  /**
   * Builds the list type with Types.newParameterizedType, so Moshi resolves an element adapter for
   * ResourceGroupsSortKind rather than a raw list.
   */
  private val nullableListOfResourceGroupsSortKindAdapter:
      JsonAdapter<List<ResourceGroupsSortKind>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ResourceGroupsSortKind::class.java), emptySet(), "groupSortKinds")

  private val resourceGroupsSortKindAdapter: JsonAdapter<ResourceGroupsSortKind> =
      moshi.adapter(ResourceGroupsSortKind::class.java, emptySet(), "selectedGroupSortKind")

  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsGroupByBookSettingsDto>? = null

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsGroupByBookSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BooksSearchResultsGroupByBookSettingsDto {
    var groupSortKinds0: List<ResourceGroupsSortKind>? = null
    var selectedGroupSortKind0: ResourceGroupsSortKind? = null
    // Bit 0 stands for groupSortKinds, the first constructor parameter; -1 means it takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skips an unknown key and its value, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Clears bit 0 even for a JSON null, so an explicit null is passed through as given: -1
          // and 0xfffffffe gives 0xfffffffe.
          groupSortKinds0 = nullableListOfResourceGroupsSortKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // selectedGroupSortKind has no default, so a JSON null throws here and an absent key
          // throws after the loop.
          selectedGroupSortKind0 = resourceGroupsSortKindAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("selectedGroupSortKind",
              "selectedGroupSortKind", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when groupSortKinds was read; otherwise it is still -1 and
    // the default applies.
    if (mask0 == 0xfffffffe.toInt()) {
      return BooksSearchResultsGroupByBookSettingsDto(
        groupSortKinds = groupSortKinds0,
        selectedGroupSortKind = selectedGroupSortKind0 ?: throw
            com.squareup.moshi.internal.Util.missingProperty("selectedGroupSortKind",
            "selectedGroupSortKind", reader)
      )
    } else {
      // The parameter types must follow the declared order, then the Int mask and the marker, or
      // getDeclaredConstructor throws.
      val localConstructor: Constructor<BooksSearchResultsGroupByBookSettingsDto> =
          this.constructorRef ?:
          BooksSearchResultsGroupByBookSettingsDto::class.java.getDeclaredConstructor(List::class.java,
          ResourceGroupsSortKind::class.java, Int::class.javaPrimitiveType,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
        groupSortKinds0,
        selectedGroupSortKind0 ?: throw com.squareup.moshi.internal.Util.missingProperty("selectedGroupSortKind",
            "selectedGroupSortKind", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsGroupByBookSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupSortKinds")
    nullableListOfResourceGroupsSortKindAdapter.toJson(writer, value_.groupSortKinds)
    writer.name("selectedGroupSortKind")
    resourceGroupsSortKindAdapter.toJson(writer, value_.selectedGroupSortKind)
    writer.endObject()
  }
}
