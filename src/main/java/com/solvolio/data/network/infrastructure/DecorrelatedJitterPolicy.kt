/*
 * Produces an endless lazy series of randomized retry delays that grow roughly exponentially and
 * are scaled by a median delay, optionally led by a zero delay; callers must cap it, for example
 * with take.
 */
package com.solvolio.data.network.infrastructure

import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tanh
import kotlin.random.Random
import kotlin.sequences.sequence
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implements a fast-first decorrelated jitter backoff retry policy.
 */
class DecorrelatedJitterPolicy private constructor(private val medianDelay: Duration,
                                                   private val random: Random,
                                                   private val fastFirst: Boolean) {

    fun buildDelaySequence() = sequence {
        var i = 0
        var previousWeibull = 0.0

        if (fastFirst) {
            i++

            yield(Duration.ZERO)
        }

        while (true) {
            val exponent = i + random.nextDouble()

            // The exponent i + r, with r in [0,1), rises every step, so this curve only grows and
            // increments are never negative: with r = 0 it is about 1.93 at i = 1 and 3.97 at i =
            // 2, an increment near 2.04.
            val currentWeibull = 2.0.pow(exponent) * tanh(sqrt(4.0 * exponent))
            val weibullIncrement = currentWeibull - previousWeibull

            val scaledWeibull = 0.7142857142857143 * weibullIncrement * medianDelay.inWholeMilliseconds
            yield(scaledWeibull.toLong().toDuration(DurationUnit.MILLISECONDS))

            previousWeibull = currentWeibull
            i++
        }
    }

    class Factory {
        fun create(medianDelay: Duration, random: Random, fastFirst: Boolean) =
                DecorrelatedJitterPolicy(medianDelay, random, fastFirst)
    }
}
