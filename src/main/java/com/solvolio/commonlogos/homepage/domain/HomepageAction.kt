/*
 * Named suspend action for a card button. Equality combines the name with the lambda's own
 * equality, which for ordinary lambdas is identity.
 */
package com.solvolio.commonlogos.homepage.domain

class HomepageAction(val name: String, val action: suspend () -> Unit) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HomepageAction) return false

    if (name != other.name) return false
    if (action != other.action) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + action.hashCode()
    return result
  }

  override fun toString(): String {
    return "HomepageAction(name=$name, action=$action)"
  }
}
