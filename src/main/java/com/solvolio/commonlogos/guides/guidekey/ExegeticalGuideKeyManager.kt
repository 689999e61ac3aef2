package com.solvolio.commonlogos.guides.guidekey

/**
 * Supplies the preference name for the exegetical guide key.
 */
class ExegeticalGuideKeyManager : GuideKeyManager {
    override fun getGuideKeyPreferenceName() = "ExegeticalGuideKey"

    companion object
}
