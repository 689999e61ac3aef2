/*
 * Converts HostInteropRequestDto to and from a JSON object with one required interop version and
 * thirteen optional request payloads. Each key is handled by its own Moshi adapter, built once in
 * the constructor. fromJson collects values into locals and records in a bit mask which optional
 * keys appeared. It then calls the primary constructor when every optional key was seen, and
 * otherwise a cached reflective constructor that applies the Kotlin default values. toJson writes
 * all fourteen keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class HostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostInteropRequestDto>() {
  @Volatile
  private var constructorRef: Constructor<HostInteropRequestDto>? = null

  /**
   * selectName returns a name's index in this list, so the order must match the when branches in
   * fromJson and the mask bit each branch clears (index n clears bit n).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("interopVersion",
      "clearCookbook", "clearResults", "setAdditionalVersions", "setContentZoom", "setIsOffline",
      "setIsUnauthenticated", "setResultsOrientation", "updateFeatureAccess", "setAiCreditUsage",
      "showCookbook", "updateCookbook", "startSearch",
      "onVersifiedSearchAddVersionsPickerCollapsed")

  /**
   * Backs the only required property: fromJson throws if its key is absent and also if its value
   * is an explicit JSON null.
   */
  private val interopVersionAdapter: JsonAdapter<InteropVersion> =
      moshi.adapter<InteropVersion>(InteropVersion::class.java, emptySet(), "interopVersion")

  /**
   * This adapter and the twelve after it back nullable properties, so an explicit JSON null
   * decodes to null without an error.
   */
  private val nullableClearCookbookHostInteropRequestDtoAdapter:
      JsonAdapter<ClearCookbookHostInteropRequestDto?> =
      moshi.adapter<ClearCookbookHostInteropRequestDto?>(ClearCookbookHostInteropRequestDto::class.java,
      emptySet(), "clearCookbook")

  private val nullableClearResultsHostInteropRequestDtoAdapter:
      JsonAdapter<ClearResultsHostInteropRequestDto?> =
      moshi.adapter<ClearResultsHostInteropRequestDto?>(ClearResultsHostInteropRequestDto::class.java,
      emptySet(), "clearResults")

  private val nullableSetAdditionalVersionsHostInteropRequestDtoAdapter:
      JsonAdapter<SetAdditionalVersionsHostInteropRequestDto?> =
      moshi.adapter<SetAdditionalVersionsHostInteropRequestDto?>(SetAdditionalVersionsHostInteropRequestDto::class.java,
      emptySet(), "setAdditionalVersions")

  private val nullableSetContentZoomHostInteropRequestDtoAdapter:
      JsonAdapter<SetContentZoomHostInteropRequestDto?> =
      moshi.adapter<SetContentZoomHostInteropRequestDto?>(SetContentZoomHostInteropRequestDto::class.java,
      emptySet(), "setContentZoom")

  private val nullableSetIsOfflineHostInteropRequestDtoAdapter:
      JsonAdapter<SetIsOfflineHostInteropRequestDto?> =
      moshi.adapter<SetIsOfflineHostInteropRequestDto?>(SetIsOfflineHostInteropRequestDto::class.java,
      emptySet(), "setIsOffline")

  private val nullableSetIsUnauthenticatedHostInteropRequestDtoAdapter:
      JsonAdapter<SetIsUnauthenticatedHostInteropRequestDto?> =
      moshi.adapter<SetIsUnauthenticatedHostInteropRequestDto?>(SetIsUnauthenticatedHostInteropRequestDto::class.java,
      emptySet(), "setIsUnauthenticated")

  private val nullableSetResultsOrientationHostInteropRequestDtoAdapter:
      JsonAdapter<SetResultsOrientationHostInteropRequestDto?> =
      moshi.adapter<SetResultsOrientationHostInteropRequestDto?>(SetResultsOrientationHostInteropRequestDto::class.java,
      emptySet(), "setResultsOrientation")

  private val nullableUpdateFeatureAccessHostInteropRequestDtoAdapter:
      JsonAdapter<UpdateFeatureAccessHostInteropRequestDto?> =
      moshi.adapter<UpdateFeatureAccessHostInteropRequestDto?>(UpdateFeatureAccessHostInteropRequestDto::class.java,
      emptySet(), "updateFeatureAccess")

  private val nullableSetAiCreditUsageHostInteropRequestDtoAdapter:
      JsonAdapter<SetAiCreditUsageHostInteropRequestDto?> =
      moshi.adapter<SetAiCreditUsageHostInteropRequestDto?>(SetAiCreditUsageHostInteropRequestDto::class.java,
      emptySet(), "setAiCreditUsage")

  private val nullableShowCookbookHostInteropRequestDtoAdapter:
      JsonAdapter<ShowCookbookHostInteropRequestDto?> =
      moshi.adapter<ShowCookbookHostInteropRequestDto?>(ShowCookbookHostInteropRequestDto::class.java,
      emptySet(), "showCookbook")

  private val nullableUpdateCookbookHostInteropRequestDtoAdapter:
      JsonAdapter<UpdateCookbookHostInteropRequestDto?> =
      moshi.adapter<UpdateCookbookHostInteropRequestDto?>(UpdateCookbookHostInteropRequestDto::class.java,
      emptySet(), "updateCookbook")

  private val nullableStartSearchHostInteropRequestDtoAdapter:
      JsonAdapter<StartSearchHostInteropRequestDto?> =
      moshi.adapter<StartSearchHostInteropRequestDto?>(StartSearchHostInteropRequestDto::class.java,
      emptySet(), "startSearch")

  private val nullableOnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDtoAdapter:
      JsonAdapter<OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto?> =
      moshi.adapter<OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto?>(OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto::class.java,
      emptySet(), "onVersifiedSearchAddVersionsPickerCollapsed")

  /**
   * The capacity of 43 equals the length of the result: 21 characters of prefix, 21 of type name
   * and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HostInteropRequestDto").append(')')
      }

  /**
   * Reads one JSON object into locals and mask0, then uses the mask to choose between the direct
   * constructor and the reflective defaults constructor.
   */
  public override fun fromJson(reader: JsonReader): HostInteropRequestDto {
    var interopVersion: InteropVersion? = null
    var clearCookbook: ClearCookbookHostInteropRequestDto? = null
    var clearResults: ClearResultsHostInteropRequestDto? = null
    var setAdditionalVersions: SetAdditionalVersionsHostInteropRequestDto? = null
    var setContentZoom: SetContentZoomHostInteropRequestDto? = null
    var setIsOffline: SetIsOfflineHostInteropRequestDto? = null
    var setIsUnauthenticated: SetIsUnauthenticatedHostInteropRequestDto? = null
    var setResultsOrientation: SetResultsOrientationHostInteropRequestDto? = null
    var updateFeatureAccess: UpdateFeatureAccessHostInteropRequestDto? = null
    var setAiCreditUsage: SetAiCreditUsageHostInteropRequestDto? = null
    var showCookbook: ShowCookbookHostInteropRequestDto? = null
    var updateCookbook: UpdateCookbookHostInteropRequestDto? = null
    var startSearch: StartSearchHostInteropRequestDto? = null
    var onVersifiedSearchAddVersionsPickerCollapsed:
        OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto? = null
    // Each cleared bit marks a parameter with a default that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one, and its mask bit stays
    // cleared.
    while (reader.hasNext()) {
      // selectName consumes the name only when it matches an option and returns -1 otherwise,
      // which is why the -1 branch still has to call skipName.
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull here, unlike an absent key, which fails later in
        // missingProperty. Bit 0 of the mask is never cleared because this property takes no
        // default.
        0 -> interopVersion = interopVersionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("interopVersion", "interopVersion", reader)
        1 -> {
          clearCookbook = nullableClearCookbookHostInteropRequestDtoAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // default. An absent key leaves the bit set, and the default then applies.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          clearResults = nullableClearResultsHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          setAdditionalVersions =
              nullableSetAdditionalVersionsHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          setContentZoom = nullableSetContentZoomHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          setIsOffline = nullableSetIsOfflineHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          setIsUnauthenticated =
              nullableSetIsUnauthenticatedHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          setResultsOrientation =
              nullableSetResultsOrientationHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          updateFeatureAccess =
              nullableUpdateFeatureAccessHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          setAiCreditUsage =
              nullableSetAiCreditUsageHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          showCookbook = nullableShowCookbookHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          updateCookbook = nullableUpdateCookbookHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          startSearch = nullableStartSearchHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          onVersifiedSearchAddVersionsPickerCollapsed =
              nullableOnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16383 is -1 with bits 1 through 13 cleared (2+4+...+8192 = 16382), meaning every optional
    // key appeared. For example, if only interopVersion and clearCookbook arrive, mask0 is -1 and
    // not 2 = -3, so the else branch runs.
    if (mask0 == -16383) {
      // All parameters with defaults are set, invoke the constructor directly
      return HostInteropRequestDto(
          interopVersion = interopVersion ?: throw
              Util.missingProperty("interopVersion", "interopVersion", reader),
          clearCookbook = clearCookbook,
          clearResults = clearResults,
          setAdditionalVersions = setAdditionalVersions,
          setContentZoom = setContentZoom,
          setIsOffline = setIsOffline,
          setIsUnauthenticated = setIsUnauthenticated,
          setResultsOrientation = setResultsOrientation,
          updateFeatureAccess = updateFeatureAccess,
          setAiCreditUsage = setAiCreditUsage,
          showCookbook = showCookbook,
          updateCookbook = updateCookbook,
          startSearch = startSearch,
          onVersifiedSearchAddVersionsPickerCollapsed = onVersifiedSearchAddVersionsPickerCollapsed
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<HostInteropRequestDto> = this.constructorRef ?:
          HostInteropRequestDto::class.java.getDeclaredConstructor(InteropVersion::class.java,
          ClearCookbookHostInteropRequestDto::class.java,
          ClearResultsHostInteropRequestDto::class.java,
          SetAdditionalVersionsHostInteropRequestDto::class.java,
          SetContentZoomHostInteropRequestDto::class.java,
          SetIsOfflineHostInteropRequestDto::class.java,
          SetIsUnauthenticatedHostInteropRequestDto::class.java,
          SetResultsOrientationHostInteropRequestDto::class.java,
          UpdateFeatureAccessHostInteropRequestDto::class.java,
          SetAiCreditUsageHostInteropRequestDto::class.java,
          ShowCookbookHostInteropRequestDto::class.java,
          UpdateCookbookHostInteropRequestDto::class.java,
          StartSearchHostInteropRequestDto::class.java,
          OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments must follow the getDeclaredConstructor signature: the fourteen properties, then
      // the mask, whose set bits mark the parameters that take defaults, then a null marker.
      // Absent optional properties are passed as null placeholders, which the synthetic
      // constructor replaces with their defaults.
      return localConstructor.newInstance(
          interopVersion ?: throw Util.missingProperty("interopVersion", "interopVersion", reader),
          clearCookbook,
          clearResults,
          setAdditionalVersions,
          setContentZoom,
          setIsOffline,
          setIsUnauthenticated,
          setResultsOrientation,
          updateFeatureAccess,
          setAiCreditUsage,
          showCookbook,
          updateCookbook,
          startSearch,
          onVersifiedSearchAddVersionsPickerCollapsed,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null value_, so callers that need null support wrap the adapter with nullSafe().
   * Otherwise every key is written in options order, and null fields go to their nullable
   * adapters. Whether those nulls are emitted depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: HostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interopVersion")
    interopVersionAdapter.toJson(writer, value_.interopVersion)
    writer.name("clearCookbook")
    nullableClearCookbookHostInteropRequestDtoAdapter.toJson(writer,
        value_.clearCookbook)
    writer.name("clearResults")
    nullableClearResultsHostInteropRequestDtoAdapter.toJson(writer, value_.clearResults)
    writer.name("setAdditionalVersions")
    nullableSetAdditionalVersionsHostInteropRequestDtoAdapter.toJson(writer,
        value_.setAdditionalVersions)
    writer.name("setContentZoom")
    nullableSetContentZoomHostInteropRequestDtoAdapter.toJson(writer, value_.setContentZoom)
    writer.name("setIsOffline")
    nullableSetIsOfflineHostInteropRequestDtoAdapter.toJson(writer, value_.setIsOffline)
    writer.name("setIsUnauthenticated")
    nullableSetIsUnauthenticatedHostInteropRequestDtoAdapter.toJson(writer,
        value_.setIsUnauthenticated)
    writer.name("setResultsOrientation")
    nullableSetResultsOrientationHostInteropRequestDtoAdapter.toJson(writer,
        value_.setResultsOrientation)
    writer.name("updateFeatureAccess")
    nullableUpdateFeatureAccessHostInteropRequestDtoAdapter.toJson(writer,
        value_.updateFeatureAccess)
    writer.name("setAiCreditUsage")
    nullableSetAiCreditUsageHostInteropRequestDtoAdapter.toJson(writer, value_.setAiCreditUsage)
    writer.name("showCookbook")
    nullableShowCookbookHostInteropRequestDtoAdapter.toJson(writer, value_.showCookbook)
    writer.name("updateCookbook")
    nullableUpdateCookbookHostInteropRequestDtoAdapter.toJson(writer,
        value_.updateCookbook)
    writer.name("startSearch")
    nullableStartSearchHostInteropRequestDtoAdapter.toJson(writer, value_.startSearch)
    writer.name("onVersifiedSearchAddVersionsPickerCollapsed")
    nullableOnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDtoAdapter.toJson(writer,
        value_.onVersifiedSearchAddVersionsPickerCollapsed)
    writer.endObject()
  }
}
