/*
 * Wraps a mutable map so that put, get, containsKey, remove and putAll lower-case string keys with
 * the given locale first, which makes lookups ignore case. Methods not overridden here, inherited
 * from ForwardingMap, reach the delegate unchanged, so keys seen by iteration come back
 * lower-cased.
 */
package com.solvolio.core.utility.collections

import com.google.common.collect.ForwardingMap
import java.util.HashMap
import java.util.Locale

class CaseInsensitiveKeyMap<V> @JvmOverloads constructor(
    private val locale: Locale,
    private val delegate: MutableMap<String?, V> = HashMap()
) : ForwardingMap<String?, V>() {

    override fun delegate(): MutableMap<String?, V> {
        return delegate
    }

    override fun remove(key: String?): V? {
        return delegate().remove(toLowerCase(key))
    }

    override fun get(key: String?): V? {
        return delegate()[toLowerCase(key)]
    }

    override fun putAll(from: Map<out String?, V>) {
        if (from.isEmpty()) {
            delegate().putAll(from)
            return
        }
        for ((key, value) in from) {
            delegate()[toLowerCase(key)] = value
        }
    }

    override fun containsKey(key: String?): Boolean {
        return delegate().containsKey(toLowerCase(key))
    }

    override fun put(key: String?, value: V): V? {
        return delegate().put(toLowerCase(key), value)
    }

    // Keys are stored lower-cased so that lookups ignore case; null stays null.
    private fun toLowerCase(key: Any?): String? {
        return key?.toString()?.lowercase(locale)
    }
}
