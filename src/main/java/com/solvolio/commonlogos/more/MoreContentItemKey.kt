/*
 * Turns a per-feature key function into a key lookup by list index.
 */
package com.solvolio.commonlogos.more

import com.solvolio.commonlogos.app.AppFeature

private class MoreContentItemKey(
    private val key: (AppFeature) -> Any,
    private val items: List<AppFeature>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
