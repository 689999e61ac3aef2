/*
 * Declares an empty singleton object with no members in this package.
 */
package com.solvolio.data.ai.usage

object AiCreditFeatureIds
