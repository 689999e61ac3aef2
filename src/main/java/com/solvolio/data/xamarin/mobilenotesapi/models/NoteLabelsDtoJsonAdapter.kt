/*
 * Converts NoteLabelsDto to and from JSON with Moshi, using its single "items" key. fromJson
 * matches each object name against the options table and reads "items" through the list adapter
 * built once in the constructor. It discards any other name together with its value. A bitmask
 * records whether "items" was seen. If it was, the plain constructor is used; if not, Kotlin's
 * default-argument constructor is found by reflection, cached in constructorRef and called so the
 * declared default applies.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "REDUNDANT_VISIBILITY_MODIFIER", "LocalVariableName", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
  "RedundantVisibilityModifier", "RemoveRedundantBackticks", "SpellCheckingInspection", "USELESS_CAST")
class NoteLabelsDtoJsonAdapter(moshi: Moshi): JsonAdapter<NoteLabelsDto>() {
  /**
   * Index 0 here is what selectName returns for "items", and it must match the branch number in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")
  private val nullableListOfNoteLabelDtoAdapter: JsonAdapter<List<NoteLabelDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoteLabelDto::class.java), emptySet(),
      "items")
  /**
   * Looked up lazily on the first fromJson call that lacks "items". Volatile makes the stored
   * reference visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NoteLabelsDto>? = null

  /**
   * Capacity 35 is the exact length of "GeneratedJsonAdapter(NoteLabelsDto)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NoteLabelsDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): NoteLabelsDto? {
    var items: List<NoteLabelDto>? = null
    // All bits set means every parameter still takes its default, and bit 0 stands for items.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // items
          items = nullableListOfNoteLabelDtoAdapter.fromJson(reader)
          // Clearing bit 0 (-1 and -2 gives -2) marks items as supplied, even when the JSON value
          // was null.
          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A -1 from selectName leaves the name unread, so both the name and its value are
          // skipped before the loop goes on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 means items appeared, so no default is needed and the ordinary constructor
    // runs.
    return if (mask0 == -2) {
      @Suppress("UNCHECKED_CAST")
      NoteLabelsDto(
        items = items
      )
    } else {
      // Absent properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<NoteLabelsDto> = this.constructorRef
          ?: NoteLabelsDto::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The still-set bit 0 tells the synthetic constructor to use the default for items, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(items, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NoteLabelsDto?) {
    // Only a non-null object can be written here, so a caller that wants null output has to wrap
    // this adapter first.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    // The property is written even when it is null, and the writer's own null handling decides the
    // output.
    nullableListOfNoteLabelDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
