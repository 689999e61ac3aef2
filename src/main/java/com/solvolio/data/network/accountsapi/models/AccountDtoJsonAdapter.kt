/*
 * Reads and writes AccountDto as a JSON object through Moshi. fromJson hands each known name's
 * value to the adapter for that property's type and records in an int mask which properties
 * appeared. That mask then picks either the primary constructor or a cached constructor that fills
 * in defaults. toJson writes all three names in a fixed order.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [AccountDto].
 */
class AccountDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountDto>() {

    @Volatile
    private var constructorRef: Constructor<AccountDto>? = null

    private val accountTypeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountType")
    private val groupAdapter: JsonAdapter<GroupDto?> =
        moshi.adapter(GroupDto::class.java, emptySet(), "group")
    private val userAdapter: JsonAdapter<UserDto?> =
        moshi.adapter(UserDto::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): AccountDto {
        var accountType: String? = null
        var group: GroupDto? = null
        var user: UserDto? = null
        // Bit n is cleared once the n-th property has been read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, so the branch numbers must match the
            // Options.of order; a repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    accountType = accountTypeAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    group = groupAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    user = userAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 has bits 0 to 2 cleared, meaning all three properties appeared.
        if (mask == -8) {
            return AccountDto(accountType, group, user)
        }
        // Missing properties take their defaults through the synthetic default constructor.
        val constructor = constructorRef ?: AccountDto::class.java.getDeclaredConstructor(
            String::class.java,
            GroupDto::class.java,
            UserDto::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Bits still set in mask tell the constructor which arguments to replace with defaults;
        // for example, if only accountType was read, mask is -2, so group and user take their
        // defaults.
        return constructor.newInstance(accountType, group, user, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AccountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountType")
        accountTypeAdapter.toJson(writer, value_.accountType)
        writer.name("group")
        groupAdapter.toJson(writer, value_.group)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("accountType", "group", "user")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountDto)"
    }
}
