/*
 * Checks card kinds against one shared HomepageAppFeatures, created when this file's class loads.
 */
@file:JvmName("AddCardGroupKindKt")

package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.homepage.domain.HomepageAppFeatures
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind

private val appFeatures = HomepageAppFeatures()

/**
 * This returns false when called with no arguments.
 */
internal fun isAvailableAny(vararg cardKind: HomepageCardKind): Boolean =
    cardKind.any { appFeatures.isCardAvailable(it) }
