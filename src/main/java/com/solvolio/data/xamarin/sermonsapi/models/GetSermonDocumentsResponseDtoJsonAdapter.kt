/*
 * Converts between JSON objects and GetSermonDocumentsResponseDto values. fromJson hands
 * "sermons", "facets" and "nextToken" to per-field adapters built once from the Moshi instance,
 * and records in mask0 whether nextToken appeared. If it did, the primary constructor is called
 * directly. Otherwise a reflective constructor that takes the mask is looked up, cached in
 * constructorRef and used, so the declared default fills nextToken. toJson writes the same three
 * names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSermonDocumentsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSermonDocumentsResponseDto>() {
  /**
   * Index order matches the when branches in fromJson: 0 is sermons, 1 is facets and 2 is
   * nextToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sermons", "facets",
      "nextToken")

  private val listOfFlattenedSermonDtoAdapter: JsonAdapter<List<FlattenedSermonDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlattenedSermonDto::class.java),
      emptySet(), "sermons")

  private val listOfFacetDtoAdapter: JsonAdapter<List<FacetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacetDto::class.java), emptySet(),
      "facets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextToken")

  /**
   * Set by the first fromJson call that lacks nextToken. Volatile makes the stored constructor
   * visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetSermonDocumentsResponseDto>? = null

  /**
   * Capacity 51 is the exact length: 21 for the prefix with its parenthesis, 29 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetSermonDocumentsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetSermonDocumentsResponseDto {
    var sermons: List<FlattenedSermonDto>? = null
    var facets: List<FacetDto>? = null
    var nextToken: String? = null
    // All bits start set, and a cleared bit marks a parameter the JSON supplied; only bit 2, for
    // nextToken, is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here at once, while an absent key fails later through
            // missingProperty.
            sermons = listOfFlattenedSermonDtoAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("sermons", "sermons", reader)
        }
        1 -> {
            facets = listOfFacetDtoAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("facets", "facets", reader)
        }
        2 -> {
            nextToken = nullableStringAdapter.fromJson(reader)
            // $mask = $mask and (1 shl 2).inv()
            mask0 = mask0 and -5
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 and -5 gives -5, so this holds exactly when nextToken was read, even as null. For
    // example, {"sermons":[],"facets":[]} leaves -1 and takes the reflective path.
    if (mask0 == -5) {
      return GetSermonDocumentsResponseDto(
        sermons = sermons ?: throw Util.missingProperty("sermons", "sermons", reader),
        facets = facets ?: throw Util.missingProperty("facets", "facets", reader),
        nextToken = nextToken
      )
    }
    val localConstructorRef = this.constructorRef
        ?: GetSermonDocumentsResponseDto::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(
        sermons ?: throw Util.missingProperty("sermons", "sermons", reader),
        facets ?: throw Util.missingProperty("facets", "facets", reader),
        nextToken,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetSermonDocumentsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sermons")
    listOfFlattenedSermonDtoAdapter.toJson(writer, value_.sermons)
    writer.name("facets")
    listOfFacetDtoAdapter.toJson(writer, value_.facets)
    writer.name("nextToken")
    nullableStringAdapter.toJson(writer, value_.nextToken)
    writer.endObject()
  }
}
