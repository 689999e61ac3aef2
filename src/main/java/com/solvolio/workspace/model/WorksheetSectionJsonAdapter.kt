/*
 * Converts WorksheetSection to and from JSON with Moshi, using the six keys id, settings, linkSet,
 * linkSetFollowsOnly, sidebar and subtitle. fromJson reads values into locals and uses a bitmask
 * to record which optional constructor arguments it saw. If all of them appeared, it builds the
 * object through the primary constructor. Otherwise it finds the Kotlin defaults constructor by
 * reflection, so the absent arguments get their declared defaults. toJson writes every key in a
 * fixed order.
 */
package com.solvolio.workspace.model

import com.solvolio.workspace.model.panel.WorksheetPanel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorksheetSectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorksheetSection>() {
  /**
   * selectName returns the index of the matched key in this list, so this order must match the
   * numbered branches in fromJson. "sidebar" is the JSON name for worksheetPanel.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "settings",
      "linkSet",
      "linkSetFollowsOnly",
      "sidebar",
      "subtitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "linkSet")

  /**
   * javaObjectType requests the boxed Boolean adapter, so a JSON null becomes null instead of
   * being rejected as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linkSetFollowsOnly")

  private val nullableWorksheetPanelAdapter: JsonAdapter<WorksheetPanel?> =
      moshi.adapter(WorksheetPanel::class.java, emptySet(), "worksheetPanel")

  /**
   * Caches the reflectively found defaults constructor so the lookup is not repeated on each
   * parse.
   */
  @Volatile
  private var constructorRef: Constructor<WorksheetSection>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WorksheetSection").append(')')
  }

  override fun fromJson(reader: JsonReader): WorksheetSection {
    var id: String? = null
    var settings: String? = null
    var linkSet: String? = null
    var linkSetFollowsOnly: Boolean? = null
    var worksheetPanel: WorksheetPanel? = null
    // Every bit starts set. Bits 0x4, 0x8 and 0x10 are cleared when linkSet, linkSetFollowsOnly or
    // sidebar appear. A bit that stays set marks a parameter that must take its default value.
    var mask0: Int = -1
    var subtitle: String? = null
    // subtitle is not a constructor parameter, so this flag only records whether the key appeared.
    // An explicit JSON null still counts as seen.
    var subtitleSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id or settings throws here. A missing key is only detected after the
          // loop.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          settings = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
              "settings", reader)
        }
        2 -> {
          linkSet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          linkSetFollowsOnly = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          worksheetPanel = nullableWorksheetPanelAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          subtitleSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: WorksheetSection
    // 0xffffffe3 has every bit set except 0x1C, meaning all three optional keys were present.
    // Example: input with only id, settings and linkSet leaves mask0 at 0xfffffffb. That value
    // takes the reflective path, where linkSetFollowsOnly and sidebar fall back to their defaults.
    if (mask0 == 0xffffffe3.toInt()) {
      result = WorksheetSection(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
          linkSet = linkSet,
          linkSetFollowsOnly = linkSetFollowsOnly,
          worksheetPanel = worksheetPanel
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // The defaults constructor takes the five declared parameter types, then the int mask,
        // then a marker class parameter.
        val constructorParams = arrayOf<Class<*>?>(String::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, WorksheetPanel::class.java,
            Int::class.javaPrimitiveType as Class<*>,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = WorksheetSection::class.java.getDeclaredConstructor(*constructorParams)
        // Concurrent first parses may each look the constructor up, but any of them yields the
        // same constructor to store.
        this.constructorRef = constructorRef
      }
      val constructorParams = arrayOf<Any?>(
          id ?: throw Util.missingProperty("id", "id", reader),
          settings ?: throw Util.missingProperty("settings", "settings", reader),
          linkSet,linkSetFollowsOnly,worksheetPanel,mask0,null )
      // Passing mask0 tells the constructor which arguments to replace with their null defaults.
      // The trailing null fills the marker slot.
      result = constructorRef.newInstance(*constructorParams)
    }
    // Assigned after construction, so an absent key keeps the property's own null default.
    if (subtitleSet) result.subtitle = subtitle
    return result
  }

  override fun toJson(writer: JsonWriter, value_: WorksheetSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The @Transient history-restoration flag has no key here and is never serialized. subtitle is
    // written even though it is not a constructor parameter.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("settings")
    stringAdapter.toJson(writer, value_.settings)
    writer.name("linkSet")
    nullableStringAdapter.toJson(writer, value_.linkSet)
    writer.name("linkSetFollowsOnly")
    nullableBooleanAdapter.toJson(writer, value_.linkSetFollowsOnly)
    writer.name("sidebar")
    nullableWorksheetPanelAdapter.toJson(writer, value_.worksheetPanel)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
