/*
 * Converts GetStartedReadingPlansCard to and from JSON with Moshi, delegating each field to a
 * child adapter obtained from the Moshi instance at construction. fromJson collects fields into
 * locals and records in a bitmask which defaulted parameters appeared. It then calls either the
 * primary constructor or Kotlin's synthetic defaults constructor, which is looked up reflectively
 * once and cached. toJson writes all five fields in declaration order.
 */
package com.solvolio.data.dashboard.models

import com.lansavio.logosdocumentsreadingplansv4.EmptyStateDashboardCardDto
import com.lansavio.logosdocumentsreadingplansv4.NonEmptyStateDashboardCardDto
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantExplicitType", "LocalVariableName",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class GetStartedReadingPlansCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetStartedReadingPlansCard>() {
  /**
   * selectName maps these names to indices 0 to 4 in this order; the when branches and the mask
   * bit positions in fromJson depend on that order, and any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "empty",
      "nonEmpty")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
      emptySet(), "kind")

  /**
   * Uses the boxed Integer class so a null rank can be read and written.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableEmptyStateDashboardCardDtoAdapter:
      JsonAdapter<EmptyStateDashboardCardDto?> =
      moshi.adapter(EmptyStateDashboardCardDto::class.java, emptySet(), "empty")

  private val nullableNonEmptyStateDashboardCardDtoAdapter:
      JsonAdapter<NonEmptyStateDashboardCardDto?> =
      moshi.adapter(NonEmptyStateDashboardCardDto::class.java, emptySet(), "nonEmpty")

  /**
   * Capacity 48 equals the length of the result, 21 + 26 + 1 characters.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetStartedReadingPlansCard").append(')') }

  override fun fromJson(reader: JsonReader): GetStartedReadingPlansCard {
    var kind: CardKind? = null
    var rank: Int? = null
    var id: String? = null
    var empty: EmptyStateDashboardCardDto? = null
    var nonEmpty: NonEmptyStateDashboardCardDto? = null
    // Starts with all bits set; reading rank, empty or nonEmpty clears bit 1, 3 or 4, matching
    // that parameter's position, even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for kind throws here, while an absent kind is caught after the loop as a
        // missing property.
        0 -> kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        1 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // Same rule as kind; a repeated key simply overwrites the earlier value.
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> {
          empty = nullableEmptyStateDashboardCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nonEmpty = nullableNonEmptyStateDashboardCardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe5 is -1 with bits 1, 3 and 4 cleared, so it matches only when rank, empty and
    // nonEmpty all appeared and no default is needed.
    if (mask0 == 0xffffffe5.toInt()) {
      return GetStartedReadingPlansCard(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          rank = rank,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          empty = empty,
          nonEmpty = nonEmpty
      )
    } else {
      // Uses the Kotlin-generated constructor that takes an extra Int mask and a
      // DefaultConstructorMarker, resolving it reflectively only when constructorRef is still
      // null.
      val localConstructor: Constructor<GetStartedReadingPlansCard> = this.constructorRef ?:
          GetStartedReadingPlansCard::class.java.getDeclaredConstructor(CardKind::class.java,
          Int::class.javaObjectType, String::class.java, EmptyStateDashboardCardDto::class.java,
          NonEmptyStateDashboardCardDto::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 tell the constructor which parameters take defaults; for JSON
      // holding only kind and id, mask0 stays -1, so rank, empty and nonEmpty all get their null
      // defaults.
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          rank,
          id ?: throw Util.missingProperty("id", "id", reader),
          empty,
          nonEmpty,
          mask0,
          null
      )
    }
  }

  @Volatile
  private var constructorRef: Constructor<GetStartedReadingPlansCard>? = null

  override fun toJson(writer: JsonWriter, value_: GetStartedReadingPlansCard?) {
    // Writing a null card throws instead of emitting JSON null; wrapping the adapter with
    // nullSafe() allows nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    cardKindAdapter.toJson(writer, value_.kind)
    writer.name("rank")
    // rank, empty and nonEmpty may be null here; the writer's serializeNulls setting decides
    // whether such names are emitted.
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("empty")
    nullableEmptyStateDashboardCardDtoAdapter.toJson(writer, value_.empty)
    writer.name("nonEmpty")
    nullableNonEmptyStateDashboardCardDtoAdapter.toJson(writer, value_.nonEmpty)
    writer.endObject()
  }
}
