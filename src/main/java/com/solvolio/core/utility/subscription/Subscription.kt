/*
 * A registration that can be undone; addTo appends it to a caller's list so it can be unsubscribed
 * later.
 */
package com.solvolio.core.utility.subscription

abstract class Subscription {

    abstract fun unsubscribe()

    fun addTo(subscriptions : MutableList<Subscription>) {
        subscriptions.add(this)
    }

}
