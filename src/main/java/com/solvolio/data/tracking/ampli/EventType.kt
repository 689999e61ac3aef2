/*
 * Reserved type strings for identify calls; \$ escapes Kotlin templates, which yields a literal
 * dollar sign.
 */
package com.solvolio.data.tracking.ampli

enum class EventType(val value: String) {
    Identify("\$identify"),
    GroupIdentify("\$groupidentify")
}
