/*
 * Converts PrayerDto to and from a JSON object with fifteen named properties, and hands each value
 * to a Moshi adapter chosen by its type. fromJson reads the properties in any order into locals
 * and skips unknown names. It also keeps a bitmask of which defaultable properties appeared. It
 * then builds the object through the ordinary constructor, or through the defaults constructor
 * found by reflection and cached in constructorRef. toJson writes all fifteen properties in a
 * fixed order, and repeats is the only property that must be present when reading.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrayerDto>() {
  /**
   * The index of each name here is the number that fromJson's when branches match, so inserting or
   * reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "prayerListId", "userId",
      "prayerOwner", "title", "notes", "answer", "tags", "status", "lastPrayed", "modified",
      "repeats", "needsPrayerToday", "todaysPrayer", "frequency")

  /**
   * Each adapter serves one value type and is shared by every field of that type; the field name
   * passed is just the first field that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "prayerOwner")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "tags")

  private val nullablePrayerStatusAdapter: JsonAdapter<PrayerStatus?> =
      moshi.adapter(PrayerStatus::class.java, emptySet(), "status")

  /**
   * This non-null Boolean adapter serves repeats, the one property with no default, which
   * therefore must be present and non-null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "repeats")

  private val nullablePrayerFrequencyDtoAdapter: JsonAdapter<PrayerFrequencyDto?> =
      moshi.adapter(PrayerFrequencyDto::class.java, emptySet(), "frequency")

  @Volatile
  private var constructorRef: Constructor<PrayerDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PrayerDto").append(')')
    }

  override fun fromJson(reader: JsonReader): PrayerDto {
    var id: String? = null
    var prayerListId: String? = null
    var userId: String? = null
    var prayerOwner: Boolean? = null
    var title: String? = null
    var notes: String? = null
    var answer: String? = null
    var tags: List<String>? = null
    var status: PrayerStatus? = null
    var lastPrayed: String? = null
    var modified: String? = null
    var repeats: Boolean? = null
    var needsPrayerToday: Boolean? = null
    var todaysPrayer: Boolean? = null
    var frequency: PrayerFrequencyDto? = null
    // All bits start set. Each defaultable property that is found clears the bit at its index in
    // options, so any bits still set mark parameters the constructor fills from its defaults. An
    // explicit JSON null still clears the bit, so the null replaces the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          prayerListId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          prayerOwner = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010.inv()
        }
        5 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0020.inv()
        }
        6 -> {
          answer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0040.inv()
        }
        7 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080.inv()
        }
        8 -> {
          status = nullablePrayerStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0x0100.inv()
        }
        9 -> {
          lastPrayed = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          modified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> {
          // repeats clears no bit: a JSON null fails here, and a missing value fails later with
          // missingProperty.
          repeats = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("repeats", "repeats", reader)
        }
        12 -> {
          needsPrayerToday = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          todaysPrayer = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          frequency = nullablePrayerFrequencyDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8800 leaves bit 11 (repeats, never cleared) and bits 15 and up set, so the two are
    // equal only when all fourteen defaultable properties were seen. For example, JSON without
    // "tags" leaves mask0 at 0xffff8880, and the reflective path runs with bit 0x80 telling the
    // constructor to use the default for tags.
    if (mask0 == 0xffff8800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PrayerDto(
          id = id,
          prayerListId = prayerListId,
          userId = userId,
          prayerOwner = prayerOwner,
          title = title,
          notes = notes,
          answer = answer,
          tags = tags,
          status = status,
          lastPrayed = lastPrayed,
          modified = modified,
          repeats = repeats ?: throw Util.missingProperty("repeats", "repeats", reader),
          needsPrayerToday = needsPrayerToday,
          todaysPrayer = todaysPrayer,
          frequency = frequency
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrayerDto> = this.constructorRef ?:
          PrayerDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Boolean::class.javaObjectType, String::class.java,
              String::class.java, String::class.java, List::class.java, PrayerStatus::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              PrayerFrequencyDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The cache is stored only after a successful lookup, so a failing
              // getDeclaredConstructor leaves it empty and throws again on each later call that
              // needs it.
              this.constructorRef = it
          }
      // The arguments must follow PrayerDto's parameter order, then the mask, then a null marker.
      // If a property is added or reordered without updating both the parameter types above and
      // this list, construction fails at runtime.
      return localConstructor.newInstance(
          id,
          prayerListId,
          userId,
          prayerOwner,
          title,
          notes,
          answer,
          tags,
          status,
          lastPrayed,
          modified,
          repeats ?: throw Util.missingProperty("repeats", "repeats", reader),
          needsPrayerToday,
          todaysPrayer,
          frequency,
          mask0,
          null
      )
    }
  }

  /**
   * Passes every property, null ones included, to the same adapter used for reading, under the
   * names listed in options. A null value_ is rejected, so callers with nullable values must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PrayerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("prayerListId")
    nullableStringAdapter.toJson(writer, value_.prayerListId)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("prayerOwner")
    nullableBooleanAdapter.toJson(writer, value_.prayerOwner)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("answer")
    nullableStringAdapter.toJson(writer, value_.answer)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("status")
    nullablePrayerStatusAdapter.toJson(writer, value_.status)
    writer.name("lastPrayed")
    nullableStringAdapter.toJson(writer, value_.lastPrayed)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value_.modified)
    writer.name("repeats")
    booleanAdapter.toJson(writer, value_.repeats)
    writer.name("needsPrayerToday")
    nullableBooleanAdapter.toJson(writer, value_.needsPrayerToday)
    writer.name("todaysPrayer")
    nullableBooleanAdapter.toJson(writer, value_.todaysPrayer)
    writer.name("frequency")
    nullablePrayerFrequencyDtoAdapter.toJson(writer, value_.frequency)
    writer.endObject()
  }
}
