/*
 * Turns an index into the key of the item at that index.
 */
package com.solvolio.commonlogos.study

internal class ItemKeyOf(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? = key(items[index])
}
