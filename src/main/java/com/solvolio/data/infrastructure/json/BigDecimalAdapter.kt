/*
 * Round-trips BigDecimal through its string form; the BigDecimal(String) constructor throws
 * NumberFormatException on malformed input.
 */
package com.solvolio.data.infrastructure.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal = BigDecimal(string)

    @ToJson
    fun toJson(value: BigDecimal): String = value.toString()
}
