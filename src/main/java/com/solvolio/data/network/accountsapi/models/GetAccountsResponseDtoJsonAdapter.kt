/*
 * Converts between JSON objects and GetAccountsResponseDto for Moshi. fromJson walks the object's
 * keys and hands the "accounts" value to a list adapter resolved from the Moshi instance. It uses
 * a bit mask to track whether that key appeared. toJson writes the same single key back. The
 * reflective defaults constructor is looked up only when the key was absent, and is then cached in
 * constructorRef for later calls.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAccountsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAccountsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    private val nullableListOfAccountDtoAdapter: JsonAdapter<List<AccountDto>?> =
        moshi.adapter<List<AccountDto>?>(Types.newParameterizedType(List::class.java,
            AccountDto::class.java), emptySet(), "accounts")

    @Volatile
    private var constructorRef: Constructor<GetAccountsResponseDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GetAccountsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAccountsResponseDto {
        var accounts: List<AccountDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accounts = nullableListOfAccountDtoAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 (0xfffffffe). A repeated key overwrites
                    // accounts and leaves the mask at -2, and a JSON null still counts as present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was seen, so the plain constructor takes the value that was
        // read. For {} the mask stays -1, and the defaults path below fills accounts.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetAccountsResponseDto(
                accounts = accounts
            )
        }
        val localConstructor: Constructor<GetAccountsResponseDto> = this.constructorRef ?:
                GetAccountsResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // The synthetic constructor uses the declared default of accounts wherever a mask bit is
        // set; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            accounts,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GetAccountsResponseDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        nullableListOfAccountDtoAdapter.toJson(writer, `value`.accounts)
        writer.endObject()
    }
}
