/*
 * Converts SpecificReadingPlanCard objects to and from JSON objects with twelve named keys,
 * passing each value to a Moshi adapter obtained once in the constructor. fromJson accepts keys in
 * any order and matches them against options by index. It records in a bit mask which defaulted
 * parameters appeared, and requires kind, id and title to be present and non-null. When every
 * defaulted parameter appeared, the card is built with its ordinary constructor; otherwise a
 * reflective constructor takes the mask and applies the missing defaults, and it is cached in
 * constructorRef after its first lookup. toJson writes all twelve keys in one fixed order.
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

class SpecificReadingPlanCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpecificReadingPlanCard>() {
  /**
   * selectName returns the index of a matched name in this list, so this order must match the
   * branch numbers 0 to 11 in fromJson; any name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "title",
      "subtitle", "imageUrl", "readingText", "sessionsBehind", "statuses", "todaysSessionIsRead",
      "nextSession", "isReadAtOwnPace")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
      emptySet(), "kind")

  /**
   * Uses the boxed Integer type so that null is a legal value; this one adapter serves both rank
   * and sessionsBehind.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  private val nullableListOfSpecificReadingPlanSessionStatusAdapter:
      JsonAdapter<List<SpecificReadingPlanSessionStatus>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SpecificReadingPlanSessionStatus::class.java), emptySet(), "statuses")

  /**
   * Shared by todaysSessionIsRead and isReadAtOwnPace; the boxed Boolean type lets either field
   * read a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "todaysSessionIsRead")

  private val nullableSpecificReadingPlanSessionAdapter:
      JsonAdapter<SpecificReadingPlanSession?> =
      moshi.adapter(SpecificReadingPlanSession::class.java, emptySet(), "nextSession")

  @Volatile
  private var constructorRef: Constructor<SpecificReadingPlanCard>? = null

  /**
   * The capacity of 45 is the exact length of GeneratedJsonAdapter(SpecificReadingPlanCard): 21 +
   * 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SpecificReadingPlanCard").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecificReadingPlanCard {
    var kind: CardKind? = null
    var id: String? = null
    var title: String? = null
    var rank: Int? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var readingText: String? = null
    var sessionsBehind: Int? = null
    var statuses: List<SpecificReadingPlanSessionStatus>? = null
    var todaysSessionIsRead: Boolean? = null
    var nextSession: SpecificReadingPlanSession? = null
    var isReadAtOwnPace: Boolean? = null
    // Every bit starts set, and bit n stands for constructor parameter n. A bit is cleared when
    // that defaulted parameter's key is read, so a bit still set means use the default. Bits 0, 2
    // and 3, for the required kind, id and title, are never cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for kind throws unexpectedNull here; an absent kind key is caught after the
        // loop as missingProperty.
        0 -> {
            // kind
            kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
                reader)
        }
        1 -> {
            // rank
            rank = nullableIntAdapter.fromJson(reader)
            // The bit is cleared even when the value read is null, so an explicit null replaces
            // rank's default rather than falling back to it.
            mask = mask and 2.inv()
        }
        2 -> {
            // id
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        3 -> {
            // title
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        4 -> {
            // subtitle
            subtitle = nullableStringAdapter.fromJson(reader)
            mask = mask and 16.inv()
        }
        5 -> {
            // imageUrl
            imageUrl = nullableStringAdapter.fromJson(reader)
            mask = mask and 32.inv()
        }
        6 -> {
            // readingText
            readingText = nullableStringAdapter.fromJson(reader)
            mask = mask and 64.inv()
        }
        7 -> {
            // sessionsBehind
            sessionsBehind = nullableIntAdapter.fromJson(reader)
            mask = mask and 128.inv()
        }
        8 -> {
            // statuses
            statuses = nullableListOfSpecificReadingPlanSessionStatusAdapter.fromJson(reader)
            mask = mask and 256.inv()
        }
        9 -> {
            // todaysSessionIsRead
            todaysSessionIsRead = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 512.inv()
        }
        10 -> {
            // nextSession
            nextSession = nullableSpecificReadingPlanSessionAdapter.fromJson(reader)
            mask = mask and 1024.inv()
        }
        11 -> {
            // isReadAtOwnPace
            isReadAtOwnPace = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 2048.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // In 0xfffff00d only bits 0, 2 and 3 are set, which means every defaulted parameter was read.
    // Example: a payload missing only imageUrl leaves bit 5 set, gives mask 0xfffff02d and takes
    // the reflective path below.
    if (mask == 0xfffff00d.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SpecificReadingPlanCard(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          rank = rank,
          subtitle = subtitle,
          imageUrl = imageUrl,
          readingText = readingText,
          sessionsBehind = sessionsBehind,
          statuses = statuses,
          todaysSessionIsRead = todaysSessionIsRead,
          nextSession = nextSession,
          isReadAtOwnPace = isReadAtOwnPace
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SpecificReadingPlanCard> = this.constructorRef ?:
        SpecificReadingPlanCard::class.java.getDeclaredConstructor(CardKind::class.java,
        Integer::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Integer::class.java,
        List::class.java, java.lang.Boolean::class.java, SpecificReadingPlanSession::class.java,
        java.lang.Boolean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Arguments follow the constructor's parameter order (kind, rank, id, title, ...), not the
    // order the locals were declared. The mask then tells the constructor which defaults to apply,
    // and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        rank,
        id ?: throw Util.missingProperty("id", "id", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        subtitle,
        imageUrl,
        readingText,
        sessionsBehind,
        statuses,
        todaysSessionIsRead,
        nextSession,
        isReadAtOwnPace,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SpecificReadingPlanCard?) {
    // Null is rejected rather than written as JSON null; callers that need nulls wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in constructor order, whatever key order fromJson accepted on input.
    writer.beginObject()
    writer.name("kind")
    cardKindAdapter.toJson(writer, value.kind)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("readingText")
    nullableStringAdapter.toJson(writer, value.readingText)
    writer.name("sessionsBehind")
    nullableIntAdapter.toJson(writer, value.sessionsBehind)
    writer.name("statuses")
    nullableListOfSpecificReadingPlanSessionStatusAdapter.toJson(writer, value.statuses)
    writer.name("todaysSessionIsRead")
    nullableBooleanAdapter.toJson(writer, value.todaysSessionIsRead)
    writer.name("nextSession")
    nullableSpecificReadingPlanSessionAdapter.toJson(writer, value.nextSession)
    writer.name("isReadAtOwnPace")
    nullableBooleanAdapter.toJson(writer, value.isReadAtOwnPace)
    writer.endObject()
  }
}
