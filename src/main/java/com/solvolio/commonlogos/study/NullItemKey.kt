/*
 * A key function that returns null for every item it is given.
 */
package com.solvolio.commonlogos.study

internal object NullItemKey : (Any?) -> Any? {

    override operator fun invoke(value: Any?): Any? = null
}
