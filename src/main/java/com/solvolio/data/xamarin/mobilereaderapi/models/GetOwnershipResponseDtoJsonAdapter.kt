/*
 * Maps GetOwnershipResponseDto to and from a JSON object with three optional fields:
 * featureVersion, libraryVersion and appEdition. fromJson clears one mask bit for each field it
 * meets. If all three appeared, it calls the constructor directly. Otherwise it calls a cached
 * reflective constructor that takes the mask, so the class fills in defaults for the absent
 * fields. toJson writes all three names, nulls included.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetOwnershipResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetOwnershipResponseDto>() {

    /**
     * selectName returns an index into this list, so 0, 1 and 2 in fromJson refer to these names
     * in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("featureVersion",
            "libraryVersion", "appEdition")

    /**
     * One String adapter serves both version fields; the name passed is used only in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "featureVersion")

    private val nullableAppEditionAdapter: JsonAdapter<AppEdition?> =
            moshi.adapter(AppEdition::class.java, emptySet(), "appEdition")

    override fun toString(): String = "GeneratedJsonAdapter(" + "GetOwnershipResponseDto" + ")"

    override fun fromJson(reader: JsonReader): GetOwnershipResponseDto {
        var featureVersion: String? = null
        var libraryVersion: String? = null
        var appEdition: AppEdition? = null
        // Bits 0, 1 and 2 stand for featureVersion, libraryVersion and appEdition; a set bit means
        // the field is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    featureVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    libraryVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    appEdition = nullableAppEditionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x00000008.inv() is -8, which is -1 with bits 0 to 2 cleared, reached only when all
        // three fields appeared. If only libraryVersion came, mask0 is -3 and the reflective path
        // runs.
        if (mask0 == 0x00000008.inv()) {
            return GetOwnershipResponseDto(
                    featureVersion = featureVersion,
                    libraryVersion = libraryVersion,
                    appEdition = appEdition
            )
        } else {
            val localConstructor: Constructor<GetOwnershipResponseDto> = this.constructorRef ?:
                    GetOwnershipResponseDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, AppEdition::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bits still set in mask0 tell the constructor which parameters take their defaults;
            // null fills the marker argument.
            return localConstructor.newInstance(
                    featureVersion,
                    libraryVersion,
                    appEdition,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every field is written even when null; because the defaults are null, an absent field and a
     * null one read back alike.
     */
    override fun toJson(writer: JsonWriter, value: GetOwnershipResponseDto?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("featureVersion")
        nullableStringAdapter.toJson(writer, value.featureVersion)
        writer.name("libraryVersion")
        nullableStringAdapter.toJson(writer, value.libraryVersion)
        writer.name("appEdition")
        nullableAppEditionAdapter.toJson(writer, value.appEdition)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<GetOwnershipResponseDto>? = null
}
