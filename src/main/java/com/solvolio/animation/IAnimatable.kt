/*
 * Declares a pair of calls that turn an implementer's touch handling off and back on.
 */
package com.solvolio.animation

interface IAnimatable {
    fun disableTouch()
    fun enableTouch()
}
