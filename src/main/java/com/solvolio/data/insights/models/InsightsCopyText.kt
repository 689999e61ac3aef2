/*
 * Pairs an optional plain copy text with an optional HTML form.
 */
package com.solvolio.data.insights.models

data class InsightsCopyText(val copyText: CharSequence?, val htmlText: String?)
