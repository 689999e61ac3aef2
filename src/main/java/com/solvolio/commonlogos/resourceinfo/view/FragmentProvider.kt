/*
 * Wraps a fixed fragment as a function that always returns that same instance.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
