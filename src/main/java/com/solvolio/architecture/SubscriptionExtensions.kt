/*
 * Unsubscribes every subscription in a list, in list order.
 */
package com.solvolio.architecture

fun List<Subscription>.unsubscribeAll()
{
    for (subscription in this)
    {
        subscription.unsubscribe()
    }
}
