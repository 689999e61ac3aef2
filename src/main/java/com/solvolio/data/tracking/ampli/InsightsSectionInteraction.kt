package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * User interacted with the section header within the Contextual Insights UI
 *
 * @property sectionName Section Name, the name of the referenced section from the [sectionName] enumeration
 */
public class InsightsSectionInteraction(
    interactionType: String,
    sectionName: SectionName? = null,
) : BaseEvent() {
    /**
     * Some strings, such as "Translate" and "Word Info", match CardType values, but this is a
     * separate enum and the two can differ.
     */
    public enum class SectionName(public val value: String) {
        RELATED_BOOKS("Related books"),
        RELATED_PASSAGES("Related passages"),
        TRANSLATE("Translate"),
        WORD_INFO("Word Info"),
        FACTBOOK("Factbook"),
        NOTES_HIGHLIGHTS("Notes & Highlights"),
        SERMONS_BIBLE_STUDIES("Sermons & Bible Studies"),
        GET_STARTED("Get Started"),
        EXPLORE("Explore"),
        ;
    }

    /**
     * "Interaction Type" is always present. "Section Name" is added only when sectionName is
     * non-null, so the map holds one or two entries.
     */
    init {
        eventType = "Insights - Section Interaction"
        eventProperties =
            mutableMapOf(
                "Interaction Type" to interactionType,
                *(
                    listOfNotNull<Pair<String, Any?>>(
                        sectionName?.value?.let { "Section Name" to it },
                    )
                ).toTypedArray(),
            )
    }
}
