/*
 * Identifies a homepage card by kind and id. Keys sort first by the kind's enum declaration order,
 * then by id in string order, so a BIBLE key precedes any VIDEO key and id "10" precedes "9".
 */
package com.solvolio.commonlogos.homepage.domain

class HomepageCardKey(val kind: HomepageCardKind, val id: String) : Comparable<HomepageCardKey> {
  override fun compareTo(other: HomepageCardKey): Int {
    return if (kind != other.kind) {
      kind.compareTo(other.kind)
    } else id.compareTo(other.id)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HomepageCardKey) return false

    if (kind != other.kind) return false
    return if (id != other.id) false else true
  }

  override fun hashCode(): Int {
    var result = kind.hashCode()
    result = 31 * result + id.hashCode()
    return result
  }

  override fun toString(): String {
    return "HomepageCardKey(kind=$kind, id=$id)"
  }
}
