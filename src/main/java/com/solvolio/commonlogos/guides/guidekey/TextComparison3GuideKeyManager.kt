package com.solvolio.commonlogos.guides.guidekey

/**
 * Supplies the preference name for the text comparison key.
 */
class TextComparison3GuideKeyManager : GuideKeyManager {
    override fun getGuideKeyPreferenceName() = "TextComparison3GuideKey"

    companion object
}
