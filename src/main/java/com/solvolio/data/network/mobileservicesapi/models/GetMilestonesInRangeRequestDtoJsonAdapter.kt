/*
 * Converts GetMilestonesInRangeRequestDto to and from JSON with Moshi. One non-null String adapter
 * is shared by both identifier fields, and nullable adapters handle textRanges and language.
 * fromJson records the optional keys in a bit mask. It checks the two required strings once the
 * object is closed, then builds the object either directly or through the cached reflective
 * defaults constructor.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetMilestonesInRangeRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetMilestonesInRangeRequestDto>() {
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetMilestonesInRangeRequestDto").append(')') }


    /**
     * Branch numbers in fromJson follow this order: 0 resourceId, 1 resourceVersion, 2 textRanges,
     * 3 language.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "textRanges", "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "resourceId")

    private val nullableListOfTextRangeDtoAdapter: JsonAdapter<List<TextRangeDto>?> =
        moshi.adapter<List<TextRangeDto>?>(Types.newParameterizedType(List::class.java,
            TextRangeDto::class.java), emptySet(), "textRanges")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "language")

    public override fun fromJson(reader: JsonReader): GetMilestonesInRangeRequestDto {
      var resourceId: String? = null
      var resourceVersion: String? = null
      var textRanges: List<TextRangeDto>? = null
      var language: String? = null
        // Only bits 2 and 3 are ever cleared, for textRanges and language; bits 0 and 1 stay set
        // because the required properties have no defaults.
        var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          // A JSON null for a required string throws at once via unexpectedNull, while an absent
          // key is only caught after endObject via missingProperty; a repeated key overwrites the
          // earlier value.
          0 -> resourceId = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resourceId", "resourceId", reader)
          1 -> resourceVersion = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
          2 -> {
              // textRanges
              textRanges = this.nullableListOfTextRangeDtoAdapter.fromJson(reader)
              mask0 = mask0 and 4.inv()
          }
          3 -> {
              // language
              language = this.nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 8.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both optional keys were present.
        // Example: a body with resourceId, resourceVersion and language but no textRanges leaves
        // 0xfffffff7, so the reflective path runs and textRanges takes its default of null.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetMilestonesInRangeRequestDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId",
                        "resourceId", reader),
                resourceVersion = resourceVersion ?: throw
                        Util.missingProperty("resourceVersion", "resourceVersion", reader),
                textRanges = textRanges,
                language = language
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    GetMilestonesInRangeRequestDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The required checks are repeated because this path also runs when an identifier is
            // missing. The lookup's parameter types must match the constructor's order: two
            // Strings, List, String, the int mask and the marker, which receives null.
            return localConstructor.newInstance(
                resourceId ?: throw Util.missingProperty("resourceId",
                        "resourceId", reader),
                resourceVersion ?: throw
                        Util.missingProperty("resourceVersion", "resourceVersion", reader),
                textRanges,
                language,
                mask0,
                null)
        }
    }

    /**
     * Holds the defaults constructor after the first lookup; volatile so other threads see the
     * stored value.
     */
    @Volatile
    private var constructorRef: Constructor<GetMilestonesInRangeRequestDto>? = null


    public override fun toJson(writer: JsonWriter, value_: GetMilestonesInRangeRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
      // Both required strings go through stringAdapter, which expects non-null values. The
      // nullable fields are written by name, and their nulls are left to the writer's
      // serializeNulls setting.
      writer.beginObject()
      writer.name("resourceId")
      this.stringAdapter.toJson(writer, value_.resourceId)
      writer.name("resourceVersion")
      this.stringAdapter.toJson(writer, value_.resourceVersion)
      writer.name("textRanges")
      this.nullableListOfTextRangeDtoAdapter.toJson(writer, value_.textRanges)
      writer.name("language")
      this.nullableStringAdapter.toJson(writer, value_.language)
      writer.endObject()
    }
  }
