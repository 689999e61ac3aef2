/*
 * Reads and writes LicensesDto as a JSON object with one licenses key. The array is handed to a
 * list adapter that Moshi builds, so each element is parsed by whatever adapter Moshi resolves for
 * LicenseDto. fromJson tracks in a bit mask whether the key appeared. If it did, the constructor
 * is called directly; otherwise a cached reflective default-arguments constructor fills in the
 * default for the absent field. Writing always emits the licenses name and then the list adapter's
 * output.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LicensesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LicensesDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("licenses")

    /**
     * The adapter is built from a parameterized List<LicenseDto> type, so element adapters are
     * resolved through Moshi rather than written here.
     */
    private val nullableListOfLicenseDtoAdapter: JsonAdapter<List<LicenseDto?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LicenseDto::class.java),
            emptySet(), "licenses")

    @Volatile
    private var constructorRef: Constructor<LicensesDto>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LicensesDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LicensesDto {
        var licenses: List<LicenseDto?>? = null
        // All bits set means no field seen yet; reading licenses clears bit 0.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    licenses = nullableListOfLicenseDtoAdapter.fromJson(reader)
                    // After this step the mask is 0xfffffffe, the value the completeness check
                    // below tests for.
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Any key other than licenses is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xfffffffe.toInt()) {
            LicensesDto(
                licenses = licenses
            )
        } else {
            // Reached only when the licenses key was missing; the mask passed along has bit 0 set,
            // so the constructor uses the declared null default.
            val localConstructor: Constructor<LicensesDto> = this.constructorRef ?: kotlin.run {
                val constructor = LicensesDto::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            localConstructor.newInstance(
                licenses,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LicensesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licenses")
        // The list adapter writes the whole array, delegating each element to the LicenseDto
        // adapter.
        nullableListOfLicenseDtoAdapter.toJson(writer, value_.licenses)
        writer.endObject()
    }
}
