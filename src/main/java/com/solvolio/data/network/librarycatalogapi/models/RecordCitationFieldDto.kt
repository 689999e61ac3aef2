/*
 * Holds one name/value pair of a record citation, with equality based on both values. Both fields
 * default to null, and Moshi generates an adapter for this class.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecordCitationFieldDto(
  val name: String? = null,
  val value: String? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecordCitationFieldDto) return false
    if (name != other.name) return false
    if (value != other.value) return false
    return true
  }

  /**
   * Computes 31 * hash(name) + hash(value), counting null as 0, which stays consistent with equals
   * comparing both fields.
   */
  override fun hashCode(): Int {
    var result = name?.hashCode() ?: 0
    result = 31 * result + (value?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "RecordCitationFieldDto(name=$name, value=$value)"
}
