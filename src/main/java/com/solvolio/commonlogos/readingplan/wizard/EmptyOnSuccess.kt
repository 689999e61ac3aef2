/*
 * A no-op function object, used as ApiHandlerInvocation's default onSuccess callback.
 */
package com.solvolio.commonlogos.readingplan.wizard

internal object EmptyOnSuccess : () -> Unit {
	override operator fun invoke() = Unit
}
