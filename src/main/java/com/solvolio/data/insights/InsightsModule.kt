/*
 * Declares an empty interface with no members or behavior of its own.
 */
package com.solvolio.data.insights

interface InsightsModule
