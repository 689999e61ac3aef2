/*
 * Click listener that closes the subscription fragment on any click, whichever view was tapped.
 */
package com.solvolio.store.subscription

import android.view.View

internal class DismissClickListener(
    private val fragment: SubscriptionFragment
) : View.OnClickListener {
    override fun onClick(view: View) = fragment.dismiss()
}
