/*
 * Reads and writes ReadingPlanTemplateDto as a JSON object through Moshi, and fails the read when
 * templateId or title is null or missing. Only sessionCount has a default, so the bit mask tracks
 * just that key. When it was read, the data class constructor is used directly; when it was
 * absent, a cached reflective call to the default-argument constructor fills it in.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanTemplateDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadingPlanTemplateDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("templateId", "title",
      "sessionCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "templateId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sessionCount")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanTemplateDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ReadingPlanTemplateDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ReadingPlanTemplateDto {
    reader.beginObject()
    var templateId: String? = null
    var title: String? = null
    var sessionCount: Int? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this required field throws at once, while a missing key throws only
          // after the whole object has been read.
          templateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templateId",
              "templateId", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          sessionCount = nullableIntAdapter.fromJson(reader)

          // This sets the mask to a value with only bit 2 clear; because sessionCount is the only
          // tracked field, the result equals clearing bit 2 from -1.
          mask = 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"templateId":"a","title":"b"} leaves the mask at -1, so the else branch runs with
    // bit 2 set and sessionCount takes its default, null.
    return if (mask == 0xfffffffb.toInt()) {
      ReadingPlanTemplateDto(
		  templateId = templateId ?: throw Util.missingProperty("templateId", "templateId",
			  reader),
		  title = title ?: throw Util.missingProperty("title", "title", reader),
		  sessionCount = sessionCount
		  )
    } else {
      // The two trailing parameter types, the mask Int and the marker, match the synthetic
      // constructor Kotlin emits for default arguments; null is passed for the marker.
      val localConstructor = this.constructorRef ?:
          ReadingPlanTemplateDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
		  templateId ?: throw Util.missingProperty("templateId", "templateId", reader),
		  title ?: throw Util.missingProperty("title", "title", reader),
          sessionCount,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanTemplateDto?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    stringAdapter.toJson(writer, value_.templateId)

    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("sessionCount")
    nullableIntAdapter.toJson(writer, value_.sessionCount)

    writer.endObject()
  }
}
