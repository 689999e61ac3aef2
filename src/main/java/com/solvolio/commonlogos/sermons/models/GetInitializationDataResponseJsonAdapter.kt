/*
 * Converts GetInitializationDataResponse to and from a JSON object with eight keys, all of them
 * required. fromJson matches each key against options and stores its value in a nullable local, so
 * an absent key can be told apart from false or an empty list. The object is built only after
 * endObject. A JSON null for any key fails as soon as it is read, while a missing key fails only
 * at construction. toJson writes all eight keys in declaration order.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetInitializationDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetInitializationDataResponse>() {
  /**
   * Indices 0 to 7 here must stay in step with the when branches in fromJson, so renumber both
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shouldShowSermonNotebook",
      "defaultFontFamily", "isWorkingOffline", "disableEditSlides", "disableRevisionHistory",
      "mobileOptionsOnly", "areHelpCardsEnabled", "helpCardsDismissed")

  /**
   * One Boolean adapter serves all seven flags, even though it is labeled with the first flag's
   * name.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "shouldShowSermonNotebook")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultFontFamily")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "helpCardsDismissed")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetInitializationDataResponse" + ")"

  public override fun fromJson(reader: JsonReader): GetInitializationDataResponse {
    // The locals are nullable Boolean rather than Boolean, so null means the key has not been seen
    // yet and a false read from JSON is a real value.
    var shouldShowSermonNotebook: Boolean? = null
    var defaultFontFamily: String? = null
    var isWorkingOffline: Boolean? = null
    var disableEditSlides: Boolean? = null
    var disableRevisionHistory: Boolean? = null
    var mobileOptionsOnly: Boolean? = null
    var areHelpCardsEnabled: Boolean? = null
    var helpCardsDismissed: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the last occurrence wins, because each branch simply reassigns its
        // local.
        0 -> shouldShowSermonNotebook = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shouldShowSermonNotebook", "shouldShowSermonNotebook", reader)
        1 -> defaultFontFamily = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("defaultFontFamily", "defaultFontFamily", reader)
        2 -> isWorkingOffline = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isWorkingOffline", "isWorkingOffline", reader)
        3 -> disableEditSlides = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("disableEditSlides", "disableEditSlides", reader)
        4 -> disableRevisionHistory = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("disableRevisionHistory", "disableRevisionHistory", reader)
        5 -> mobileOptionsOnly = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mobileOptionsOnly", "mobileOptionsOnly", reader)
        6 -> areHelpCardsEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("areHelpCardsEnabled", "areHelpCardsEnabled", reader)
        // An empty array is a valid value and does not trigger the null check.
        7 -> helpCardsDismissed = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("helpCardsDismissed", "helpCardsDismissed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array under an unknown key in full, so parsing
          // continues at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated in the order written, so the first missing key in that order
    // is the one reported. Example: {"shouldShowSermonNotebook":true} on its own fails on
    // defaultFontFamily, not on helpCardsDismissed.
    return GetInitializationDataResponse(
        shouldShowSermonNotebook = shouldShowSermonNotebook ?: throw
            Util.missingProperty("shouldShowSermonNotebook", "shouldShowSermonNotebook", reader),
        defaultFontFamily = defaultFontFamily ?: throw Util.missingProperty("defaultFontFamily",
            "defaultFontFamily", reader),
        isWorkingOffline = isWorkingOffline ?: throw Util.missingProperty("isWorkingOffline",
            "isWorkingOffline", reader),
        disableEditSlides = disableEditSlides ?: throw Util.missingProperty("disableEditSlides",
            "disableEditSlides", reader),
        disableRevisionHistory = disableRevisionHistory ?: throw
            Util.missingProperty("disableRevisionHistory", "disableRevisionHistory", reader),
        mobileOptionsOnly = mobileOptionsOnly ?: throw Util.missingProperty("mobileOptionsOnly",
            "mobileOptionsOnly", reader),
        areHelpCardsEnabled = areHelpCardsEnabled ?: throw
            Util.missingProperty("areHelpCardsEnabled", "areHelpCardsEnabled", reader),
        helpCardsDismissed = helpCardsDismissed ?: throw Util.missingProperty("helpCardsDismissed",
            "helpCardsDismissed", reader)
    )
  }

  /**
   * Every property is non-null, so each key is always written with a value, and the output key
   * order is fixed regardless of the input order.
   */
  public override fun toJson(writer: JsonWriter, value_: GetInitializationDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call must be followed by exactly one value before the next name, which keeps the
    // name/value pairs aligned.
    writer.beginObject()
    writer.name("shouldShowSermonNotebook")
    booleanAdapter.toJson(writer, value_.shouldShowSermonNotebook)
    writer.name("defaultFontFamily")
    stringAdapter.toJson(writer, value_.defaultFontFamily)
    writer.name("isWorkingOffline")
    booleanAdapter.toJson(writer, value_.isWorkingOffline)
    writer.name("disableEditSlides")
    booleanAdapter.toJson(writer, value_.disableEditSlides)
    writer.name("disableRevisionHistory")
    booleanAdapter.toJson(writer, value_.disableRevisionHistory)
    writer.name("mobileOptionsOnly")
    booleanAdapter.toJson(writer, value_.mobileOptionsOnly)
    writer.name("areHelpCardsEnabled")
    booleanAdapter.toJson(writer, value_.areHelpCardsEnabled)
    writer.name("helpCardsDismissed")
    listOfStringAdapter.toJson(writer, value_.helpCardsDismissed)
    writer.endObject()
  }
}
