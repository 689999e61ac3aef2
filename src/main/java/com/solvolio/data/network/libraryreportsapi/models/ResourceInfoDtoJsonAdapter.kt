/*
 * Converts ResourceInfoDto to and from a JSON object with nine named properties. Each value is
 * passed to an adapter that the Moshi instance supplies at construction. fromJson collects the
 * values and a bit mask of which names appeared. If every name appeared, it builds the object with
 * the plain constructor; otherwise it uses a defaults constructor found by reflection and cached
 * in constructorRef. toJson writes all nine names in one fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResourceInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceInfoDto>() {
  /**
   * The position of each name here is the index selectName returns, and that index picks both the
   * when branch and the mask bit in fromJson, so reordering this list means changing all three
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "title",
      "descriptionRichText", "cover", "authors", "publishers", "publicationDate", "availabilities")

  /**
   * One String adapter is shared by id, version, title, descriptionRichText and publicationDate.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
      moshi.adapter(ImageDto::class.java, emptySet(), "cover")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "authors")

  private val nullableListOfResourceAvailabilityAdapter:
      JsonAdapter<List<ResourceAvailability>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceAvailability::class.java),
      emptySet(), "availabilities")

  /**
   * Volatile so that a constructor found on one thread is seen by other threads. Concurrent first
   * calls may each run the reflective lookup, and whichever stores last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ResourceInfoDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResourceInfoDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceInfoDto {
    var id: String? = null
    var version: String? = null
    var title: String? = null
    var descriptionRichText: String? = null
    var cover: ImageDto? = null
    var authors: List<String>? = null
    var publishers: List<String>? = null
    var publicationDate: String? = null
    var availabilities: List<ResourceAvailability>? = null
    // Starts with every bit set, and branch i clears bit i, so a low bit still set after the loop
    // means that name was absent. A name present with a JSON null still clears its bit, so null is
    // passed rather than the class's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, so an unknown nested object or array is consumed whole
          // and the loop resumes on the next name.
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          descriptionRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          cover = nullableImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          authors = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          publishers = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          publicationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          availabilities = nullableListOfResourceAvailabilityAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
      }
    }
    reader.endObject()
    // All nine names were read: -1 with bits 0x1 through 0x100 cleared is 0xfffffe00, so the
    // ordinary constructor receives every value.
    if (mask0 == 0xfffffe00.toInt()) {
      return ResourceInfoDto(
        id = id,
        version = version,
        title = title,
        descriptionRichText = descriptionRichText,
        cover = cover,
        authors = authors,
        publishers = publishers,
        publicationDate = publicationDate,
        availabilities = availabilities,
      )
    } else {
      // Reached when some bit is still set. For example, if only id and title were seen, the mask
      // is 0xfffffffa. The constructor taking the nine values plus an int mask and a marker lets
      // the class's own defaults fill the absent parameters. It is looked up once and then reused.
      val localConstructor: Constructor<ResourceInfoDto> = this.constructorRef ?:
          ResourceInfoDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, ImageDto::class.java,
          List::class.java, List::class.java, String::class.java, List::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must match the parameter types listed in the lookup, and the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
      id,
      version,
      title,
      descriptionRichText,
      cover,
      authors,
      publishers,
      publicationDate,
      availabilities,
      mask0,
      null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceInfoDto?) {
    // A null value throws here instead of being written as JSON null; callers that need null
    // output wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options, each followed by its value from the matching
    // adapter, and null values are passed to the adapter too.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("descriptionRichText")
    nullableStringAdapter.toJson(writer, value_.descriptionRichText)
    writer.name("cover")
    nullableImageDtoAdapter.toJson(writer, value_.cover)
    writer.name("authors")
    nullableListOfStringAdapter.toJson(writer, value_.authors)
    writer.name("publishers")
    nullableListOfStringAdapter.toJson(writer, value_.publishers)
    writer.name("publicationDate")
    nullableStringAdapter.toJson(writer, value_.publicationDate)
    writer.name("availabilities")
    nullableListOfResourceAvailabilityAdapter.toJson(writer, value_.availabilities)
    writer.endObject()
  }
}
