/*
 * Removes its one listener from the shared list when unsubscribed, then clears both references, so
 * repeat calls do nothing.
 */
package com.solvolio.core.utility.subscription

class SubscriptionOfT <T>(private var listeners : MutableList<T>?, private var listener : T?) : Subscription() {

    override fun unsubscribe() {
        val listener = this.listener
        if (listener != null) {
            listeners?.remove(listener)
        }
        listeners = null
        this.listener = null
    }

}
