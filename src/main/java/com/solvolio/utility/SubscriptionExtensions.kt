/*
 * Unsubscribes every subscription in a list, in list order.
 */
package com.solvolio.utility

import com.solvolio.core.utility.subscription.Subscription

fun List<Subscription>.unsubscribeAll() {
    forEach { it.unsubscribe() }
}
