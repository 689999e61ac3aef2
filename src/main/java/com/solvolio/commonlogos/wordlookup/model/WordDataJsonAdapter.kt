/*
 * Converts WordData to and from a JSON object with five named members, handing each member to an
 * adapter obtained from Moshi for its type. Reading tracks in a bit mask which members appeared,
 * so that absent ones fall back to WordData's own default values through Kotlin's defaults
 * constructor. That constructor is found by reflection once and cached in constructorRef. Writing
 * emits all five names in a fixed order.
 */
package com.solvolio.commonlogos.wordlookup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordDataJsonAdapter : JsonAdapter<WordData> {
  private val options: JsonReader.Options =
      JsonReader.Options.of("textRange", "indexedOffset", "indexedLength", "wordProperties",
      "wordStudyKey")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val intAdapter: JsonAdapter<Int>

  private val nullableArrayOfWordPropertyAdapter: JsonAdapter<Array<WordData.WordProperty>?>

  private val nullableWordStudyKeyAdapter: JsonAdapter<WordData.WordStudyKey?>

  /**
   * Looked up on the first read that lacks a member and reused afterwards; concurrent first reads
   * may each look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WordData>? = null

  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "textRange")
    this.intAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "indexedOffset")
    this.nullableArrayOfWordPropertyAdapter = moshi.adapter(Types.arrayOf(WordData.WordProperty::class.java),
        emptySet(), "wordProperties")
    this.nullableWordStudyKeyAdapter = moshi.adapter(WordData.WordStudyKey::class.java, emptySet(),
        "wordStudyKey")
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("WordData").append(')')
      }

  override fun fromJson(reader: JsonReader): WordData {
    var textRange: String? = null
    var indexedOffset: Int = 0
    var indexedLength: Int = 0
    var wordProperties: Array<WordData.WordProperty>? = null
    var wordStudyKey: WordData.WordStudyKey? = null
    // All 32 bits start set, and each recognised name clears its own bit: bit 0 for textRange up
    // to bit 4 for wordStudyKey, in the same order as options. A set bit therefore means that
    // member never appeared, and a repeated name just overwrites the value.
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
          textRange = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null is rejected for the Int members, while an absent member is left
          // to the default.
          indexedOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedOffset",
              "indexedOffset", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedLength",
              "indexedLength", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          wordProperties = nullableArrayOfWordPropertyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          wordStudyKey = nullableWordStudyKeyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, so the direct call runs only when every
    // member was read. For example, JSON holding only textRange and indexedOffset leaves
    // 0xfffffffc and takes the reflective branch.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WordData(
          textRange = textRange,
          indexedOffset = indexedOffset,
          indexedLength = indexedLength,
          wordProperties = wordProperties,
          wordStudyKey = wordStudyKey
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WordData> = this.constructorRef ?:
          WordData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Array<WordData.WordProperty>::class.java,
          WordData.WordStudyKey::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the five values, the mask, and a null marker.
      // For each parameter whose bit is still set, the defaults constructor ignores the passed
      // placeholder (null or 0) and uses WordData's default instead.
      localConstructor.newInstance(
          textRange,
          indexedOffset,
          indexedLength,
          wordProperties,
          wordStudyKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WordData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textRange")
    nullableStringAdapter.toJson(writer, value_.textRange)
    writer.name("indexedOffset")
    intAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    intAdapter.toJson(writer, value_.indexedLength)
    writer.name("wordProperties")
    nullableArrayOfWordPropertyAdapter.toJson(writer, value_.wordProperties)
    writer.name("wordStudyKey")
    nullableWordStudyKeyAdapter.toJson(writer, value_.wordStudyKey)
    writer.endObject()
  }
}
