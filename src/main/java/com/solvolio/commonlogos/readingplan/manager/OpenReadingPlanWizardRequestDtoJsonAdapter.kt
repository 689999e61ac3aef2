/*
 * Reads and writes OpenReadingPlanWizardRequestDto as a JSON object with one optional templateId
 * key, using Moshi. fromJson records in a bitmask whether templateId appeared. When it did,
 * fromJson calls the constructor directly. When it did not, it looks up and caches Kotlin's
 * defaults constructor by reflection, so the DTO's own default for templateId applies. toJson
 * writes the key back through the same nullable string adapter.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenReadingPlanWizardRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpenReadingPlanWizardRequestDto>() {

  private val options = JsonReader.Options.of("templateId")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "templateId")

  @Volatile
  private var constructorRef: Constructor<OpenReadingPlanWizardRequestDto>? = null

  public override fun fromJson(reader: JsonReader): OpenReadingPlanWizardRequestDto {
    var templateId: String? = null
    // All bits start set, and a set bit means the matching constructor parameter takes its
    // declared default; bit 0 stands for templateId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // templateId
          templateId = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 records that templateId was present, even as an explicit null, so the
          // parsed value replaces the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1 and takes the reflective path, while {"templateId":null}
    // gives 0xfffffffe and calls the constructor with null.
    if (mask0 == 0xfffffffe.toInt()) {
      return OpenReadingPlanWizardRequestDto(
          templateId = templateId
      )
    } else {
      // The field is read once into a local so the check and the use see the same value; two
      // threads may both do the lookup, and each just stores an equivalent constructor.
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<OpenReadingPlanWizardRequestDto> = if (localConstructorRef == null) {
        val tmpConstructor =
            OpenReadingPlanWizardRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = tmpConstructor
        tmpConstructor
      } else {
        localConstructorRef
      }
      return constructor.newInstance(
          templateId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OpenReadingPlanWizardRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("OpenReadingPlanWizardRequestDto").append(')')
  }
}
