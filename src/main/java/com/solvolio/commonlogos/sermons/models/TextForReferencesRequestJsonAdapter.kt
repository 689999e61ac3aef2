/*
 * Converts TextForReferencesRequest to and from a JSON object with the nullable keys "reference",
 * "resource" and "options". fromJson records in a bit mask whether "options" appeared. It then
 * builds the object through the plain constructor or, if the key was absent, through Kotlin's
 * default-argument constructor, which it finds by reflection and caches in constructorRef.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.SermonPassageOptionsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextForReferencesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextForReferencesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "resource",
      "options")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  private val nullableSermonPassageOptionsDtoAdapter: JsonAdapter<SermonPassageOptionsDto?> =
      moshi.adapter(SermonPassageOptionsDto::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<TextForReferencesRequest>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TextForReferencesRequest").append(')') }

  override fun fromJson(reader: JsonReader): TextForReferencesRequest {
    var reference: String? = null
    var resource: String? = null
    var options: SermonPassageOptionsDto? = null
    // Each set bit means "use the default" for that constructor parameter, so at -1 every
    // parameter starts out absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          resource = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          options = nullableSermonPassageOptionsDtoAdapter.fromJson(reader)
          // Clears bit 2 for the third parameter, giving -5. Even an explicit "options": null
          // counts as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If options was present, the ordinary constructor suffices. Reference and resource have no
    // defaults, so their bits are never consulted.
    if (mask0 == 0xfffffffb.toInt()) {
      return TextForReferencesRequest(
          reference = reference,
          resource = resource,
          options = options
      )
    } else {
      val localConstructor: Constructor<TextForReferencesRequest>? = constructorRef
          ?: TextForReferencesRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, SermonPassageOptionsDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // For {"reference":"a"}, mask0 stays -1 and options gets its default, null. The trailing
      // null fills the marker parameter.
      return localConstructor!!.newInstance(
          reference,
          resource,
          options,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TextForReferencesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("resource")
    nullableStringAdapter.toJson(writer, value_.resource)
    writer.name("options")
    nullableSermonPassageOptionsDtoAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
