/*
 * Moshi adapter for SaveUserIsbnDataRequestDto. fromJson requires isbn, treats reason as optional
 * and skips unknown keys. It uses the direct constructor when reason appeared and the cached
 * reflective defaults constructor otherwise. toJson writes isbn, then reason.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SaveUserIsbnDataRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SaveUserIsbnDataRequestDto>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val nullableUserIsbnDataReasonAdapter: JsonAdapter<UserIsbnDataReason?>
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SaveUserIsbnDataRequestDto").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<SaveUserIsbnDataRequestDto>? = null
    public override fun fromJson(reader: JsonReader): SaveUserIsbnDataRequestDto {
        var isbn: String? = null
        var reason: UserIsbnDataReason? = null
        // Only bit 2 is ever cleared, for reason; while it stays set, the defaults constructor
        // uses reason's declared default.
        var `$mask`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for isbn throws here; a missing isbn key throws missingProperty
                    // after the object ends.
                    isbn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isbn",
                            "isbn", reader)
                }

                1 -> {
                    reason = nullableUserIsbnDataReasonAdapter.fromJson(reader)
                    // Assigning 0xfffffffd outright is the same as clearing bit 2 from -1, since
                    // no other bit changes.
                    `$mask` = 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only if a reason key was read, even one holding null. Example: {"isbn":"x"}
        // leaves the mask at -1 and goes to the reflective path.
        if (`$mask` == 0xfffffffd.toInt()) {
            return SaveUserIsbnDataRequestDto(
                isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                reason = reason
            )
        }
        // Cached after the first lookup; the parameter list is isbn, reason, the Int mask and the
        // marker type.
        val localConstructor: Constructor<SaveUserIsbnDataRequestDto> =
                this.constructorRef ?: SaveUserIsbnDataRequestDto::class.java.getDeclaredConstructor(
                String::class.java, UserIsbnDataReason::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                reason, `$mask`, null)
    }

    /**
     * A null value throws rather than being written as null, as the message states.
     */
    public override fun toJson(writer: JsonWriter, value_: SaveUserIsbnDataRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        stringAdapter.toJson(writer, value_.isbn)
        writer.name("reason")
        nullableUserIsbnDataReasonAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }

    init {
        this.options = JsonReader.Options.of("isbn", "reason")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "isbn")
        this.nullableUserIsbnDataReasonAdapter = moshi.adapter(UserIsbnDataReason::class.java,
                emptySet(), "reason")
    }

}
