/*
 * Converts NoteAnchorDto to and from a JSON object with seven keys, each handled by a nullable
 * adapter obtained from the Moshi instance at construction. fromJson matches each incoming name
 * against options, stores the value in a local and clears that property's bit in mask0. Unknown
 * names are skipped together with their values. After the object closes, the mask decides between
 * the direct constructor and the cached reflective default-argument constructor. toJson writes all
 * seven keys in declaration order and hands nulls to the nested adapters.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteAnchorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteAnchorDto>() {
  /**
   * The order here fixes the indices that selectName returns. The when branches and the bit
   * positions in fromJson depend on those indices, so reordering one without the others mixes up
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "headword",
      "textRange", "wikipedia", "workflow", "guide", "extra")

  private val nullableNoteAnchorReferenceDtoAdapter: JsonAdapter<NoteAnchorReferenceDto?> =
      moshi.adapter<NoteAnchorReferenceDto?>(NoteAnchorReferenceDto::class.java, emptySet(),
      "reference")

  private val nullableNoteAnchorHeadwordDtoAdapter: JsonAdapter<NoteAnchorHeadwordDto?> =
      moshi.adapter<NoteAnchorHeadwordDto?>(NoteAnchorHeadwordDto::class.java, emptySet(),
      "headword")

  private val nullableNoteAnchorTextRangeDtoAdapter: JsonAdapter<NoteAnchorTextRangeDto?> =
      moshi.adapter<NoteAnchorTextRangeDto?>(NoteAnchorTextRangeDto::class.java, emptySet(),
      "textRange")

  private val nullableNoteAnchorWikipediaDtoAdapter: JsonAdapter<NoteAnchorWikipediaDto?> =
      moshi.adapter<NoteAnchorWikipediaDto?>(NoteAnchorWikipediaDto::class.java, emptySet(),
      "wikipedia")

  private val nullableNoteAnchorWorkflowDtoAdapter: JsonAdapter<NoteAnchorWorkflowDto?> =
      moshi.adapter<NoteAnchorWorkflowDto?>(NoteAnchorWorkflowDto::class.java, emptySet(),
      "workflow")

  private val nullableNoteAnchorGuideDtoAdapter: JsonAdapter<NoteAnchorGuideDto?> =
      moshi.adapter<NoteAnchorGuideDto?>(NoteAnchorGuideDto::class.java, emptySet(), "guide")

  /**
   * extra has no fixed type, so its value is read and written through the Any adapter rather than
   * a typed DTO adapter.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "extra")

  /**
   * Cached after first use, so later reads that need defaults skip the reflective lookup. Volatile
   * makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<NoteAnchorDto>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("NoteAnchorDto").append(')')
  }

  override fun fromJson(reader: JsonReader): NoteAnchorDto? {
    var reference: NoteAnchorReferenceDto? = null
    var headword: NoteAnchorHeadwordDto? = null
    var textRange: NoteAnchorTextRangeDto? = null
    var wikipedia: NoteAnchorWikipediaDto? = null
    var workflow: NoteAnchorWorkflowDto? = null
    var guide: NoteAnchorGuideDto? = null
    var extra: Any? = null
    // Bit i stands for options index i, from 0x1 for reference through 0x40 for extra. A bit still
    // set after the loop marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value. Clearing a bit that is already cleared
          // changes nothing.
          reference = nullableNoteAnchorReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          headword = nullableNoteAnchorHeadwordDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          textRange = nullableNoteAnchorTextRangeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          wikipedia = nullableNoteAnchorWikipediaDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          workflow = nullableNoteAnchorWorkflowDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          guide = nullableNoteAnchorGuideDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          extra = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has the low seven bits cleared, which happens only when all seven keys were
    // present. For example, {"reference":null} gives 0xfffffffe and falls to the else branch.
    return if (mask0 == 0xffffff80.toInt()) {
      NoteAnchorDto(
          reference = reference,
          headword = headword,
          textRange = textRange,
          wikipedia = wikipedia,
          workflow = workflow,
          guide = guide,
          extra = extra
      )
    } else {
      // The parameter types mirror the seven properties, followed by the int mask and the marker
      // type. This matches the signature of Kotlin's default-argument constructor.
      val localConstructor: Constructor<NoteAnchorDto> = this.constructorRef ?:
          NoteAnchorDto::class.java.getDeclaredConstructor(NoteAnchorReferenceDto::class.java,
          NoteAnchorHeadwordDto::class.java, NoteAnchorTextRangeDto::class.java,
          NoteAnchorWikipediaDto::class.java, NoteAnchorWorkflowDto::class.java,
          NoteAnchorGuideDto::class.java, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Passing mask0 tells the constructor which arguments to ignore in favour of defaults. The
      // trailing null fills the marker slot.
      localConstructor.newInstance(
          reference,
          headword,
          textRange,
          wikipedia,
          workflow,
          guide,
          extra,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteAnchorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is passed to the writer even when its value is null. Whether such pairs
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("reference")
    nullableNoteAnchorReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("headword")
    nullableNoteAnchorHeadwordDtoAdapter.toJson(writer, value_.headword)
    writer.name("textRange")
    nullableNoteAnchorTextRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.name("wikipedia")
    nullableNoteAnchorWikipediaDtoAdapter.toJson(writer, value_.wikipedia)
    writer.name("workflow")
    nullableNoteAnchorWorkflowDtoAdapter.toJson(writer, value_.workflow)
    writer.name("guide")
    nullableNoteAnchorGuideDtoAdapter.toJson(writer, value_.guide)
    writer.name("extra")
    nullableAnyAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
