/*
 * Turns a per-item key function into one that takes a list index and applies it to that item.
 */
package com.solvolio.commonlogos.study

class StudyContentItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val idx = (index as Number).toInt()
        return key(items[idx])
    }
}
