/*
 * Converts ResolveAttachmentLabelsRequestDto to and from a JSON object whose only recognised key
 * is "attachments", a nullable list of LibraryTextRangeDto. fromJson walks the object's keys and
 * hands the list to a delegate adapter obtained from Moshi. A bit mask records whether the key
 * appeared, and that choice sends construction either to the plain constructor or to a reflective
 * defaults constructor. toJson writes the same key back through the same delegate.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResolveAttachmentLabelsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResolveAttachmentLabelsRequestDto>() {
  /**
   * The position of each name here sets the index that selectName returns, so index 0 stands for
   * "attachments".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attachments")

  private val nullableListOfLibraryTextRangeDtoAdapter:
      JsonAdapter<List<LibraryTextRangeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LibraryTextRangeDto::class.java), emptySet(), "attachments")

  @Volatile
  private var constructorRef: Constructor<ResolveAttachmentLabelsRequestDto>? = null

  /**
   * The capacity of 55 is the exact length: 21 for "GeneratedJsonAdapter(", 33 for the class name
   * and 1 for ')'.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ResolveAttachmentLabelsRequestDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): ResolveAttachmentLabelsRequestDto {
    var attachments: List<LibraryTextRangeDto>? = null
    // All bits set means every defaulted parameter is still missing. Bit 0 is cleared once
    // "attachments" is read, even when its value is JSON null. A repeated key overwrites the
    // earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // attachments
          attachments = this.nullableListOfLibraryTextRangeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"attachments": null} leaves mask0 at -2 and passes null directly, while {}
    // keeps -1 and takes the reflective path so the parameter's own default applies.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return ResolveAttachmentLabelsRequestDto(
        attachments = attachments
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ResolveAttachmentLabelsRequestDto> =
          this.constructorRef ?:
          ResolveAttachmentLabelsRequestDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(attachments, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResolveAttachmentLabelsRequestDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attachments")
    this.nullableListOfLibraryTextRangeDtoAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
