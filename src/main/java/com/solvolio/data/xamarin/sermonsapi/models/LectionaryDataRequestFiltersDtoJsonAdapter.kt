/*
 * Converts the request filters object to and from LectionaryDataRequestFiltersDto, whose single
 * optional Boolean may be absent, null, true or false. fromJson records in a bitmask whether the
 * key was seen at all, then picks between the plain constructor and a reflective constructor that
 * lets the Kotlin default apply. That reflective constructor is looked up once and kept in a
 * volatile field shared across calls. toJson passes the field through the nullable Boolean
 * adapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LectionaryDataRequestFiltersDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LectionaryDataRequestFiltersDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("excludeSanctoralReadingSets")

    /**
     * The boxed Boolean type is requested so a JSON null reads as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "excludeSanctoralReadingSets")

    public override fun toString(): String {
        return (53).let { capacity ->
            StringBuilder(capacity).apply {
                append("GeneratedJsonAdapter(")
                append("LectionaryDataRequestFiltersDto")
                append(')')
            }.toString()
        }
    }

    public override fun fromJson(reader: JsonReader): LectionaryDataRequestFiltersDto {
        try {
            var excludeSanctoralReadingSets: Boolean? = null
            // All bits start set; a set bit marks a parameter whose default should be used.
            var mask0 = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        excludeSanctoralReadingSets = nullableBooleanAdapter.fromJson(reader)
                        // The bit is cleared whenever the key appears, even with a null value, so
                        // an explicit null is kept as given.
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
            // 0xfffffffe means only bit 0 was cleared, i.e. the key was present:
            // {"excludeSanctoralReadingSets":true} takes this branch, while {} leaves mask0 at -1
            // and goes to the else branch.
            if (mask0 == 0xfffffffe.toInt()) {
                return LectionaryDataRequestFiltersDto(
                    excludeSanctoralReadingSets = excludeSanctoralReadingSets
                )
            } else {
                // The constructor taking the value, an Int mask and the default-constructor marker
                // applies the parameter default for each set mask bit; its reflective lookup
                // happens on first use and is then cached.
                val localConstructor: Constructor<LectionaryDataRequestFiltersDto> =
                    this.constructorRef ?:
                            LectionaryDataRequestFiltersDto::class.java.getDeclaredConstructor(
                            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@LectionaryDataRequestFiltersDtoJsonAdapter.constructorRef = this
                    }
                // The trailing null fills the marker parameter.
                return localConstructor.newInstance(
                    excludeSanctoralReadingSets,
                    mask0,
                    null
                )
            }
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Volatile makes a constructor stored by one thread visible to others; two racing first calls
     * may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<LectionaryDataRequestFiltersDto>? = null

    public override fun toJson(writer: JsonWriter, value_: LectionaryDataRequestFiltersDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("excludeSanctoralReadingSets")
        // A null value goes to the nullable adapter; whether the name then appears in the output
        // depends on the writer's null serialization setting.
        nullableBooleanAdapter.toJson(writer, value_.excludeSanctoralReadingSets)
        writer.endObject()
    }
}
