/*
 * Stores an optional cancellation listener, and when cancel is called it throws a
 * CancellationException back to the caller.
 */
package com.solvolio.data.xamarin.facility

import java.util.concurrent.CancellationException

class CancellationToken {

  interface CancellationListener {
    fun onCancelled()
  }

  private var listener: CancellationListener? = null

  fun cancel() {
    throw CancellationException()
  }

  fun setListener(listener: CancellationListener) {
    this.listener = listener
  }

}
