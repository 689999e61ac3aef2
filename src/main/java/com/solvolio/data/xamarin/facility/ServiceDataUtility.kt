/*
 * Treats two service DTOs as equivalent when == holds, including both being null; otherwise it
 * asks the first to compare itself to the second.
 */
package com.solvolio.data.xamarin.facility

class ServiceDataUtility {
  companion object {
    @JvmStatic
    fun areEquivalentDtos(first: ServiceDto?, second: ServiceDto?): Boolean {
      return ((first == second) || first != null && first.isEquivalentTo(second))
    }
  }
}
