/*
 * Converts AccountServicesAffiliationCollection to and from a JSON object. fromJson reads keys in
 * any order and ignores unknown ones. It then requires accountId, start and total, while groups
 * may be absent or null. toJson writes all four keys in a fixed order.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountServicesAffiliationCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountServicesAffiliationCollection>() {
  /**
   * These positions are the selectName results handled by the when branches: accountId 0, start 1,
   * total 2, groups 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "start", "total",
      "groups")

  /**
   * Shared by all three Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "accountId")

  private val nullableListOfGroupAdapter: JsonAdapter<List<Group>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Group::class.java), emptySet(),
      "groups")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("AccountServicesAffiliationCollection").append(')') }

  override fun fromJson(reader: JsonReader): AccountServicesAffiliationCollection {
    // Null here means the key has not been seen yet; a repeated key overwrites the earlier value.
    var accountId: Int? = null
    var start: Int? = null
    var total: Int? = null
    var groups: List<Group>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for an Int field throws unexpectedNull, whereas an absent key
        // throws missingProperty below.
        0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        2 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        // There is no null check, so a JSON null and a missing key both leave groups null.
        3 -> groups = nullableListOfGroupAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()

          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input that has accountId and start but no total throws missingProperty for
    // total here.
    return AccountServicesAffiliationCollection(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader),
        groups = groups
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountServicesAffiliationCollection?) {
    // Null input throws instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    intAdapter.toJson(writer, value_.accountId)
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("groups")
    nullableListOfGroupAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
