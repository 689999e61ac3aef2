/*
 * Turns an index into a key via its section; items and key must both be set before use.
 */
package com.solvolio.commonlogos.moremenu

import com.solvolio.commonlogos.moremenu.models.MoreMenuSection

class MoreMenuItemKey : (Int) -> Any? {
  lateinit var items: List<MoreMenuSection>
  lateinit var key: (Any?) -> Any?

  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
