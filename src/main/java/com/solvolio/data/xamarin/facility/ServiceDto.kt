/*
 * Base type for service DTOs, which subclasses compare through isEquivalentTo.
 */
package com.solvolio.data.xamarin.facility

abstract class ServiceDto {
  abstract fun isEquivalentTo(other: ServiceDto?): Boolean
}
