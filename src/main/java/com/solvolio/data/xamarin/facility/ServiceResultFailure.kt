/*
 * A ServiceResult whose error is required, so isFailure is always true.
 */
package com.solvolio.data.xamarin.facility

class ServiceResultFailure(
  error: ServiceErrorDto
) : ServiceResult(error)
