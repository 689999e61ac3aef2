/*
 * Resets the state held by CardRepository whenever this object is invoked.
 */
package com.solvolio.commonlogos

import com.solvolio.commonlogos.homepage.domain.CardRepository

object ResetCardState : () -> Unit {
    override fun invoke(): Unit {
        CardRepository.resetState()
    }
}
