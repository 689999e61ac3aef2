/*
 * Converts SessionIncompleteDataDto to and from a JSON object with two required integers and one
 * nullable integer. fromJson gathers the fields into local variables while scanning names, then
 * chooses a construction path from a bit mask. If remainingSessionLengthMinutes was seen, it calls
 * the constructor directly; otherwise it calls the Kotlin defaults constructor through reflection
 * so the declared default applies. That constructor is looked up once and cached in
 * constructorRef. toJson writes all three names in declaration order.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionIncompleteDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionIncompleteDataDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "completedReadings",
            "totalReadings",
            "remainingSessionLengthMinutes",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "completedReadings",
        )

    /**
     * Uses the boxed Integer type so a JSON null can be read and written for the optional field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "remainingSessionLengthMinutes",
        )

    @Volatile
    private var constructorRef: Constructor<SessionIncompleteDataDto>? = null

    @Suppress("ktlint:standard:blank-line-between-when-conditions")
    override fun fromJson(reader: JsonReader): SessionIncompleteDataDto {
        var completedReadings: Int? = null
        var totalReadings: Int? = null
        var remainingSessionLengthMinutes: Int? = null
        // Starts with all bits set; bit 2 stands for the third constructor parameter,
        // remainingSessionLengthMinutes, and is cleared only when that key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    completedReadings =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "completedReadings",
                                "completedReadings",
                                reader,
                            )
                }

                1 -> {
                    totalReadings =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalReadings", "totalReadings", reader)
                }

                2 -> {
                    // Optional property.
                    remainingSessionLengthMinutes = nullableIntAdapter.fromJson(reader)
                    // 0xfffffffb is -1 with bit 2 cleared; an explicit JSON null also clears it,
                    // because presence of the key, not its value, decides.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"completedReadings":1,"totalReadings":4,"remainingSessionLengthMinutes":10}
        // leaves mask at 0xfffffffb and takes this direct path; dropping the last key leaves mask
        // at -1 and takes the reflective path.
        if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are present.
            return SessionIncompleteDataDto(
                completedReadings =
                    (
                        completedReadings
                            ?: throw Util.missingProperty(
                                "completedReadings",
                                "completedReadings",
                                reader,
                            )
                    ),
                totalReadings =
                    totalReadings
                        ?: throw Util.missingProperty(
                            "totalReadings",
                            "totalReadings",
                            reader,
                        ),
                remainingSessionLengthMinutes = remainingSessionLengthMinutes,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor: Constructor<SessionIncompleteDataDto>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list must match the defaults constructor exactly: the three
                // properties in order, then an int mask and the marker, so any change to the DTO's
                // properties has to be mirrored here.
                localConstructor =
                    SessionIncompleteDataDto::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.constructorRef = localConstructor
            }
            // Required fields are checked again here because the mask tracks only the optional
            // one; the defaults constructor substitutes the declared default for each parameter
            // whose mask bit is set.
            val result =
                localConstructor.newInstance(
                    completedReadings
                        ?: throw Util.missingProperty(
                            "completedReadings",
                            "completedReadings",
                            reader,
                        ),
                    totalReadings
                        ?: throw Util.missingProperty(
                            "totalReadings",
                            "totalReadings",
                            reader,
                        ),
                    remainingSessionLengthMinutes,
                    mask,
                    /* DefaultConstructorMarker */
                    null,
                )
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SessionIncompleteDataDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("completedReadings")
        intAdapter.toJson(writer, value.completedReadings)
        writer.name("totalReadings")
        intAdapter.toJson(writer, value.totalReadings)
        // Written even when null; whether a null actually appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("remainingSessionLengthMinutes")
        nullableIntAdapter.toJson(writer, value.remainingSessionLengthMinutes)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("SessionIncompleteDataDto").append(')')
        }
}
