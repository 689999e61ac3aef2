/*
 * Retries a request on any thrown exception or 5xx status, waiting between attempts for delays
 * from a decorrelated jitter policy; the last attempt's response or exception reaches the caller
 * unchanged.
 */
package com.solvolio.data.network.infrastructure.interceptors

import android.util.Log

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.infrastructure.DecorrelatedJitterPolicy

import java.io.IOException

import javax.inject.Inject

import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor  @Inject constructor(policyFactory: DecorrelatedJitterPolicy.Factory)
    : Interceptor {

    private companion object {
        val TAG = RetryInterceptor::class.simpleName
    }

    /**
     * Built once per interceptor with a fixed seed, so each new interceptor draws the same
     * pseudo-random delay series.
     */
    private val policy =
            policyFactory.create(medianDelay = 1.toDuration(DurationUnit.SECONDS),
                                 random = Random(100),
                                 fastFirst = true)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // With fastFirst the three delays are zero and then two positive ones, giving four
        // attempts: immediate, again at once, again after the second delay, and a final proceed
        // after the third.
        val tries = policy.buildDelaySequence()
                          .take(3)
                          .toList()

        getRequestResult(chain).onSuccess { return@intercept it }

        for (delay in tries.dropLast(1)) {
            sleep(chain, delay)

            getRequestResult(chain).onSuccess { return@intercept it }
        }

        sleep(chain, tries.last())

        return chain.proceed(chain.request())
    }

    private fun getRequestResult(chain: Interceptor.Chain) : Result<Response> {
        try {
            val response = chain.proceed(chain.request())

            return if (response.code in 500..599) {
                // Closed before retrying because an interceptor must close a response before
                // calling proceed again; 4xx and other codes count as success.
                response.close()
                Result.failure(Http.ResponseException(response.code, response.message))
            } else {
                Result.success(response)
            }
        } catch (exception: Exception) {
            return Result.failure(RuntimeException(exception))
        }
    }

    private fun sleep(chain: Interceptor.Chain, delay: Duration) {
        Log.i(TAG, "Retrying ${chain.request().url} after $delay")

        if (delay != Duration.ZERO) {
            Thread.sleep(delay.inWholeMilliseconds)
        }
    }
}
