/*
 * Reads and writes SmartMediaFieldDto as a JSON object with three string keys and a nested
 * "render" object. The three strings share one nullable String adapter. Render goes to whatever
 * adapter Moshi supplies for SmartMediaFieldRenderDto, so nested parsing, and any errors it
 * raises, come from there. fromJson skips unknown keys and leaves missing fields null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderDto

public class SmartMediaFieldDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmartMediaFieldDto>() {
  /**
   * selectName returns indexes 0 to 3 in this key order, and the when branches in fromJson rely on
   * them, so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "display", "kind",
      "render")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The adapter is looked up once, when this adapter is built, and then reused for every render
   * value read or written.
   */
  private val nullableSmartMediaFieldRenderDtoAdapter: JsonAdapter<SmartMediaFieldRenderDto?> =
      moshi.adapter(SmartMediaFieldRenderDto::class.java, emptySet(), "render")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldDto").append(')') }

  public override fun fromJson(reader: JsonReader): SmartMediaFieldDto {
    var name: String? = null
    var display: String? = null
    var kind: String? = null
    var render: SmartMediaFieldRenderDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For a duplicated key the later value replaces the earlier one; -1 means the key is not in
      // the option table.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> display = nullableStringAdapter.fromJson(reader)
        2 -> kind = nullableStringAdapter.fromJson(reader)
        3 -> render = nullableSmartMediaFieldRenderDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys leave their fields null, so an empty object {} produces a DTO with every field
    // null.
    return SmartMediaFieldDto(
      name = name,
      display = display,
      kind = kind,
      render = render,
    )
  }

  public override fun toJson(writer: JsonWriter, value: SmartMediaFieldDto?) {
    // Null DTOs are refused here; wrap with nullSafe() to write them as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value.display)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value.kind)
    writer.name("render")
    nullableSmartMediaFieldRenderDtoAdapter.toJson(writer, value.render)
    writer.endObject()
  }
}
