/*
 * Emits Unit to a collector, visible only within this file.
 */
package com.solvolio.commonlogos.study

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.emitUnit() {
    emit(Unit)
}
