/*
 * Carries a service error DTO as an exception whose message is its error string.
 */
package com.solvolio.data.network.readingplansapiv4.client

import com.solvolio.data.network.facility.ServiceErrorDto

class ReadingPlansApiV4Exception(val error: ServiceErrorDto)
    : Exception(error.getErrorString())
