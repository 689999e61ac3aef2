/*
 * Reads and writes CustomLayoutCard as a JSON object with kind, rank, id, title and resources.
 * fromJson collects each field and keeps a bit mask of whether the defaulted rank appeared. It
 * then picks either the plain constructor or Kotlin's default-argument constructor, which it looks
 * up once by reflection and caches. toJson writes all five names in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CustomLayoutCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomLayoutCard>() {
  /**
   * The index in this list is what selectName returns, and the when below switches on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "title", "resources")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java, emptySet(),
      "kind")

  /**
   * Uses Integer rather than int, so a JSON null for rank reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfLayoutResourceAdapter: JsonAdapter<List<LayoutResource>> = moshi.adapter(Types.newParameterizedType(List::class.java, LayoutResource::class.java), emptySet(),
      "resources")

  /**
   * Holds the reflective lookup. It is volatile so other threads see it once set, and a race
   * between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CustomLayoutCard>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CustomLayoutCard").append(')') }

  override fun fromJson(reader: JsonReader): CustomLayoutCard {
    var kind: CardKind? = null
    var rank: Int? = null
    var id: String? = null
    var title: String? = null
    var resources: List<LayoutResource>? = null
    // All bits start set. Bit 1 stands for rank, which is the second constructor parameter and the
    // only one with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        1 -> {
          rank = nullableIntAdapter.fromJson(reader)
          // Clearing bit 1 (value 2) records that rank was present, even as null, and turns -1
          // into 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        4 -> resources = listOfLayoutResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources", "resources", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was given, so the plain constructor applies. For an object that
    // includes "rank": 3, rank comes out as 3.
    if (mask0 == 0xfffffffd.toInt()) {
      return CustomLayoutCard(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          rank = rank,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
      )
    }
    // rank was absent, so mask0 is still -1. This constructor takes the mask after the five
    // values, and the set bit 1 makes rank take its default.
    val localConstructor: Constructor<CustomLayoutCard> = this.constructorRef ?: CustomLayoutCard::class.java.getDeclaredConstructor(CardKind::class.java, Int::class.javaObjectType, String::class.java, String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Missing required fields still throw before the instance is built.
    return localConstructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        rank,
        id ?: throw Util.missingProperty("id", "id", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        resources ?: throw Util.missingProperty("resources", "resources", reader),
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Writes the names in declaration order. rank goes to nullableIntAdapter even when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: CustomLayoutCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    cardKindAdapter.toJson(writer, value_.kind)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("resources")
    listOfLayoutResourceAdapter.toJson(writer, value_.resources)
    writer.endObject()
  }
}
