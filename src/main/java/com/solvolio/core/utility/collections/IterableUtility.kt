/*
 * Feeds the elements of an iterable to a consumer one at a time, checking for cancellation before
 * each element.
 */
package com.solvolio.core.utility.collections

import com.solvolio.core.utility.IWorkState
import java.util.function.Consumer

object IterableUtility {
    @JvmStatic
    fun <T> untilCancelled(iterable: Iterable<T>, state: IWorkState, runnable: Consumer<T>) {
        val iterator = iterable.iterator()
        while (!state.isCancelled() && iterator.hasNext()) {
            runnable.accept(iterator.next())
        }
    }
}
