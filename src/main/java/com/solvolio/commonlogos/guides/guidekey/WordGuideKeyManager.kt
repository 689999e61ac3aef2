package com.solvolio.commonlogos.guides.guidekey

/**
 * Supplies the preference name for the word study key.
 */
class WordGuideKeyManager : GuideKeyManager {
    override fun getGuideKeyPreferenceName() = "WordGuideKey"

    companion object
}
