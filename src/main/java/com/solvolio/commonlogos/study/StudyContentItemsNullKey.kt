/*
 * A key function that returns null for any item it receives.
 */
package com.solvolio.commonlogos.study

object StudyContentItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
