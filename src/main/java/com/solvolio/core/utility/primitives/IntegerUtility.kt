/*
 * Empty singleton namespace that declares no members.
 */
package com.solvolio.core.utility.primitives

object IntegerUtility {
}
