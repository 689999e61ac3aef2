/*
 * Converts PlanContentSelectionSessionDto to and from a JSON object with the keys title and
 * references. Reading walks the object's keys and fills local variables through the nested string
 * and list adapters. It also records in a bit mask whether title appeared, while references must
 * appear and must not be null. If title was seen, the normal constructor runs. Otherwise a
 * constructor that takes the mask is looked up once by reflection, cached, and lets the class fill
 * in its default. Writing always emits both keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlanContentSelectionSessionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlanContentSelectionSessionDto>() {
  /**
   * The order of names here sets selectName's results: 0 for title, 1 for references and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "references")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "references")

  @Volatile
  private var constructorRef: Constructor<PlanContentSelectionSessionDto>? = null

  /**
   * Capacity 52 is the exact length of the result: 21 characters of prefix, 30 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PlanContentSelectionSessionDto").append(')') }

  public override fun fromJson(reader: JsonReader): PlanContentSelectionSessionDto {
    var title: String? = null
    var references: List<String>? = null
    // Starts with every bit set, and bit 0 is cleared once title is read, even when its JSON value
    // is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        // An explicit JSON null for references fails here, while an absent references key fails
        // only after the object is closed.
        1 -> references = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("references", "references", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -2 only when title was present, so the plain constructor is enough. Otherwise mask0
    // stays -1, and bit 0 tells the defaults constructor to use title's default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PlanContentSelectionSessionDto(
        title = title,
        references = references ?: throw Util.missingProperty("references", "references", reader)
      )
    } else {
      val localConstructor: Constructor<PlanContentSelectionSessionDto> =
          this.constructorRef ?:
          PlanContentSelectionSessionDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          references ?: throw Util.missingProperty("references", "references", reader),
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PlanContentSelectionSessionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("references")
    listOfStringAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
