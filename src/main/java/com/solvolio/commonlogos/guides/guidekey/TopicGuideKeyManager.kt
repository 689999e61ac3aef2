/*
 * Supplies "TopicGuideKey" as the preference name required by GuideKeyManager.
 */
package com.solvolio.commonlogos.guides.guidekey

class TopicGuideKeyManager : GuideKeyManager {
    override fun getGuideKeyPreferenceName() = "TopicGuideKey"

    companion object
}
