/*
 * Carries no message or cause; being an IOException, IOException handlers catch it.
 */
package com.solvolio.data.network.infrastructure

import java.io.IOException

class RetrofitWebServiceException : IOException()
