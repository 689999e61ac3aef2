/*
 * Pairs the term list with the nullable current value, passing both through unchanged.
 */
package com.solvolio.store.subscription

import com.solvolio.data.network.mobileapi.models.SubscriptionTerm

suspend fun combineTermsWithSelection(terms: List<SubscriptionTerm>, cur: Int?) =
    terms to cur
