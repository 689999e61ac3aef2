/*
 * Passes the untyped equivalence check on to the typed overload; when the other DTO is of a
 * different type, it passes null instead.
 */
package com.solvolio.data.xamarin.facility

abstract class ServiceDtoOfT<TServiceDto: ServiceDtoOfT<TServiceDto>>: ServiceDto() {
  abstract fun isEquivalentTo(other: TServiceDto?): Boolean

  override fun isEquivalentTo(other: ServiceDto?): Boolean {
    @Suppress("UNCHECKED_CAST")
    return isEquivalentTo(other as? TServiceDto)
  }
}
