/*
 * Stack helpers: popping gives null for a null or empty stack instead of throwing
 * EmptyStackException.
 */
package com.solvolio.core.utility.collections

import java.util.Stack

object StackUtility {
    @JvmStatic
    fun <T> popOrNull(s: Stack<T>?): T? {
        return if (s != null && !s.isEmpty()) s.pop() else null
    }

    @JvmStatic
    fun <T> newStack(): Stack<T> {
        return Stack()
    }
}
