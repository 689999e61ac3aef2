/*
 * Converts VerseOfTheDayCard objects to and from JSON objects with the keys kind, rank, id, size,
 * images and reference. Each value is handed to an adapter for its type, taken from the Moshi
 * instance at construction. Reading collects each value into a local and records in a bitmask
 * which optional keys appeared. It then builds the card with either the primary constructor or a
 * defaults constructor found by reflection. Writing emits all six keys in a fixed order, and the
 * only mutable state is the cached constructor reference.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.CardSize
import com.solvolio.data.webcomponent.homepage.models.VerseOfTheDayImageDto
import com.solvolio.data.webcomponent.homepage.models.VerseOfTheDayReferenceDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VerseOfTheDayCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerseOfTheDayCard>() {
  /**
   * Key order here fixes the indexes that selectName returns in fromJson, from kind at 0 through
   * reference at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "size",
      "images", "reference")

  private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
      emptySet(), "kind")

  /**
   * Uses the boxed Int type so that a JSON null can be read and written as a null rank.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val cardSizeAdapter: JsonAdapter<CardSize> = moshi.adapter(CardSize::class.java,
      emptySet(), "size")

  private val listOfVerseOfTheDayImageDtoAdapter: JsonAdapter<List<VerseOfTheDayImageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      VerseOfTheDayImageDto::class.java), emptySet(), "images")

  private val nullableVerseOfTheDayReferenceDtoAdapter: JsonAdapter<VerseOfTheDayReferenceDto?> =
      moshi.adapter(VerseOfTheDayReferenceDto::class.java, emptySet(), "reference")

  /**
   * Filled lazily by fromJson and reused afterwards; Volatile makes a write by one thread visible
   * to reads on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<VerseOfTheDayCard>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerseOfTheDayCard").append(')') }

  override fun fromJson(reader: JsonReader): VerseOfTheDayCard {
    var kind: CardKind? = null
    var rank: Int? = null
    var id: String? = null
    var size: CardSize? = null
    var images: List<VerseOfTheDayImageDto>? = null
    var reference: VerseOfTheDayReferenceDto? = null
    // All bits start set; bit 1 (rank) and bit 5 (reference) are cleared when their key is read,
    // even if its value is null.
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
          // Required keys reject an explicit JSON null at once, while a key that never appears is
          // reported only after the object ends.
          kind = cardKindAdapter.fromJson(reader)
          if (kind == null) {
            throw Util.unexpectedNull("kind", "kind", reader)
          }
        }
        1 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        3 -> {
          size = cardSizeAdapter.fromJson(reader)
          if (size == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }
        }
        4 -> {
          images = listOfVerseOfTheDayImageDtoAdapter.fromJson(reader)
          if (images == null) {
            throw Util.unexpectedNull("images", "images", reader)
          }
        }
        5 -> {
          reference = nullableVerseOfTheDayReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // Both optional properties (rank and reference) were present.
    if (mask0 == -35) {
      val tmpKind = kind ?: throw Util.missingProperty("kind", "kind", reader)
      val tmpId = id ?: throw Util.missingProperty("id", "id", reader)
      val tmpSize = size ?: throw Util.missingProperty("size", "size", reader)
      val tmpImages = images ?: throw Util.missingProperty("images", "images", reader)
      return VerseOfTheDayCard(
          kind = tmpKind,
          rank = rank,
          id = tmpId,
          size = tmpSize,
          images = tmpImages,
          reference = reference
      )
    } else {
      // The constructor that takes an extra Int mask and a marker applies Kotlin default values
      // for every parameter whose mask bit is still set, so an absent rank or reference gets its
      // declared default rather than null. For example, reading only reference gives a mask of
      // -33, which leaves bit 1 set for rank.
      val localConstructorRef = this.constructorRef
          ?: VerseOfTheDayCard::class.java.getDeclaredConstructor(
          CardKind::class.java,
          Int::class.javaObjectType,
          String::class.java,
          CardSize::class.java,
          List::class.java,
          VerseOfTheDayReferenceDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      val tmpKind = kind ?: throw Util.missingProperty("kind", "kind", reader)
      val tmpId = id ?: throw Util.missingProperty("id", "id", reader)
      val tmpSize = size ?: throw Util.missingProperty("size", "size", reader)
      val tmpImages = images ?: throw Util.missingProperty("images", "images", reader)
      return localConstructorRef.newInstance(
          tmpKind,
          rank,
          tmpId,
          tmpSize,
          tmpImages,
          reference,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null card rather than writing null; otherwise names all six keys in the same order
   * as options and hands each value to its adapter.
   */
  override fun toJson(writer: JsonWriter, value_: VerseOfTheDayCard?) {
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
    writer.name("size")
    cardSizeAdapter.toJson(writer, value_.size)
    writer.name("images")
    listOfVerseOfTheDayImageDtoAdapter.toJson(writer, value_.images)
    writer.name("reference")
    nullableVerseOfTheDayReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }
}
