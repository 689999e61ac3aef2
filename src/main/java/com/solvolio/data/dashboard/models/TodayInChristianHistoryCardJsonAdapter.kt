/*
 * Converts TodayInChristianHistoryCard to and from a JSON object with Moshi. Adapters for the card
 * kind, the nullable rank and the nullable strings are fetched once from the given Moshi instance.
 * fromJson reads each known name into a local and records in a bitmask which optional parameters
 * appeared. After the object closes it builds the card either directly or through a cached
 * constructor that fills in defaults. toJson writes all eight properties in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayInChristianHistoryCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayInChristianHistoryCard>() {
  /**
   * The order fixes the indices that selectName returns: kind is 0 and imageUrl is 7, matching the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "title",
      "date", "dayOfYearReference", "eventReference", "imageUrl")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
      emptySet(), "kind")

  /**
   * Uses the boxed Integer type so this adapter can return null for rank.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Looked up on the first decode that lacks an optional field, then reused; a race between
   * threads at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TodayInChristianHistoryCard>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TodayInChristianHistoryCard").append(')') }

  override fun fromJson(reader: JsonReader): TodayInChristianHistoryCard? {
    var kind: CardKind? = null
    var rank: Int? = null
    var id: String? = null
    var title: String? = null
    var date: String? = null
    var dayOfYearReference: String? = null
    var eventReference: String? = null
    var imageUrl: String? = null
    // All bits start set. Bit n is cleared when the n-th parameter (rank is 1, imageUrl is 7) is
    // read, so a bit left set means the declared default should be used.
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
          // An explicit JSON null for kind fails with a data exception, because kind has no
          // default.
          kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
        }
        1 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          dayOfYearReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          eventReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // True only when bits 1 to 7 are all cleared, meaning every optional field was present, so the
    // plain constructor suffices. With only kind and id present, mask0 is 0xfffffffb and the else
    // branch runs.
    if (mask0 == 0xffffff01.toInt()) {
      return TodayInChristianHistoryCard(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          rank = rank,
          id = id,
          title = title,
          date = date,
          dayOfYearReference = dayOfYearReference,
          eventReference = eventReference,
          imageUrl = imageUrl
      )
    } else {
      // The Kotlin default-argument constructor takes the eight values, the mask and a marker, and
      // substitutes defaults for each parameter whose bit is still set.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TodayInChristianHistoryCard> =
          this.constructorRef ?:
              TodayInChristianHistoryCard::class.java.getDeclaredConstructor(CardKind::class.java,
              Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          rank,
          id,
          title,
          date,
          dayOfYearReference,
          eventReference,
          imageUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TodayInChristianHistoryCard?) {
    // Null values are rejected; callers that need null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    cardKindAdapter.toJson(writer, value_.kind)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("dayOfYearReference")
    nullableStringAdapter.toJson(writer, value_.dayOfYearReference)
    writer.name("eventReference")
    nullableStringAdapter.toJson(writer, value_.eventReference)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
