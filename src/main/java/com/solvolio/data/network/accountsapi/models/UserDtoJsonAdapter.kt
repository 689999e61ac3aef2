/*
 * Converts `UserDto` to and from a JSON object with five keys, passing each value to a Moshi
 * adapter for its type. `fromJson` accepts the keys in any order and records in a bitmask which
 * ones appeared. If all five appeared it calls the constructor directly. Otherwise it calls, by
 * reflection, Kotlin's synthetic defaults constructor with that mask, so absent properties get
 * their declared defaults. `toJson` always writes all five keys in a fixed order. The reflected
 * constructor is cached in a volatile field shared by all calls.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    /**
     * The index of each name here is the branch number in `fromJson`, so reordering these strings
     * changes which property a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrls", "id", "name",
            "email", "alias")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "avatarUrls")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * One adapter instance serves `name`, `email` and `alias`, since all three share this type.
     */
    private val nullablePrivacyPairStringDtoAdapter: JsonAdapter<PrivacyPairStringDto?> =
            moshi.adapter(PrivacyPairStringDto::class.java, emptySet(), "name")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; two threads racing only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"UserDto"})"

    override fun fromJson(reader: JsonReader): UserDto {
        var avatarUrls: Any? = null
        var id: Int? = null
        var name: PrivacyPairStringDto? = null
        var email: PrivacyPairStringDto? = null
        var alias: PrivacyPairStringDto? = null
        // Starts with every bit set, and each key read clears its own bit (bit 0 `avatarUrls`
        // through bit 4 `alias`). For example, reading only `id` and `name` leaves 0xfffffff9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so a key sent as null gives null
                    // rather than the default.
                    avatarUrls = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nullablePrivacyPairStringDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    email = nullablePrivacyPairStringDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    alias = nullablePrivacyPairStringDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with the five low bits cleared, meaning every key was present.
        return if (mask0 == 0xffffffe0.toInt()) {
            UserDto(
                avatarUrls = avatarUrls,
                id = id,
                name = name,
                email = email,
                alias = alias
            )
        } else {
            val localConstructor: Constructor<UserDto> = this.constructorRef ?:
                    UserDto::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaObjectType,
                    PrivacyPairStringDto::class.java, PrivacyPairStringDto::class.java,
                    PrivacyPairStringDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in `mask0` tell the defaults constructor which arguments to replace
            // with defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                avatarUrls,
                id,
                name,
                email,
                alias,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        // A null top-level value is rejected here; callers wanting null output must wrap the
        // adapter with `nullSafe()`.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatarUrls")
        nullableAnyAdapter.toJson(writer, value_.avatarUrls)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullablePrivacyPairStringDtoAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullablePrivacyPairStringDtoAdapter.toJson(writer, value_.email)
        writer.name("alias")
        nullablePrivacyPairStringDtoAdapter.toJson(writer, value_.alias)
        writer.endObject()
    }
}
