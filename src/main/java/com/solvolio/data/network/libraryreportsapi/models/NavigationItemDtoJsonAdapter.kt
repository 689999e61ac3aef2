/*
 * Reads and writes NavigationItemDto as a JSON object with Moshi, using one shared String adapter
 * for both properties. fromJson clears one mask bit for each key it reads. If both bits are
 * cleared it calls the primary constructor. Otherwise it calls the defaults constructor, looked up
 * by reflection once and then cached.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class NavigationItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NavigationItemDto>()
    {
    /**
     * The indices of these keys must match the branches in fromJson: 0 is reference and 1 is
     * wordNumber.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "wordNumber")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reference")
    @Volatile
    private var constructorRef: Constructor<NavigationItemDto>? = null
    public override fun toString(): String = "GeneratedJsonAdapter(NavigationItemDto)"
    public override fun fromJson(reader: JsonReader): NavigationItemDto? {
        var reference: String? = null
        var wordNumber: String? = null
        // A bit still set marks a key that never appeared. An explicit JSON null still clears the
        // bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    wordNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped as a name and value pair, so extra fields in the
                    // JSON do not cause errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields present: call the primary constructor; otherwise let the defaults constructor fill the gaps.
        return if (mask0 == -4) {
            // Both keys read gives -1 with 0x3 cleared, which is -4.
            NavigationItemDto(
                reference = reference,
                wordNumber = wordNumber,
            )
        } else {
            // The signature is the two properties, then the int mask and the marker. A race
            // between threads only repeats this lookup.
            val localConstructor: Constructor<NavigationItemDto> = this.constructorRef ?:
                NavigationItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Example: only reference present leaves the mask at -2. Bit 1 is still set, so
            // wordNumber takes its declared default.
            localConstructor.newInstance(
                reference,
                wordNumber,
                mask0,
                null)
        }
    }

    /**
     * A null value throws instead of writing JSON null. Both names are always written, and null
     * values are handled by the writer's null setting.
     */
    public override fun toJson(writer: JsonWriter, value_: NavigationItemDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("wordNumber")
        nullableStringAdapter.toJson(writer, value_.wordNumber)
        writer.endObject()
    }
}
