/*
 * Converts PendingOAuthTransaction to and from a JSON object with the fields credentials and
 * createdAtMillis, delegating each field to an adapter Moshi supplies for its type. Reading
 * accepts the fields in any order, skips unknown names, and rejects either field when it is JSON
 * null or absent. Writing emits both names in a fixed order.
 */
package com.solvolio.data.accounts.auth

import com.solvolio.data.accounts.models.Credentials
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PendingOAuthTransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PendingOAuthTransaction>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PendingOAuthTransaction" + ')'
    }

    private val credentialsAdapter: JsonAdapter<Credentials>

    private val longAdapter: JsonAdapter<Long>

    private val options: JsonReader.Options

    init {
        // The order here sets the indices: selectName returns 0 for credentials and 1 for
        // createdAtMillis, which the branches in fromJson rely on.
        this.options = JsonReader.Options.of("credentials", "createdAtMillis")
        this.credentialsAdapter = moshi.adapter(Credentials::class.java, emptySet(), "credentials")
        this.longAdapter = moshi.adapter(Long::class.java, emptySet(), "createdAtMillis")
    }

    override fun fromJson(reader: JsonReader): PendingOAuthTransaction {
        // These nullable holders separate "never seen" from "read". A JSON null is rejected as
        // soon as it is read, so a null after the loop means the field was absent.
        var credentials: Credentials? = null
        var createdAtMillis: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    credentials = credentialsAdapter.fromJson(reader)
                    if (credentials == null) {
                        throw Util.unexpectedNull("credentials", "credentials", reader)
                    }
                }
                1 -> {
                    createdAtMillis = longAdapter.fromJson(reader)
                    if (createdAtMillis == null) {
                        throw Util.unexpectedNull("createdAtMillis", "createdAtMillis", reader)
                    }
                }
                -1 -> {
                    // selectName yields -1 for any name not in options. The name and its whole
                    // value are skipped so that extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required. For an object holding only credentials, the loop ends with
        // createdAtMillis still null, and a missing-property exception is thrown.
        if (credentials == null) {
            throw Util.missingProperty("credentials", "credentials", reader)
        }
        if (createdAtMillis == null) {
            throw Util.missingProperty("createdAtMillis", "createdAtMillis", reader)
        }
        return PendingOAuthTransaction(credentials, createdAtMillis)
    }

    override fun toJson(writer: JsonWriter, value_: PendingOAuthTransaction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credentials")
        credentialsAdapter.toJson(writer, value_.credentials)
        writer.name("createdAtMillis")
        longAdapter.toJson(writer, value_.createdAtMillis)
        writer.endObject()
    }
}
