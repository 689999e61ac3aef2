package com.solvolio.commonlogos.guides.guidekey

/**
 * Supplies the preference name for the passage guide key.
 */
class PassageGuideKeyManager : GuideKeyManager {
    override fun getGuideKeyPreferenceName() = "PassageGuideKey"

    companion object
}
