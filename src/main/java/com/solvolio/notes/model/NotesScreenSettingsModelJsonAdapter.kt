/*
 * Turns NotesScreenSettingsModel into a JSON object with the keys searchQuery, filtersList and
 * collapsedGroups, and reads it back, passing each value to a Moshi adapter obtained in the
 * constructor. While reading, a bitmask records which keys appeared. When all three are present,
 * the data-class constructor is called directly. Otherwise the Kotlin defaults constructor is
 * found once by reflection, cached and given the mask, so that missing fields take their declared
 * defaults. Writing always emits all three keys.
 */
package com.solvolio.notes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NotesScreenSettingsModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotesScreenSettingsModel>() {
  /**
   * selectName returns 0, 1 or 2 for these names in this order, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchQuery", "filtersList",
      "collapsedGroups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchQuery")

  private val mutableListOfFilterItemModelAdapter:
      JsonAdapter<MutableList<FilterItemModel>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, FilterItemModel::class.java),
      emptySet(), "filtersList")

  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "collapsedGroups")

  /**
   * Volatile so that a cached constructor is visible across threads, while concurrent first reads
   * only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NotesScreenSettingsModel>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NotesScreenSettingsModel").append(')')
    }

  public override fun fromJson(reader: JsonReader): NotesScreenSettingsModel {
    var searchQuery: String? = null
    var filtersList: MutableList<FilterItemModel>? = null
    var collapsedGroups: List<Long>? = null
    // Starts with every bit set, and bits 0, 1 and 2 are cleared when searchQuery, filtersList and
    // collapsedGroups are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for searchQuery throws instead of falling back to the default.
          searchQuery = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchQuery",
              "searchQuery", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          filtersList = mutableListOfFilterItemModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("filtersList", "filtersList", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Null is accepted here because the field is nullable, and it still counts as present.
          collapsedGroups = nullableListOfLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is the mask with its low three bits cleared, meaning all keys were seen. If only
    // searchQuery was read, the mask is 0xfffffffe and the defaults path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, invoke the constructor directly.
      return NotesScreenSettingsModel(
        searchQuery = searchQuery!!,
        filtersList = filtersList!!,
        collapsedGroups = collapsedGroups
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotesScreenSettingsModel> =
          this.constructorRef ?:
          NotesScreenSettingsModel::class.java.getDeclaredConstructor(String::class.java,
          MutableList::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask tell the constructor which arguments to replace with defaults.
      // For example, a missing filtersList leaves bit 1 set and gives an empty list, and the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          searchQuery,
          filtersList,
          collapsedGroups,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: NotesScreenSettingsModel?) {
    if (`value` == null) {
      // A null model is rejected outright, so callers that may pass null need a nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchQuery")
    stringAdapter.toJson(writer, `value`.searchQuery)
    writer.name("filtersList")
    mutableListOfFilterItemModelAdapter.toJson(writer, `value`.filtersList)
    writer.name("collapsedGroups")
    nullableListOfLongAdapter.toJson(writer, `value`.collapsedGroups)
    writer.endObject()
  }
}
