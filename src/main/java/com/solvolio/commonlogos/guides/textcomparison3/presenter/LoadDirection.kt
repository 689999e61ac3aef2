/*
 * Declares three directions for a load request; no behavior is attached to them in this file.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter

enum class LoadDirection {
    FIRST,
    UP,
    DOWN,
}
