/*
 * Converts AddRecentlyClosedPanelRequestDto to and from JSON. fromJson reads the two known keys,
 * skips others, and uses bit 0 of mask0 to record whether resourceId appeared. With that key
 * present it calls the normal constructor. Without it, it calls the cached synthetic constructor
 * so resourceId takes its null default. panelSettings is required on both paths.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AddRecentlyClosedPanelRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddRecentlyClosedPanelRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "panelSettings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "panelSettings")

  @Volatile
  private var constructorRef: Constructor<AddRecentlyClosedPanelRequestDto>? = null

  /**
   * 54 is the length of GeneratedJsonAdapter(AddRecentlyClosedPanelRequestDto): 21 + 32 + 1.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AddRecentlyClosedPanelRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AddRecentlyClosedPanelRequestDto {
    var resourceId: String? = null
    var panelSettings: String? = null
    // Bit 0 stands for resourceId and stays set, meaning use the default, until that key is read.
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
          resourceId = nullableStringAdapter.fromJson(reader)
          // Assigning 0xfffffffe clears only bit 0, resourceId's index; this adapter clears no
          // other bit.
          mask0 = 0xfffffffe.toInt()
        }
        // A JSON null here throws unexpectedNull, while a missing key throws missingProperty after
        // the loop.
        1 -> panelSettings = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("panelSettings", "panelSettings", reader)
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return AddRecentlyClosedPanelRequestDto(
        resourceId = resourceId,
        panelSettings = panelSettings ?: throw Util.missingProperty("panelSettings",
            "panelSettings", reader)
      )
    }

    // We use a cache to avoid calling Class#getDeclaredConstructor(...) multiple times.
    val localConstructor: Constructor<AddRecentlyClosedPanelRequestDto> = this.constructorRef ?:
        AddRecentlyClosedPanelRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Reached when resourceId was absent: mask0 is still -1, so the synthetic constructor applies
    // the null default.
    return localConstructor.newInstance(
        resourceId,
        panelSettings ?: throw Util.missingProperty("panelSettings", "panelSettings", reader),
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * Writes both names in declaration order; a null value throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: AddRecentlyClosedPanelRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value.resourceId)
    writer.name("panelSettings")
    stringAdapter.toJson(writer, value.panelSettings)
    writer.endObject()
  }
}
