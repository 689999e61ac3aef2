/*
 * Converts WordData.WordStudyKey to and from a JSON object with three nullable string members,
 * lemma, surfaceText and wordNumber, all handled by one String adapter from Moshi. While reading,
 * a bit mask records which members were present. If any is missing, the cached defaults
 * constructor is called reflectively so the class's own default fills that member.
 */
package com.solvolio.commonlogos.wordlookup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordData_WordStudyKeyJsonAdapter : JsonAdapter<WordData.WordStudyKey> {
  private val options: JsonReader.Options = JsonReader.Options.of("lemma", "surfaceText", "wordNumber")

  private val nullableStringAdapter: JsonAdapter<String?>

  @Volatile
  private var constructorRef: Constructor<WordData.WordStudyKey>? = null

  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "lemma")
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WordData.WordStudyKey").append(')')
      }

  override fun fromJson(reader: JsonReader): WordData.WordStudyKey {
    var lemma: String? = null
    var surfaceText: String? = null
    var wordNumber: String? = null
    // Bits 0, 1 and 2 map to lemma, surfaceText and wordNumber in the same order as options, and
    // each is cleared when its name is read.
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
          lemma = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          surfaceText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          wordNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared. For JSON carrying lemma and wordNumber
    // only, mask0 ends at 0xfffffffa, so surfaceText gets its default through the reflective
    // branch.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WordData.WordStudyKey(
          lemma = lemma,
          surfaceText = surfaceText,
          wordNumber = wordNumber
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WordData.WordStudyKey> = this.constructorRef ?:
          WordData.WordStudyKey::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The constructor receives the three values, then mask0, then a null marker argument,
      // matching the signature looked up above.
      localConstructor.newInstance(
          lemma,
          surfaceText,
          wordNumber,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WordData.WordStudyKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writing has no mask: every member is emitted, so a round trip turns defaulted members into
    // explicit values.
    writer.beginObject()
    writer.name("lemma")
    nullableStringAdapter.toJson(writer, value_.lemma)
    writer.name("surfaceText")
    nullableStringAdapter.toJson(writer, value_.surfaceText)
    writer.name("wordNumber")
    nullableStringAdapter.toJson(writer, value_.wordNumber)
    writer.endObject()
  }
}
