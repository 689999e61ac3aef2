/*
 * Implements a no-argument function that reports a fixed testEvent as a significant event to the
 * app rating manager.
 */
package com.solvolio.commonlogos

object AddSignificantTestEvent : () -> Unit {
    override fun invoke(): Unit {
        CommonLogosServices.getAppRatingManager().addSignificantEvent("testEvent")
    }
}
