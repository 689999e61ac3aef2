/*
 * Reads and writes DayOfYearArticleDto as a JSON object with the keys command and contentRichText.
 * The nested command goes through a CommandDto adapter and the text through a nullable string
 * adapter, both obtained from Moshi once. While reading, each recognised key clears its own bit in
 * mask0. The final mask decides between a direct constructor call and a cached reflective
 * constructor that fills in defaults. Writing always emits both names in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayOfYearArticleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DayOfYearArticleDto>() {
  /**
   * selectName returns 0 for command, 1 for contentRichText, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("command", "contentRichText")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter<CommandDto?>(CommandDto::class.java, emptySet(), "command")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "contentRichText")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DayOfYearArticleDto").append(')') }

  override fun fromJson(reader: JsonReader): DayOfYearArticleDto {
    var command: CommandDto? = null
    var contentRichText: String? = null
    // Bit 0 tracks command and bit 1 tracks contentRichText; both start set because -1 has every
    // bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including nested objects or arrays, are consumed so
          // the loop stays aligned.
          reader.skipValue()
        }
        0 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For example, JSON holding only command leaves the mask at 0xfffffffe, which differs from
    // 0xfffffffc, so contentRichText is defaulted through the reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DayOfYearArticleDto(
        command = command,
        contentRichText = contentRichText
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DayOfYearArticleDto> =
          this.constructorRef ?:
          DayOfYearArticleDto::class.java.getDeclaredConstructor(CommandDto::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing the mask with bit 1 still set tells the defaults constructor to ignore the
      // supplied null and use the declared default for contentRichText.
      localConstructor.newInstance(
      command,
      contentRichText,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DayOfYearArticleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.name("contentRichText")
    // Whether a null value actually appears in the output depends on the writer's
    // null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.contentRichText)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<DayOfYearArticleDto>? = null
}
