package com.solvolio.commonlogos.moremenu

/**
 * A key function that ignores its item and always returns null.
 */
object MoreMenuItemKeyNull : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
