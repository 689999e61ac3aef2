package com.solvolio.datatypes

/**
 * Class for storing a range object index with corresponding endpoint.
 */
data class RangeObjectIndexWithEndpoint<T : Comparable<T>>(val index: Int, val endPoint: T) :
    Comparable<RangeObjectIndexWithEndpoint<T>> {
    /**
     * Ordering uses only endPoint, so entries with different index but equal endpoints compare as
     * 0.
     */
    override fun compareTo(other: RangeObjectIndexWithEndpoint<T>): Int {
        return endPoint.compareTo(other.endPoint)
    }

    fun compareToEndpoint(endpoint: T): Int {
        return endPoint.compareTo(endpoint)
    }
}
