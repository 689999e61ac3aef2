/*
 * Reads and writes GetOwnershipRequestDto as a JSON object with an optional applicationFamily
 * field. fromJson records in a bit mask whether the field appeared. If it did, the primary
 * constructor is called directly. If not, a reflective constructor that takes the mask lets the
 * class apply its own default. That constructor is looked up once and cached for later reads.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetOwnershipRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetOwnershipRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("applicationFamily")

    private val nullableApplicationFamilyAdapter: JsonAdapter<ApplicationFamily?> =
            moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

    override fun toString(): String = "GeneratedJsonAdapter(" + "GetOwnershipRequestDto" + ")"

    override fun fromJson(reader: JsonReader): GetOwnershipRequestDto {
        var applicationFamily: ApplicationFamily? = null
        // All bits set means no property has been seen yet; bit 0 stands for applicationFamily.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    applicationFamily = nullableApplicationFamilyAdapter.fromJson(reader)
                    // Clearing bit 0 records that the field was present, even when its value was
                    // JSON null.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so the field was read and no default is needed.
        if (mask0 == -2) {
            return GetOwnershipRequestDto(
                    applicationFamily = applicationFamily
            )
        } else {
            // Two threads may both fill the volatile cache; each finds an equivalent constructor.
            val localConstructor: Constructor<GetOwnershipRequestDto> = this.constructorRef ?:
                    GetOwnershipRequestDto::class.java.getDeclaredConstructor(ApplicationFamily::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bit 0 still set tells the constructor to use the declared default; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                    applicationFamily,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetOwnershipRequestDto?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applicationFamily")
        nullableApplicationFamilyAdapter.toJson(writer, value.applicationFamily)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<GetOwnershipRequestDto>? = null
}
