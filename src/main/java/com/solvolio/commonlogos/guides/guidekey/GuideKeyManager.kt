package com.solvolio.commonlogos.guides.guidekey

/**
 * Knows under which preference name a guide saves its last guide key.
 */
interface GuideKeyManager {
    fun getGuideKeyPreferenceName(): String
}
