/*
 * Converts ResolveAttachmentLabelsResponseDto to and from a JSON object with a single "labels" key
 * holding a nullable list of AttachmentLabelDto. Reading delegates the list to a Moshi-supplied
 * adapter and skips any other key. A bit mask notes whether "labels" was seen, choosing between
 * direct construction and a cached reflective defaults constructor. Writing always emits the
 * "labels" name and passes the list, null included, to the delegate.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResolveAttachmentLabelsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResolveAttachmentLabelsResponseDto>() {
  /**
   * Index 0 from selectName corresponds to "labels".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("labels")

  private val nullableListOfAttachmentLabelDtoAdapter:
      JsonAdapter<List<AttachmentLabelDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AttachmentLabelDto::class.java), emptySet(), "labels")

  /**
   * Looked up lazily on the first read that lacks "labels", then reused.
   */
  @Volatile
  private var constructorRef: Constructor<ResolveAttachmentLabelsResponseDto>? = null

  /**
   * 56 = 21 for the prefix + 34 for the class name + 1 for ')'.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ResolveAttachmentLabelsResponseDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): ResolveAttachmentLabelsResponseDto {
    var labels: List<AttachmentLabelDto>? = null
    // Starts as -1; clearing bit 0 marks "labels" as present, so {"labels": []} ends at -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // labels
          labels = this.nullableListOfAttachmentLabelDtoAdapter.fromJson(reader)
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
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return ResolveAttachmentLabelsResponseDto(
        labels = labels
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ResolveAttachmentLabelsResponseDto> =
          this.constructorRef ?:
          ResolveAttachmentLabelsResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter. Bit 0 is still set, so labels takes its
      // declared default of null, which gives the same result as an explicit JSON null.
      return localConstructor.newInstance(labels, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResolveAttachmentLabelsResponseDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("labels")
    this.nullableListOfAttachmentLabelDtoAdapter.toJson(writer, value_.labels)
    writer.endObject()
  }
}
