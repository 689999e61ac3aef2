/*
 * Turns a lazy-list index into a content type by looking up that section and passing it to the
 * supplied function.
 */
package com.solvolio.commonlogos.moremenu

import com.solvolio.commonlogos.moremenu.models.MoreMenuSection

class MoreMenuItemContentType(
  private val contentType: ((Any?) -> Any?),
  private val items: List<MoreMenuSection>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
