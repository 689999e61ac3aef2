/*
 * Lets running work query whether it has been cancelled.
 */
package com.solvolio.core.utility

interface IWorkState
{
    fun isCancelled(): Boolean
}
