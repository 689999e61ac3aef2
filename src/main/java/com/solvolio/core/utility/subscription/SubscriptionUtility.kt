/*
 * Declares an empty singleton with no members or state.
 */
package com.solvolio.core.utility.subscription

object SubscriptionUtility
