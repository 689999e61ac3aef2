/*
 * Declares an empty class with no properties or methods.
 */
package com.solvolio.data.network.mobileservicesapi.models

class GetDevicesRequestDto_gKt
