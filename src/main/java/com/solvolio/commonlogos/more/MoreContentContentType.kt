/*
 * Turns a per-feature content-type function into an index lookup over the items list.
 */
package com.solvolio.commonlogos.more

import com.solvolio.commonlogos.app.AppFeature

private class MoreContentContentType(
    private val contentType: (AppFeature) -> Any?,
    private val items: List<AppFeature>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
