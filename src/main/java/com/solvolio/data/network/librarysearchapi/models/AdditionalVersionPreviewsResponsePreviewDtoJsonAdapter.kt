/*
 * Maps AdditionalVersionPreviewsResponsePreviewDto to and from a JSON object through Moshi, with
 * one delegate adapter per property type. fromJson collects resourceId, error and preview by name,
 * skips unknown keys, and records in a bit mask which of the two optional keys appeared. Only when
 * both appeared is the normal constructor used; otherwise a synthetic constructor, found by
 * reflection and cached, fills in the defaults. toJson emits the three properties in declaration
 * order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdditionalVersionPreviewsResponsePreviewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdditionalVersionPreviewsResponsePreviewDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "error", "preview")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * The boxed Boolean type lets a JSON null be read as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "error")

  private val nullablePreviewDtoAdapter: JsonAdapter<PreviewDto?> =
      moshi.adapter(PreviewDto::class.java, emptySet(), "preview")

  @Volatile
  private var constructorRef: Constructor<AdditionalVersionPreviewsResponsePreviewDto>? = null

  /**
   * 65 = 21 prefix characters + 43 of class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsResponsePreviewDto")
      append(')') }

  override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsResponsePreviewDto {
    var resourceId: String? = null
    var error: Boolean? = null
    var preview: PreviewDto? = null
    // Bit 1 (value 2) marks error as absent and bit 2 (value 4) marks preview as absent; a key
    // given as JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
                "resourceId", reader)
        }
        1 -> {
            error = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            preview = nullablePreviewDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means both bits are cleared. Example: if only error is present the mask is
    // 0xfffffffd, so the synthetic constructor runs and preview takes its default of null.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdditionalVersionPreviewsResponsePreviewDto(
          resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          error = error,
          preview = preview
          )
    }
    // Looked up once with the parameters resourceId, error, preview, the Int mask and the marker,
    // then stored in constructorRef for later calls.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AdditionalVersionPreviewsResponsePreviewDto> =
        this.constructorRef ?:
        AdditionalVersionPreviewsResponsePreviewDto::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, PreviewDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        error,
        preview,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected, while null error or preview properties are passed to their nullable
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewsResponsePreviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("error")
    nullableBooleanAdapter.toJson(writer, value_.error)
    writer.name("preview")
    nullablePreviewDtoAdapter.toJson(writer, value_.preview)
    writer.endObject()
  }
}
