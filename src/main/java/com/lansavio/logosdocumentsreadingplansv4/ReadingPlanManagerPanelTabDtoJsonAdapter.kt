/*
 * Maps ReadingPlanManagerPanelTabDto to and from a JSON object with the keys kind and isSelected,
 * decoding kind through the adapter Moshi provides for the tab-kind enum. fromJson requires kind
 * to be present and non-null and treats isSelected as optional. It chooses between the plain
 * constructor and a cached reflective constructor that fills in defaults, depending on whether
 * isSelected was seen. toJson writes both keys in that order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED
 */
public class ReadingPlanManagerPanelTabDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadingPlanManagerPanelTabDto>() {
  /**
   * Index 0 is kind and index 1 is isSelected; unknown names return -1 and are skipped together
   * with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "isSelected")

  private val readingPlanManagerPanelTabKindAdapter: JsonAdapter<ReadingPlanManagerPanelTabKind> =
      moshi.adapter(ReadingPlanManagerPanelTabKind::class.java, emptySet(), "kind")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSelected")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanManagerPanelTabDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ReadingPlanManagerPanelTabDto").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlanManagerPanelTabDto {
    var kind: ReadingPlanManagerPanelTabKind? = null
    var isSelected: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null kind throws here; a missing kind key throws missingProperty after the object
          // ends, on either branch.
          kind = readingPlanManagerPanelTabKindAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> {
          isSelected = nullableBooleanAdapter.fromJson(reader)
          // Bit 1 tracks isSelected; kind has no bit because it has no default.
          mask0 = mask0 and (0x00000002.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means isSelected was present; if only kind was present the mask stays -1, so the
    // reflective path runs and isSelected gets its default.
    if (mask0 == 0xfffffffd.toInt()) {
      return ReadingPlanManagerPanelTabDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        isSelected = isSelected
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?:
          ReadingPlanManagerPanelTabDto::class.java.getDeclaredConstructor(ReadingPlanManagerPanelTabKind::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // kind is checked again here because this branch also has to reject an object that lacked
      // it.
      return constructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        isSelected,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerPanelTabDto?) {
    // Null values are rejected, so callers must use nullSafe to write a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    readingPlanManagerPanelTabKindAdapter.toJson(writer, value_.kind)
    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
