/*
 * Converts a VersifiedSearchResultsComponentInteropRequestDto to and from a JSON object with nine
 * fields. Each field is handed to its own nested DTO adapter, and these adapters are resolved once
 * from the Moshi instance given to the constructor. While reading, fromJson matches each name
 * against options by index, records which fields appeared in a bitmask and skips unknown names. If
 * every field appeared, it calls the primary constructor. Otherwise it uses a cached reflective
 * constructor that receives the mask, so absent fields take their Kotlin defaults, while toJson
 * always writes all nine names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class VersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VersifiedSearchResultsComponentInteropRequestDto>() {
  /**
   * The position of each name sets the index that selectName returns. Index i must match branch i
   * of the when in fromJson and bit i of mask0, so reordering or inserting a name here breaks
   * both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("getAdditionalVersionPreviews",
      "getResourceGroups", "getResourceResults", "getSearchHitWordNumbers", "getView",
      "expandAddVersionsPicker", "moveAddVersionsPicker", "collapseAddVersionsPicker",
      "getResultsSynopsisV2")

  /**
   * Each adapter is looked up with no qualifier annotations, and the last argument names the
   * property in Moshi's error messages. The other eight fields follow the same pattern.
   */
  private val getAdditionalVersionPreviewsAdapter:
      JsonAdapter<GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getAdditionalVersionPreviews")

  private val getResourceGroupsAdapter:
      JsonAdapter<GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getResourceGroups")

  private val getResourceResultsAdapter:
      JsonAdapter<GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getResourceResults")

  private val getSearchHitWordNumbersAdapter:
      JsonAdapter<GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getSearchHitWordNumbers")

  private val getViewAdapter: JsonAdapter<GetViewVersifiedSearchResultsComponentInteropRequestDto?>
      = moshi.adapter(GetViewVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getView")

  private val expandAddVersionsPickerAdapter:
      JsonAdapter<ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "expandAddVersionsPicker")

  private val moveAddVersionsPickerAdapter:
      JsonAdapter<MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "moveAddVersionsPicker")

  private val collapseAddVersionsPickerAdapter:
      JsonAdapter<CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto?> =
      moshi.adapter(CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "collapseAddVersionsPicker")

  private val getResultsSynopsisV2Adapter:
      JsonAdapter<GetResultsSynopsisV2SearchResultsComponentInteropRequestDto?> =
      moshi.adapter(GetResultsSynopsisV2SearchResultsComponentInteropRequestDto::class.java,
      emptySet(), "getResultsSynopsisV2")

  @Volatile
  private var constructorRef: Constructor<VersifiedSearchResultsComponentInteropRequestDto>? = null

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("VersifiedSearchResultsComponentInteropRequestDto").append(')') }

  /**
   * If a key appears more than once, the later value overwrites the earlier one, and its mask bit
   * is already clear. An explicit JSON null is passed to the field's adapter and still counts as
   * present.
   */
  override fun fromJson(reader: JsonReader): VersifiedSearchResultsComponentInteropRequestDto {
    var getAdditionalVersionPreviews:
        GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto? = null
    var getResourceGroups:
        GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto? = null
    var getResourceResults:
        GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto? = null
    var getSearchHitWordNumbers:
        GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto? = null
    var getView: GetViewVersifiedSearchResultsComponentInteropRequestDto? = null
    var expandAddVersionsPicker:
        ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto? = null
    var moveAddVersionsPicker:
        MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto? = null
    var collapseAddVersionsPicker:
        CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto? = null
    var getResultsSynopsisV2:
        GetResultsSynopsisV2SearchResultsComponentInteropRequestDto? = null
    // All 32 bits start set, and reading the field at option index i clears bit i. For example,
    // getView is index 4, and ANDing with 0xffffffef clears the bit worth 16.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, which sends it to the skip branch.
      when (reader.selectName(options)) {
        0 -> {
          getAdditionalVersionPreviews =
              getAdditionalVersionPreviewsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          getResourceGroups = getResourceGroupsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          getResourceResults = getResourceResultsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          getSearchHitWordNumbers = getSearchHitWordNumbersAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          getView = getViewAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          expandAddVersionsPicker = expandAddVersionsPickerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          moveAddVersionsPicker = moveAddVersionsPickerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          collapseAddVersionsPicker = collapseAddVersionsPickerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          getResultsSynopsisV2 = getResultsSynopsisV2Adapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // The object must be closed before the DTO is built, so the reader is positioned after this
    // object when fromJson returns.
    reader.endObject()
    // 0xfffffe00 has only its low nine bits clear, so the two values are equal only when all nine
    // fields were read. If getView is missing, bit 4 stays set, mask0 becomes 0xfffffe10, and
    // control takes the reflective branch.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VersifiedSearchResultsComponentInteropRequestDto(
          getAdditionalVersionPreviews = getAdditionalVersionPreviews,
          getResourceGroups = getResourceGroups,
          getResourceResults = getResourceResults,
          getSearchHitWordNumbers = getSearchHitWordNumbers,
          getView = getView,
          expandAddVersionsPicker = expandAddVersionsPicker,
          moveAddVersionsPicker = moveAddVersionsPicker,
          collapseAddVersionsPicker = collapseAddVersionsPicker,
          getResultsSynopsisV2 = getResultsSynopsisV2
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression") val localConstructor: Constructor<VersifiedSearchResultsComponentInteropRequestDto> =
          this.constructorRef ?:
              VersifiedSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto::class.java,
              GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto::class.java,
              GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto::class.java,
              GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto::class.java,
              GetViewVersifiedSearchResultsComponentInteropRequestDto::class.java,
              ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto::class.java,
              MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto::class.java,
              CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto::class.java,
              GetResultsSynopsisV2SearchResultsComponentInteropRequestDto::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup result is stored so that later calls skip getDeclaredConstructor. Its
              // parameter list must match the DTO's fields in order, followed by the Int mask and
              // the marker type.
              this.constructorRef = it } 
      // By Kotlin's default-argument convention, each set bit in mask0 tells this constructor to
      // use the declared default for that position. The null that was read for that position is
      // ignored, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          getAdditionalVersionPreviews,
          getResourceGroups,
          getResourceResults,
          getSearchHitWordNumbers,
          getView,
          expandAddVersionsPicker,
          moveAddVersionsPicker,
          collapseAddVersionsPicker,
          getResultsSynopsisV2,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO is rejected here, so callers that may pass null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its property is null, and the nested adapter decides how
    // that null is emitted. The order follows the options list.
    writer.beginObject()
    writer.name("getAdditionalVersionPreviews")
    getAdditionalVersionPreviewsAdapter.toJson(writer, value_.getAdditionalVersionPreviews)
    writer.name("getResourceGroups")
    getResourceGroupsAdapter.toJson(writer, value_.getResourceGroups)
    writer.name("getResourceResults")
    getResourceResultsAdapter.toJson(writer, value_.getResourceResults)
    writer.name("getSearchHitWordNumbers")
    getSearchHitWordNumbersAdapter.toJson(writer, value_.getSearchHitWordNumbers)
    writer.name("getView")
    getViewAdapter.toJson(writer, value_.getView)
    writer.name("expandAddVersionsPicker")
    expandAddVersionsPickerAdapter.toJson(writer, value_.expandAddVersionsPicker)
    writer.name("moveAddVersionsPicker")
    moveAddVersionsPickerAdapter.toJson(writer, value_.moveAddVersionsPicker)
    writer.name("collapseAddVersionsPicker")
    collapseAddVersionsPickerAdapter.toJson(writer, value_.collapseAddVersionsPicker)
    writer.name("getResultsSynopsisV2")
    getResultsSynopsisV2Adapter.toJson(writer, value_.getResultsSynopsisV2)
    writer.endObject()
  }
}
