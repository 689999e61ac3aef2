/*
 * Reads and writes MaximizedInsightsCards as a JSON object with the keys "word" and "verse", and
 * one shared card adapter decodes both. fromJson records in a bit mask which keys appeared, then
 * picks a way to build the object from that mask, so keys that are absent keep the class's own
 * constructor defaults.
 */
package com.solvolio.workspace.model.panel

import com.solvolio.data.insights.models.MaximizedInsightsCard
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MaximizedInsightsCardsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MaximizedInsightsCards>() {
  /**
   * Indexes match the branches in fromJson: 0 is "word" and 1 is "verse".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("word", "verse")

  private val maximizedInsightsCardAdapter: JsonAdapter<MaximizedInsightsCard?> =
      moshi.adapter(MaximizedInsightsCard::class.java, emptySet(), "maximizedWordCard")

  @Volatile
  private var constructorRef: Constructor<MaximizedInsightsCards>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MaximizedInsightsCards").append(')') }

  public override fun fromJson(reader: JsonReader): MaximizedInsightsCards {
    var maximizedWordCard: MaximizedInsightsCard? = null
    var maximizedVerseCard: MaximizedInsightsCard? = null
    // Starts with every bit set. Bit 0 is cleared when "word" is read and bit 1 when "verse" is
    // read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          maximizedWordCard = maximizedInsightsCardAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          maximizedVerseCard = maximizedInsightsCardAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys were seen the mask is exactly 0xfffffffc, so every argument is known and the
    // plain constructor is used.
    if (mask0 == 0xfffffffc.toInt()) {
      return MaximizedInsightsCards(
        maximizedWordCard = maximizedWordCard,
        maximizedVerseCard = maximizedVerseCard,
      )
    } else {
      // Otherwise Kotlin's default-argument constructor receives the mask, and each bit still set
      // makes that parameter take its declared default. For input with only "word", the mask is
      // 0xfffffffe, so bit 1 stays set and the verse card uses its default.
      val localConstructor: Constructor<MaximizedInsightsCards> = this.constructorRef ?:
          MaximizedInsightsCards::class.java.getDeclaredConstructor(MaximizedInsightsCard::class.java,
          MaximizedInsightsCard::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        maximizedWordCard,
        maximizedVerseCard,
        mask0,
        null
      )
    }
  }

  /**
   * Always writes both keys, passing null cards to the nullable card adapter; a null value_ throws
   * instead.
   */
  public override fun toJson(writer: JsonWriter, value_: MaximizedInsightsCards?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("word")
    maximizedInsightsCardAdapter.toJson(writer, value_.maximizedWordCard)
    writer.name("verse")
    maximizedInsightsCardAdapter.toJson(writer, value_.maximizedVerseCard)
    writer.endObject()
  }
}
